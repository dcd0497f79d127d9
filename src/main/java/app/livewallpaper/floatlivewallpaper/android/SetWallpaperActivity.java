/*
 * Builds an ACTION_CHANGE_LIVE_WALLPAPER intent that names the AndroidLauncher service, starts it
 * and finishes in the same onCreate, so this activity never shows a window of its own.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system's live wallpaper chooser on AndroidLauncher, then finishes. It has its own
 * launcher entry, which the options screen's hide-icon setting turns off.
 */
public class SetWallpaperActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        // The extra is a ComponentName for the wallpaper service class, which is what the chooser
        // previews.
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(this, AndroidLauncher.class));
        startActivity(intent);
        finish();
    }
}
