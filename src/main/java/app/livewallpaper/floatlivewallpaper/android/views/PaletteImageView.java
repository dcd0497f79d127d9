/*
 * Square colour swatch that a user taps to pick a colour. It starts with a random opaque colour
 * painted into its own 100 by 100 bitmap. A click opens ColorPickerDialog with this view as the
 * listener, and the chosen colour comes back through onColorChanged to setColor, which repaints
 * the same bitmap.
 */
package app.livewallpaper.floatlivewallpaper.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.livewallpaper.floatlivewallpaper.android.dialogs.ColorPickerDialog;

import java.util.Random;

@SuppressWarnings("UnusedDeclaration")
public class PaletteImageView extends ImageView implements View.OnClickListener,
        ColorPickerDialog.OnColorChangedListener {

    /**
     * Current swatch colour as an ARGB int, kept in step with paint by setColor.
     */
    int color;
    private Random random = new Random();
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;

    public PaletteImageView(Context context) {
        super(context);
        init();
    }

    public PaletteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaletteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this, so each swatch owns its bitmap and canvas before any setColor
     * runs.
     */
    private void init() {
        color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRect(0, 0, 100, 100, paint);
        setImageBitmap(bitmap);

        // The view handles its own clicks.
        setOnClickListener(this);
    }

    /**
     * Alpha is fixed at 255 and each channel is drawn from 0 to 255.
     */
    public void randomizeColor() {
        color = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
        setColor(color);
    }

    @Override
    public void onColorChanged(int color) {
        setColor(color);
    }

    public int getColor() {
        return color;
    }

    @Override
    public void onClick(View view) {
        // The dialog starts at the current colour and reports the picked one to onColorChanged.
        new ColorPickerDialog(getContext(), color, this).show();
    }

    /**
     * The whole 100 by 100 bitmap is overpainted and set again so the view shows the new colour.
     */
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        canvas.drawRect(0, 0, 100, 100, paint);
        setImageBitmap(bitmap);
    }
}
