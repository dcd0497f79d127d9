/*
 * Treats a long press on any shape cell as a request to toggle every shape at once, whichever cell
 * was pressed, then refreshes the grid.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.view.View;
import android.widget.AdapterView;

import app.livewallpaper.floatlivewallpaper.android.utils.ImageGridAdapter;

class ShapeItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ShapesActivity shapesActivity;
    final ImageGridAdapter adapter;

    ShapeItemLongClickListener(ShapesActivity shapesActivity, ImageGridAdapter adapter)
    {
        this.shapesActivity = shapesActivity;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        shapesActivity.settings.toggleAllShapes();
        adapter.notifyDataSetChanged();
        // True consumes the event, so the long press does not also count as a tap that would
        // toggle the single shape.
        return true;
    }
}
