/*
 * Static screen size, refreshed by FloatScreen.resize, plus the palette count.
 */
package game;

import com.badlogic.gdx.Gdx;

public class Dimensions {

    public static final int PALETTE_SIZE = ColorPalettes.PALETTES.length;

    public static float height = Gdx.graphics.getHeight();
    public static float width = Gdx.graphics.getWidth();
}
