package game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.ScreenUtils;

import java.util.zip.Deflater;

public class WallpaperGame extends Game {

    private GameListener listener;
    private boolean shareRequested;

    public WallpaperGame(GameListener listener) {
        this.listener = listener;
    }

    public GameListener getListener() {
        return listener;
    }

    /**
     * Reports the current ColorPalettes index to the listener and asks render to share the next
     * drawn frame.
     */
    public void advance() {
        this.listener.onWallpaperChanged(ColorPalettes.getCurrentIndex());
        shareRequested = true;
    }

    /**
     * Once a requested frame is drawn, and still in the back buffer, saves it as a PNG in the
     * local files and hands the file's path to the listener's share.
     */
    @Override
    public void render() {
        super.render();
        if (shareRequested) {
            shareRequested = false;
            Pixmap frame = ScreenUtils.getFrameBufferPixmap(0, 0,
                    Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
            FileHandle file = Gdx.files.local("share.png");
            // GL rows run bottom to top, so the PNG flips them.
            PixmapIO.writePNG(file, frame, Deflater.DEFAULT_COMPRESSION, true);
            frame.dispose();
            listener.share(file.file().getAbsolutePath());
        }
    }

    /**
     * Turns on debug logging and shows the wallpaper screen.
     */
    @Override
    public void create() {
        Gdx.app.setLogLevel(Application.LOG_DEBUG);
        Gdx.app.debug("FLOATLWP", "create");

        setScreen(new FloatScreen(this));
    }

    /**
     * Game.dispose only hides the screen, so the screen's own resources are disposed here.
     */
    @Override
    public void dispose() {
        super.dispose();
        getScreen().dispose();
    }
}
