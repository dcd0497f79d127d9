/*
 * Runs the libGDX WallpaperGame as an Android live wallpaper service and, when the game reports a
 * palette change, sets a stripe image of that palette as the system wallpaper. onCreateApplication
 * builds the game with compass and accelerometer input and passes it to initialize. The same game
 * object is kept in listener, and each engine's onPause forwards the pause to it after storing the
 * pause time in the shared Settings.instance. The game reaches back into this service through the
 * GameListener methods.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.util.Log;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

import app.livewallpaper.floatlivewallpaper.android.utils.StripePalette;
import game.ColorPalettes;
import game.GameListener;
import game.Settings;
import game.WallpaperGame;
import wallpaper.image.setter.WallpaperSetter;

public class AndroidLauncher extends AndroidLiveWallpaperService implements GameListener {
    private String TAG = "AndroidLauncher";
    /**
     * Public and static, so other classes can see that the wallpaper application has been created;
     * it is set true in onCreateApplication and never cleared here.
     */
    public static boolean launched = false;
    /**
     * Assigned only in onCreateApplication, so LiveWallpaperEngine.onPause depends on that method
     * having run first.
     */
    private ApplicationListener listener;


    /**
     * Wallpaper engine that stores the time of the last pause and pauses the game listener.
     */
    class LiveWallpaperEngine extends AndroidWallpaperEngine {

        @Override
        public void onPause() {
            super.onPause();
            // The pause time is stored before the game is paused.
            Settings.instance.setLastPauseTime(System.currentTimeMillis());
            listener.pause();
        }
    }


    /**
     * Creates the {@link LiveWallpaperEngine} for this service.
     */
    @Override
    public WallpaperService.Engine onCreateEngine() {
        // An inner class needs an outer instance, and binding it to this service lets the engine
        // reach listener.
        return this.new LiveWallpaperEngine();
    }

    /**
     * Starts the game with compass and accelerometer enabled.
     */
    @Override
    public void onCreateApplication() {
        super.onCreateApplication();
        launched = true;
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useCompass = true;
        cfg.useAccelerometer = true;

        Log.d(TAG, "onCreateApplication");

        // Passing this as the GameListener routes the game's callbacks to onWallpaperChanged and
        // share below.
        listener = new WallpaperGame(this);
        this.initialize(listener, cfg);
    }

    @Override
    public void onWallpaperChanged(int palette) {
        try {
            WallpaperSetter.WallpaperRequest request = WallpaperSetter.with(this);
            // The palette index is looked up in ColorPalettes, converted to ARGB ints and drawn as
            // a 100 by 100 stripe bitmap.
            Bitmap bitmap = new StripePalette(StripePalette.toArgbInts(ColorPalettes.get(palette)), false).renderStripes(100, 100);
            request.setImage(bitmap);
            request.apply();
        } catch (OutOfMemoryError ignored) {
        } catch (IllegalArgumentException ignored) {
        } catch (IllegalStateException ignored) {
        }
    }

    @Override
    public void share(String path) {
        //do nothing
    }
}
