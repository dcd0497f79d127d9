/*
 * All the work happens in runTheGame. Lwjgl3Application's constructor blocks on the render loop
 * until exit, while a helper thread sleeps and queues each step. The render thread runs one queued
 * step after each frame, so framebuffer reads and game calls happen with the GL context current.
 * Results land in concurrent collections, and the test methods only assert on them after exit.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.ScreenUtils;

import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs the real WallpaperGame for about 9 s on the desktop host under Xvfb, with a fixed circle
 * shape, one selected palette at a time and a 5 s regenerate interval, then checks what it did.
 */
public class FloatScreenTest {

    /**
     * Holds every palette position the game reports; reportedAt keeps each report's time at the
     * same index.
     */
    private static final List<Integer> reported = new CopyOnWriteArrayList<>();
    private static final List<Long> reportedAt = new CopyOnWriteArrayList<>();
    /**
     * Holds results keyed by label, written on the render thread and read by the tests.
     */
    private static final Map<String, Object> seen = new ConcurrentHashMap<>();
    private static final ConcurrentLinkedQueue<Runnable> afterFrame = new ConcurrentLinkedQueue<>();
    /**
     * The test expects selection position userPaletteCount + 2 to show this palette, and position
     * + 1 to show PALETTES[3].
     */
    private static final Color[] palette = ColorPalettes.PALETTES[2];
    private static int position;
    private static WallpaperGame game;

    /**
     * Reads one pixel with GL's bottom-left origin, so (270, 480) is the centre of the 540×960
     * window and (270, 580) lies 100 px above it; alpha is forced to 1.
     */
    private static Color pixel(int x, int y) {
        byte[] rgba = ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
        return new Color((rgba[0] & 255) / 255f, (rgba[1] & 255) / 255f, (rgba[2] & 255) / 255f, 1);
    }

    private static void assertColor(Color expected, Object actual) {
        Color color = (Color) actual;
        // A tolerance of .02 allows about five steps out of 255 per channel, and alpha is not
        // compared.
        assertEquals(expected.r, color.r, .02f);
        assertEquals(expected.g, color.g, .02f);
        assertEquals(expected.b, color.b, .02f);
    }

    /**
     * The delays add up on the helper thread, so steps are queued at about 1 s, 1.5 s, 2 s, 2.5 s
     * and 8.5 s, and each runs after the next frame.
     */
    private static void step(long delay, Runnable step) throws InterruptedException {
        Thread.sleep(delay);
        afterFrame.add(step);
    }

    @BeforeClass
    public static void runTheGame() {
        // Skips the whole class rather than failing where the desktop natives can't load.
        Assume.assumeTrue("libGDX 1.9.10 has no arm64 desktop natives",
                "amd64".equals(System.getProperty("os.arch")));
        game = new WallpaperGame(new GameListener() {
            public void onWallpaperChanged(int position) {
                reported.add(position);
                reportedAt.add(System.currentTimeMillis());
            }

            public void share(String path) {
                FileHandle file = new FileHandle(path);
                Pixmap shot = new Pixmap(file);
                // Pixmap counts rows from the top, so 479 = 960 - 1 - 480 and 379 = 960 - 1 - 580
                // read the same centre and ring points that pixel() reads.
                seen.put("shared centre", new Color(shot.getPixel(270, 479)));
                seen.put("shared ring 1", new Color(shot.getPixel(270, 379)));
                shot.dispose();
                file.delete();
            }
        }) {
            public void create() {
                Settings settings = Settings.instance;
                // These settings are made before super.create, so the first wallpaper already uses
                // one palette and one shape; setRandomOption(1) gives the 5 s regenerate interval.
                settings.setToggles(false, false, false, false, false);
                settings.setRandomOption(1);
                settings.getSelectedPalettes().clear();
                settings.getSelectedImages().clear();
                position = settings.getUserPaletteCount() + 2;
                settings.togglePalette(position);
                settings.toggleShape(7);
                super.create();
            }

            public void render() {
                super.render();
                Runnable step = afterFrame.poll();
                if (step != null) {
                    step.run();
                }
            }
        };
        new Thread(() -> {
            try {
                step(1000, () -> {
                    seen.put("centre", pixel(270, 480));
                    seen.put("ring 1", pixel(270, 580));
                    seen.put("corner", pixel(2, 2));
                    // Swaps the selection to the next palette and then resizes; the test expects
                    // the ring colour after the resize to stay that of the first palette.
                    Settings.instance.togglePalette(position);
                    Settings.instance.togglePalette(position + 1);
                    game.resize(540, 960);
                });
                step(500, () -> seen.put("resized ring 1", pixel(270, 580)));
                Gdx.app.postRunnable(game::advance);
                step(500, () -> {
                    // A pause time of now plus forceRegenerate should give exactly one
                    // regeneration on resume and clear the flag. The second pause and resume check
                    // that nothing further is reported.
                    Settings.instance.setLastPauseTime(System.currentTimeMillis());
                    Settings.instance.forceRegenerate = true;
                    game.pause();
                    game.resume();
                    seen.put("forced", reported.size());
                    seen.put("flag", Settings.instance.forceRegenerate);
                    game.pause();
                    game.resume();
                });
                step(500, () -> {
                    seen.put("resumed", reported.size());
                    seen.put("resumed centre", pixel(270, 480));
                });
                step(6000, () -> Gdx.app.exit());
            } catch (InterruptedException ignored) {
            }
        }).start();
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setWindowedMode(540, 960);
        // Keeps the preferences this run writes under target/prefs instead of the desktop
        // backend's default location.
        config.setPreferencesConfig("target/prefs", Files.FileType.Local);
        new Lwjgl3Application(game, config);
    }

    @Test
    public void ringsShowThePickedPaletteOverADarkerFirstColour() {
        assertEquals(position, (int) reported.get(0));
        assertColor(palette[0], seen.get("centre"));
        assertColor(palette[1], seen.get("ring 1"));
        Color first = palette[0];
        assertColor(new Color(first.r / 3, first.g / 3, first.b / 3, 1), seen.get("corner"));
    }

    @Test
    public void resizeKeepsTheColours() {
        assertColor(palette[1], seen.get("resized ring 1"));
        // forced - 1 is the forced report, so forced - 2 is the report before it, which is
        // expected to still name the first palette.
        assertEquals(position, (int) reported.get((Integer) seen.get("forced") - 2));
    }

    @Test
    public void theSharedPictureHoldsTheRings() {
        assertColor(palette[0], seen.get("shared centre"));
        assertColor(palette[1], seen.get("shared ring 1"));
    }

    @Test
    public void forcedRegenerateHappensOnceThenTheIntervalRegenerates() {
        int forced = (Integer) seen.get("forced");
        assertFalse((Boolean) seen.get("flag"));
        assertEquals(forced, seen.get("resumed"));
        assertEquals(position + 1, (int) reported.get(forced - 1));
        assertColor(ColorPalettes.PALETTES[3][0], seen.get("resumed centre"));
        assertTrue(reported.size() > forced);
        // The next report after the forced one should come one 5 s interval later, allowing 0.5 s
        // early or 1.5 s late.
        long interval = reportedAt.get(forced) - reportedAt.get(forced - 1);
        assertTrue(interval + " ms", interval > 4500 && interval < 6500);
    }
}
