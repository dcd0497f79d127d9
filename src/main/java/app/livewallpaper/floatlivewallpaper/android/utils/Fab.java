/*
 * Floating action button that meets the AnimatedFab contract of the material sheet library, so
 * that library can show it at a given offset. The three constructors only forward to
 * FloatingActionButton.
 */
package app.livewallpaper.floatlivewallpaper.android.utils;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.gordonwong.materialsheetfab.AnimatedFab;

@SuppressWarnings("UnusedDeclaration")
public class Fab extends FloatingActionButton implements AnimatedFab {

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * MaterialSheetFab.showFab(x, y) calls this to show the button moved by the given
     * translation.
     */
    @Override
    public void show(float translationX, float translationY) {
        setTranslationX(translationX);
        setTranslationY(translationY);
        // The translation is set before FloatingActionButton's own show runs, so the button
        // appears already at its offset.
        show();
    }
}
