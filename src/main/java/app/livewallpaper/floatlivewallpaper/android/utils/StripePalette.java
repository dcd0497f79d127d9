/*
 * Holds a palette as Android ARGB ints and draws it as equal vertical stripes on a bitmap for grid
 * thumbnails. toArgbInts converts libGDX colours into that int form, and the deletable flag is
 * passed on to the thumbnail view.
 */
package app.livewallpaper.floatlivewallpaper.android.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.badlogic.gdx.graphics.Color;

public class StripePalette {

    private int[] colors;
    private boolean deletable;

    public StripePalette(int[] colorArray, boolean delete) {
        colors = colorArray;
        deletable = delete;
    }

    /**
     * Each float channel in 0..1 is scaled by 255 and truncated, so r = 0.5 gives 127. Alpha is
     * always 255, whatever the source alpha.
     */
    public static int[] toArgbInts(Color[] colors) {
        int[] colorsOut = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            colorsOut[i] = android.graphics.Color.argb(255, (int) (colors[i].r * 255),
                    (int) (colors[i].g * 255), (int) (colors[i].b * 255));
        }
        return colorsOut;
    }

    public Bitmap renderStripes(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // One vertical stripe per color; stripes extend down to the width
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            // Stripe i spans width / n * i to width / n * (i + 1); with width 100 and 4 colours,
            // stripe 1 covers 25 to 50. With no colours nothing is drawn and the bitmap stays
            // transparent.
            canvas.drawRect(((float) width) / colors.length * i, 0,
                    ((float) width) / colors.length * (i + 1), width, paint);
        }
        return bitmap;
    }

    public boolean isDeletable() {
        return deletable;
    }
}
