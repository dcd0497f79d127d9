package app.livewallpaper.floatlivewallpaper.android.utils;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

/**
 * Each constructor passes straight to FloatingActionButton, so the button can be built in code or
 * inflated from XML, with or without a default style.
 */
@SuppressWarnings("UnusedDeclaration")
public class Fab extends FloatingActionButton implements com.gordonwong.materialsheetfab.a_2 {

    public Fab(Context context) {
        super(context);
    }

    public Fab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Fab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
