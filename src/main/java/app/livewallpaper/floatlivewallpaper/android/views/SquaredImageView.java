/*
 * Image view kept square by its width, with a deletable flag that PaletteGridAdapter sets for each
 * palette cell.
 */
package app.livewallpaper.floatlivewallpaper.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquaredImageView extends ImageView {

    private boolean deletable;

    public SquaredImageView(Context context) {
        super(context);
    }

    public SquaredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquaredImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Height is forced to the measured width: a 300 pixel wide cell measures 300 by 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width is passed as the height too, so the parent class sees a square size.
        super.onSizeChanged(w, w, oldw, oldh);
    }

    public void setDeletable(boolean delete) {
        deletable = delete;
    }
}
