/*
 * Runs WallpaperGame in a 540×960 desktop window; the Lwjgl3Application constructor runs the game
 * loop, so main returns only once the window is closed.
 */
package game;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Stands in for the phone: the ring scene in a phone-sized window on libGDX's desktop backend
 * (x86-64 only, since libGDX 1.9.10 has no arm64 desktop natives). The assets folder is on the
 * class path, so it gives the internal files. The listener prints each palette it is told.
 */
public class DesktopLauncher {

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Float Live Wallpaper");
        config.setWindowedMode(540, 960);
        new Lwjgl3Application(new WallpaperGame(new GameListener() {
            @Override
            public void onWallpaperChanged(int palette) {
                System.out.println("Palette " + palette);
            }

            // This is left empty, so a share request from the game does nothing in this runner.
            @Override
            public void share(String path) {
            }
        }), config);
    }
}
