/*
 * The single instance loads everything from a libGDX Preferences store named settings: the
 * booleans into public fields, and user palettes and selected positions into arrays. Integer
 * settings are read from the store on each get. Each setter writes and flushes at once. User
 * palettes and built-in ones share one position space, so adding or removing a user palette shifts
 * the stored selections to keep them on the same palettes.
 */
package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * The wallpaper's settings, shared by the screens and the ring scene. They are kept in libGDX
 * Preferences so they last across restarts, so libGDX must be up before the class loads.
 */
public class Settings {

    /**
     * Created eagerly at class initialisation, which is when Gdx.app is first read.
     */
    public static final Settings instance = new Settings();

    /**
     * Seconds between palette changes for each position of R.array.random_options. 0 means on
     * every resume.
     */
    private static final int[] REGENERATE_INTERVALS = {0, 5, 60, 900, 3600};
    /**
     * The number of shape images; it bounds the random draw in getTexturePath and the count in
     * toggleAllShapes.
     */
    public static final int SHAPE_COUNT = 50;

    /**
     * Declared before the fields that read it, because Java runs field initialisers in textual
     * order.
     */
    private final Preferences prefs = Gdx.app.getPreferences("settings");
    public boolean animation = prefs.getBoolean("animation", true);
    public boolean startingAnimation = prefs.getBoolean("startingAnimation", true);
    public boolean hideIcon = prefs.getBoolean("hideIcon", false);
    public boolean shake = prefs.getBoolean("shake", false);
    private boolean parallax = prefs.getBoolean("parallax", true);
    /**
     * Set by the options screen so that the scene regenerates on its next resume.
     */
    public boolean forceRegenerate;
    /**
     * User palettes as ARGB colors. They come first in the palette grid, then
     * ColorPalettes.PALETTES; selections hold grid positions.
     */
    private final Array<int[]> userPalettes = new Array<>();
    /**
     * These initialisers run before the constructor body, so the selections load before
     * userPalettes is filled.
     */
    private final Array<Integer> selectedPalettes = loadPositions("selectedPalettes");
    private final Array<Integer> selectedImages = loadPositions("selectedImages");

    private Settings() {
        // The stored form ends each colour with ',' and each palette with ';', for example
        // "1,2,;3,;". split drops trailing empty strings, and the isEmpty check skips the single
        // empty string that a missing value gives.
        for (String palette : prefs.getString("palettes", "").split(";")) {
            if (palette.isEmpty()) {
                continue;
            }
            String[] parts = palette.split(",");
            int[] colors = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                // parseInt takes the negative numbers that full-alpha ARGB ints print as, which is
                // how append(int) writes them.
                colors[i] = Integer.parseInt(parts[i]);
            }
            userPalettes.add(colors);
        }
    }

    /**
     * Reads a list such as "0,3,7"; a missing or empty value gives an empty array.
     */
    private Array<Integer> loadPositions(String key) {
        Array<Integer> positions = new Array<>();
        for (String part : prefs.getString(key, "").split(",")) {
            if (!part.isEmpty()) {
                positions.add(Integer.valueOf(part));
            }
        }
        return positions;
    }

    /**
     * Flushed on every write, so each value is persisted at once.
     */
    private void storeInteger(String key, int value) {
        prefs.putInteger(key, value);
        prefs.flush();
    }

    /**
     * The fields change first, then all five values are written with one flush.
     */
    public void setToggles(boolean animation, boolean startingAnimation, boolean hideIcon,
            boolean parallax, boolean shake) {
        this.animation = animation;
        this.startingAnimation = startingAnimation;
        this.hideIcon = hideIcon;
        this.parallax = parallax;
        this.shake = shake;
        prefs.putBoolean("animation", animation);
        prefs.putBoolean("startingAnimation", startingAnimation);
        prefs.putBoolean("hideIcon", hideIcon);
        prefs.putBoolean("parallax", parallax);
        prefs.putBoolean("shake", shake);
        prefs.flush();
    }

    public boolean isParallax() {
        return parallax;
    }

    public int getBreathSpeed() {
        return prefs.getInteger("breathSpeed", 4);
    }

    public void setBreathSpeed(int breathSpeed) {
        storeInteger("breathSpeed", breathSpeed);
    }

    public int getStartSpeed() {
        return prefs.getInteger("startSpeed", 10);
    }

    public void setStartSpeed(int startSpeed) {
        storeInteger("startSpeed", startSpeed);
    }

    public int getTileSize() {
        return prefs.getInteger("tileSize", 50);
    }

    public void setTileSize(int tileSize) {
        storeInteger("tileSize", tileSize);
    }

    public int getParallaxStrength() {
        return prefs.getInteger("parallaxStrength", 50);
    }

    public void setParallaxStrength(int parallaxStrength) {
        storeInteger("parallaxStrength", parallaxStrength);
    }

    public int getGyroStrength() {
        return prefs.getInteger("gyroStrength", 50);
    }

    public void setGyroStrength(int gyroStrength) {
        storeInteger("gyroStrength", gyroStrength);
    }

    public int getRandomOption() {
        return prefs.getInteger("randomOption", 0);
    }

    public void setRandomOption(int randomOption) {
        storeInteger("randomOption", randomOption);
    }

    /**
     * Maps the random option to seconds; option 2, for example, gives 60.
     */
    public int getRegenerateInterval() {
        return REGENERATE_INTERVALS[getRandomOption()];
    }

    /**
     * Until the first pause, this is the current time.
     */
    public long getLastPauseTime() {
        // The default is computed on each call, so before any pause two calls can differ.
        return prefs.getLong("lastPauseTime", TimeUtils.millis());
    }

    public void setLastPauseTime(long lastPauseTime) {
        prefs.putLong("lastPauseTime", lastPauseTime);
        prefs.flush();
    }

    public int getUserPaletteCount() {
        return userPalettes.size;
    }

    /**
     * index runs from 0 to getUserPaletteCount() - 1; the stored array itself is returned.
     */
    public int[] getPaletteColors(int index) {
        return userPalettes.get(index);
    }

    /**
     * Appends a user palette. The built-in palettes move one position on, and so do their
     * selections.
     */
    public void saveColors(int[] colors) {
        // Shifts before the add. With 2 user palettes the new one takes position 2, so built-in
        // selections at 2 and above move up by one.
        moveSelections(userPalettes.size, 1);
        userPalettes.add(colors);
        storePalettes();
    }

    public void saveColors(int[] colors, int index) {
        // Replacing in place keeps every position, so selections need no shift.
        userPalettes.set(index, colors);
        storePalettes();
    }

    /**
     * Removes a user palette and its selection; the palettes after it move one position back, and
     * so do their selections.
     */
    public void removePalette(int index) {
        // removeValue with false compares by equals, so the boxed Integer equal to index is found.
        selectedPalettes.removeValue(index, false);
        // Removing position 1 of 3 user palettes drops a selection of 1 and turns 2 into 1 and 5
        // into 4.
        moveSelections(index + 1, -1);
        userPalettes.removeIndex(index);
        storePalettes();
    }

    private void moveSelections(int from, int by) {
        for (int i = 0; i < selectedPalettes.size; i++) {
            if (selectedPalettes.get(i) >= from) {
                selectedPalettes.set(i, selectedPalettes.get(i) + by);
            }
        }
    }

    /**
     * Writes the form the constructor parses. Storing the selections afterwards flushes the
     * palette string too.
     */
    private void storePalettes() {
        StringBuilder text = new StringBuilder();
        for (int[] colors : userPalettes) {
            for (int color : colors) {
                text.append(color).append(',');
            }
            text.append(';');
        }
        prefs.putString("palettes", text.toString());
        storePositions("selectedPalettes", selectedPalettes);
    }

    /**
     * Returns the live array: changes made through it alter the settings in memory but are not
     * stored.
     */
    public Array<Integer> getSelectedPalettes() {
        return selectedPalettes;
    }

    public void togglePalette(int position) {
        toggle("selectedPalettes", selectedPalettes, position);
    }

    /**
     * The count covers user and built-in palettes, so "all" means every grid position.
     */
    public void toggleAllPalettes() {
        toggleAll("selectedPalettes", selectedPalettes,
                userPalettes.size + ColorPalettes.PALETTES.length);
    }

    public Array<Integer> getSelectedImages() {
        return selectedImages;
    }

    public void toggleShape(int position) {
        toggle("selectedImages", selectedImages, position);
    }

    public void toggleAllShapes() {
        toggleAll("selectedImages", selectedImages, SHAPE_COUNT);
    }

    /**
     * The texture of a random selected shape, or of any shape when none is selected.
     */
    public String getTexturePath() {
        int shape = selectedImages.size > 0 ? selectedImages.random()
                : MathUtils.random(SHAPE_COUNT - 1);
        // Positions are 0-based and file numbers 1-based; position 0 gives shapes/shape1.png.
        return "shapes/shape" + (shape + 1) + ".png";
    }

    private void toggle(String key, Array<Integer> positions, int position) {
        // removeValue reports whether the position was present, and only an absent one is added,
        // so each call flips it.
        if (!positions.removeValue(position, false)) {
            positions.add(position);
        }
        storePositions(key, positions);
    }

    /**
     * Selects all when not all are selected, and otherwise none.
     */
    private void toggleAll(String key, Array<Integer> positions, int count) {
        // Compares sizes only. With 12 palettes and 12 selected, the list is left empty; with 11
        // selected, it is refilled with 0 to 11.
        boolean all = positions.size == count;
        positions.clear();
        for (int i = 0; !all && i < count; i++) {
            positions.add(i);
        }
        storePositions(key, positions);
    }

    private void storePositions(String key, Array<Integer> positions) {
        // Writes a form such as "0,3,7", which loadPositions reads back.
        prefs.putString(key, positions.toString(","));
        prefs.flush();
    }
}
