/*
 * Edits one five-colour palette shown as five PaletteImageView swatches. onCreate binds the views
 * and, if the intent carries extras, switches to editing mode and loads the passed colours and
 * index. OK reads the five swatches in order and saves them through Settings.instance: with the
 * stored index when editing, or with the one-argument saveColors otherwise. Random recolours every
 * swatch without saving, and Cancel closes without saving.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.core.Tagged;
import app.livewallpaper.floatlivewallpaper.android.views.PaletteImageView;
import game.Settings;

public class ColorSelectionActivity extends Activity implements Tagged, View.OnClickListener {
    private PaletteImageView palette1;
    private PaletteImageView palette2;
    private PaletteImageView palette3;
    private PaletteImageView palette4;
    private PaletteImageView palette5;
    private Button okButton;
    private Button cancelButton;
    private Button randomButton;
    /**
     * Used only when editing is true; it is 0 by default and 0 again if the extras hold no
     * "index".
     */
    private int index = 0;
    /**
     * Set to true only in onCreate, when the intent has any extras at all.
     */
    private boolean editing;


    /**
     * The order palette1 to palette5 must match setColors, so a palette keeps its colour order
     * after an edit.
     */
    private int[] getColors() {
        return new int[]{
                palette1.getColor(),
                palette2.getColor(),
                palette3.getColor(),
                palette4.getColor(),
                palette5.getColor()
        };
    }

    /**
     * The array needs at least five entries; a shorter one throws ArrayIndexOutOfBoundsException
     * before all swatches are set.
     */
    private void setColors(int colors[]) {
        palette1.setColor(colors[0]);
        palette2.setColor(colors[1]);
        palette3.setColor(colors[2]);
        palette4.setColor(colors[3]);
        palette5.setColor(colors[4]);
    }

    public void saveColors(int[] colors) {
        if (editing) {
            Settings.instance.saveColors(colors, index);
        } else {
            Settings.instance.saveColors(colors);
        }
    }

    @Override
    public void onClick(View v) {
        // Each id is checked on its own, and at most one can match a given view.
        if (v.getId() == R.id.ok) {
            saveColors(getColors());
            finish();
        }
        if (v.getId() == R.id.cancel) {
            finish();
        }
        if (v.getId() == R.id.random) {
            palette1.randomizeColor();
            palette2.randomizeColor();
            palette3.randomizeColor();
            palette4.randomizeColor();
            palette5.randomizeColor();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_selection);
        // Makes the window fill the screen width and take only the height its content needs.
        this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        palette1 = this.findViewById(R.id.palette1);
        palette2 = this.findViewById(R.id.palette2);
        palette3 = this.findViewById(R.id.palette3);
        palette4 = this.findViewById(R.id.palette4);
        palette5 = this.findViewById(R.id.palette5);
        okButton = this.findViewById(R.id.ok);
        cancelButton = this.findViewById(R.id.cancel);
        randomButton = this.findViewById(R.id.random);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        randomButton.setOnClickListener(this);

        Bundle extras = getIntent().getExtras();
        // Any extras bundle turns on editing, so a caller that passes extras must also pass a
        // five-int "colors" array and usually an "index".
        if (extras != null) {
            editing = true;
            setColors(extras.getIntArray("colors"));
            index = extras.getInt("index");
        }
    }
}
