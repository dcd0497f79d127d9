/*
 * Click listener that opens the options screen by starting OptionsActivity from the main activity
 * with an explicit intent.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.Intent;
import android.view.View;

class OptionsClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    OptionsClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mainActivity, OptionsActivity.class);
        mainActivity.startActivity(intent);
    }
}
