/*
 * Holds ten fixed five-colour palettes parsed from hex, and maps a grid position to a palette.
 * Positions below the user palette count read ARGB ints from Settings; the rest index PALETTES
 * after that count is subtracted. nextColors draws a position and keeps it in a static field that
 * getCurrentIndex returns. Every call reads Settings, so it must be loadable first.
 */
package game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/**
 * The built-in palettes, and the pick of the palette that the rings show. Positions are those of
 * the palette grid: the user palettes first, then PALETTES.
 */
public class ColorPalettes {

    /**
     * Parsed once when the class loads; get returns these arrays themselves, so a change to a
     * returned Color changes the built-in palette.
     */
    public static final Color[][] PALETTES = {
            palette("264653", "2a9d8f", "e9c46a", "f4a261", "e76f51"),
            palette("03071e", "6a040f", "d00000", "e85d04", "ffba08"),
            palette("22223b", "4a4e69", "9a8c98", "c9ada7", "f2e9e4"),
            palette("003049", "d62828", "f77f00", "fcbf49", "eae2b7"),
            palette("0b132b", "1c2541", "3a506b", "5bc0be", "6fffe9"),
            palette("2b2d42", "8d99ae", "edf2f4", "ef233c", "d90429"),
            palette("10002b", "3c096c", "7b2cbf", "c77dff", "e0aaff"),
            palette("081c15", "1b4332", "40916c", "74c69d", "b7e4c7"),
            palette("590d22", "a4133c", "ff4d6d", "ff8fa3", "ffccd5"),
            palette("03045e", "0077b6", "00b4d8", "90e0ef", "caf0f8"),
    };

    /**
     * The position nextColors last drew; 0 until the first draw.
     */
    private static int currentIndex;

    private static Color[] palette(String... hex) {
        Color[] colors = new Color[hex.length];
        for (int i = 0; i < hex.length; i++) {
            // With six hex digits, Color.valueOf makes a fully opaque colour.
            colors[i] = Color.valueOf(hex[i]);
        }
        return colors;
    }

    /**
     * Picks a palette among the selected positions, or among all when none is selected.
     */
    public static Color[] nextColors() {
        Array<Integer> selected = Settings.instance.getSelectedPalettes();
        // MathUtils.random(n) includes n, hence the minus one: with 2 user palettes and 10
        // built-in ones it draws 0 to 11.
        currentIndex = selected.size > 0 ? selected.random()
                : MathUtils.random(Settings.instance.getUserPaletteCount() + PALETTES.length - 1);
        return get(currentIndex);
    }

    public static int getCurrentIndex() {
        return currentIndex;
    }

    public static Color[] get(int position) {
        int userCount = Settings.instance.getUserPaletteCount();
        // With 2 user palettes, position 5 gives PALETTES[3] and position 1 gives the second user
        // palette.
        if (position >= userCount) {
            return PALETTES[position - userCount];
        }
        int[] argb = Settings.instance.getPaletteColors(position);
        Color[] colors = new Color[argb.length];
        for (int i = 0; i < argb.length; i++) {
            // User palettes get new Color objects on every call, unlike the shared built-in
            // arrays.
            colors[i] = new Color();
            Color.argb8888ToColor(colors[i], argb[i]);
        }
        return colors;
    }
}
