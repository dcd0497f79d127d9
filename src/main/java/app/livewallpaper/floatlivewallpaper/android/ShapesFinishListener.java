/*
 * Click listener bound to the shapes screen's back view; finishing the activity returns to the
 * screen that launched it.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.view.View;

class ShapesFinishListener implements View.OnClickListener {

    final ShapesActivity shapesActivity;

    ShapesFinishListener(ShapesActivity shapesActivity)
    {
        this.shapesActivity = shapesActivity;
    }

    @Override
    public void onClick(View v) {
        shapesActivity.finish();
    }
}
