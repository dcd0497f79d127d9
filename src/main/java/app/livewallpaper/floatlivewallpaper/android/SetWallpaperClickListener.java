/*
 * Starts SetWallpaperActivity from the main activity and then makes the main activity's loading
 * view visible, so a loading indicator shows while the wallpaper screen opens.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.Intent;
import android.view.View;

class SetWallpaperClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    SetWallpaperClickListener(MainActivity mainActivity)
    {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onClick(View v) {
            Intent intent = new Intent(mainActivity, SetWallpaperActivity.class);
            mainActivity.startActivity(intent);
            mainActivity.loadingView.setVisibility(View.VISIBLE);
    }
}
