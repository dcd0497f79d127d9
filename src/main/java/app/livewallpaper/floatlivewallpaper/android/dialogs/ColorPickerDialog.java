/*
 * Builds a dialog in code: a swatch, then a label and a 0–255 bar for each of red, green and blue,
 * then an OK button. Any bar move rebuilds the colour from all three bars and repaints the swatch.
 * OK reports the latest colour to the listener and then dismisses.
 */
package app.livewallpaper.floatlivewallpaper.android.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Red, green and blue sliders over a swatch of the colour they make; OK hands the colour to the
 * listener.
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    /**
     * Label texts, in the same order as the values array and the bars.
     */
    private static final String[] CHANNELS = {"Red", "Green", "Blue"};

    private final OnColorChangedListener listener;
    private final View swatch;
    /**
     * Indexed red, green, blue; onProgressChanged reads all three by these indices.
     */
    private final SeekBar[] bars = new SeekBar[3];
    /**
     * Starts as the colour passed in and changes only when a bar moves, so OK with no bar touched
     * returns it as given.
     */
    private int color;

    public ColorPickerDialog(Context context, int color, OnColorChangedListener listener) {
        super(context);
        this.color = color;
        this.listener = listener;
        setTitle("Pick a colour");

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        swatch = new View(context);
        swatch.setBackgroundColor(color);
        // Full width and 150 pixels high.
        layout.addView(swatch, LinearLayout.LayoutParams.MATCH_PARENT, 150);
        // Each bar starts at its own channel; for example, Color.rgb(10, 200, 30) puts the bars at
        // 10, 200 and 30.
        int[] values = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < bars.length; i++) {
            TextView label = new TextView(context);
            label.setText(CHANNELS[i]);
            layout.addView(label);
            bars[i] = new SeekBar(context);
            // A maximum of 255 matches one 8-bit channel, so progress values go straight into
            // Color.rgb.
            bars[i].setMax(255);
            bars[i].setProgress(values[i]);
            // Attached only after setProgress, so filling a bar does not call onProgressChanged
            // while the later bars are still null.
            bars[i].setOnSeekBarChangeListener(this);
            layout.addView(bars[i]);
        }
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(this);
        layout.addView(ok);
        setContentView(layout);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Rebuilt from all three bars, not just the moved one, and always fully opaque; bars at
        // 10, 200 and 30 give Color.rgb(10, 200, 30).
        color = Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress());
        swatch.setBackgroundColor(color);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, with the colour as last computed.
        listener.onColorChanged(color);
        dismiss();
    }
}
