/*
 * Handles a long press on a palette grid cell. User palettes occupy the first positions, and a
 * press on one of them opens a three-item dialog whose choice OptionsDialogListener applies to
 * that position. A press on any other cell toggles all palettes at once and refreshes the grid.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import app.livewallpaper.floatlivewallpaper.android.utils.PaletteGridAdapter;

class ColorItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final ColorsActivity activity;
    final PaletteGridAdapter adapter;

    ColorItemLongClickListener(ColorsActivity colorsActivity, PaletteGridAdapter adapter)
    {
        this.activity = colorsActivity;
        this.adapter = adapter;
    }

    private void showOptions(final int index)
    {
        // Order matters: OptionsDialogListener maps items 0, 1 and 2 to toggle-all, modify and
        // delete.
        final CharSequence[] options = {"Select/Deselect all","Modify","Delete this"};

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Options");
        builder.setItems(options,new OptionsDialogListener(this,index));
        builder.show();

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the leading user palettes can be modified or deleted
        if(activity.settings.getUserPaletteCount() >0 && position < activity.settings.getUserPaletteCount())
            showOptions(position);
        else
        {
            // Reached for cells past the user palettes, or for every cell when there are none;
            // with 3 user palettes, positions 0 to 2 open the dialog and position 3 onward land
            // here.
            this.activity.settings.toggleAllPalettes();
            adapter.notifyDataSetChanged();
        }
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

}
