/*
 * Handles a tap on a palette grid cell. The tapped position toggles that palette in the shared
 * settings, and the adapter is then told to redraw so the cell shows its new selected state.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.view.View;
import android.widget.AdapterView;

import app.livewallpaper.floatlivewallpaper.android.utils.PaletteGridAdapter;

class ColorItemClickListener implements AdapterView.OnItemClickListener {

    final ColorsActivity activity;
    final PaletteGridAdapter adapter;

    ColorItemClickListener(ColorsActivity colorsActivity, PaletteGridAdapter paletteGridAdapter)
    {
        this.activity = colorsActivity;
        this.adapter = paletteGridAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The grid position is used directly as the palette index, so the grid order must match
        // the order of palettes in settings.
        activity.settings.togglePalette(position);
        adapter.notifyDataSetChanged();
    }
}
