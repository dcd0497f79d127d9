/*
 * Delayed task posted by SplashActivity: it starts MainActivity and then finishes the splash, so
 * back from the main screen does not return to it.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.Intent;

class SplashLaunchRunnable implements  Runnable {


    final SplashActivity splashActivity;

    SplashLaunchRunnable(SplashActivity activity)
    {
        this.splashActivity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(splashActivity,MainActivity.class);

        splashActivity.startActivity(intent);

        splashActivity.finish();

    }
}
