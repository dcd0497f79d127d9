/*
 * Click listener that finishes the colors activity when its finish view is tapped, returning to
 * the activity that started it.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ColorsActivity activity;

    FinishClickListener (ColorsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
