/*
 * Callbacks the game uses to report palette changes and share saved frames.
 */
package game;

public interface GameListener {

    void onWallpaperChanged(int palette);

    void share(final String path);
}
