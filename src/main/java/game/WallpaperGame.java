package game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

public class WallpaperGame extends Game {

    private GameListener listener;

    public WallpaperGame(GameListener listener) {
        this.listener = listener;
    }

    public GameListener getListener() {
        return listener;
    }

    /**
     * Reports the current ColorPalettes index to the listener.
     */
    public void advance() {
        this.listener.onWallpaperChanged(ColorPalettes.getCurrentIndex());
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
}
