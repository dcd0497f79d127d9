/*
 * Toggles the tapped shape in the shared settings and refreshes the shape grid so that cell's
 * selection state is redrawn.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.view.View;
import android.widget.AdapterView;

import app.livewallpaper.floatlivewallpaper.android.utils.ImageGridAdapter;

class ShapeItemClickListener implements AdapterView.OnItemClickListener {

    final ShapesActivity shapesActivity;
    final ImageGridAdapter adapter;

    ShapeItemClickListener(ShapesActivity shapesActivity, ImageGridAdapter adapter)
    {
            this.shapesActivity = shapesActivity;
            this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The grid position is the shape index; ShapesActivity fills the grid with
        // Settings.SHAPE_COUNT entries, so positions run from 0 to SHAPE_COUNT-1.
        shapesActivity.settings.toggleShape(position);
        adapter.notifyDataSetChanged();
    }
}
