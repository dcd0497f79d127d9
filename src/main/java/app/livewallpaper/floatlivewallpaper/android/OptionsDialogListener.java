/*
 * Applies the choice made in the long-press options dialog to the palette at index. It reaches the
 * activity, settings and adapter through the ColorItemLongClickListener that created it, and the
 * values of which follow the order of that listener's option array.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.DialogInterface;
import android.content.Intent;

class OptionsDialogListener implements DialogInterface.OnClickListener {

    final ColorItemLongClickListener parent;
    final int index ;


    OptionsDialogListener(ColorItemLongClickListener colorItemLongClickListener, int index)
    {
        this.parent = colorItemLongClickListener;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case 0:
                parent.activity.settings.toggleAllPalettes();
                parent.adapter.notifyDataSetChanged();
                break;

            case 1:
                // Modify sends the palette's current colors and its index to
                // ColorSelectionActivity under the keys "colors" and "index".
                Intent intent = new Intent(parent.activity.getApplicationContext(), ColorSelectionActivity.class);
                intent.putExtra("colors", parent.activity.settings.getPaletteColors(index));
                intent.putExtra("index", index);
                parent.activity.startActivity(intent);
                break;
            case 2:
                parent.activity.settings.removePalette(index);
                parent.adapter.notifyDataSetChanged();
                // After removal the grid is refreshed and the activity reloads its colors.
                parent.activity.loadColors();
                break;

        }
    }
}
