/*
 * Click listener that finishes the options activity when its close view is tapped.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.view.View;

class OptionsFinishListener implements View.OnClickListener {

    final OptionsActivity optionsActivity;

    OptionsFinishListener(OptionsActivity optionsActivity)
    {
        this.optionsActivity = optionsActivity;
    }

    @Override
    public void onClick(View v) {
        optionsActivity.finish();
    }
}
