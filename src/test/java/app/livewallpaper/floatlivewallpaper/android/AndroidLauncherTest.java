/*
 * Robolectric tests that create AndroidLauncher as a service and, before each test, take its
 * wallpaper engine through creation and surface creation in the order the system uses. They check
 * four things: the hosted game keeps the launcher as its listener; a wallpaper change paints the
 * chosen palette as stripes on the lock screen bitmap; a pause stores the time; and the manifest
 * declares the service as a live wallpaper.
 */
package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.livewallpaper.floatlivewallpaper.android.utils.StripePalette;
import game.ColorPalettes;
import game.Settings;
import game.WallpaperGame;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {

    private AndroidLauncher launcher;
    private WallpaperService.Engine engine;

    @Before
    public void startAsTheSystemDoes() {
        // Set before any libGDX code runs, so libGDX skips loading its native libraries under the
        // test runner.
        GdxNativesLoader.disableNativesLoading = true;
        launcher = Robolectric.buildService(AndroidLauncher.class).create().get();
        engine = launcher.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
    }

    /**
     * Calls onWallpaperChanged for a grid position, then reads the lock screen bitmap held by the
     * WallpaperManager shadow.
     */
    private void assertLockScreenStripes(int position) {
        launcher.onWallpaperChanged(position);
        Bitmap lock = shadowOf(WallpaperManager.getInstance(launcher)).getBitmap(WallpaperManager.FLAG_LOCK);
        int[] colors = StripePalette.toArgbInts(ColorPalettes.get(position));
        for (int i = 0; i < colors.length; i++) {
            // Samples 10 units into each stripe on a 100 scale; with five colours, x is 10, 30,
            // 50, 70 and 90.
            assertEquals(colors[i], lock.getPixel(100 * i / colors.length + 10, 50));
        }
    }

    @Test
    public void runsTheGameAndSetsThePaletteOnTheLockScreen() {
        WallpaperGame game = (WallpaperGame) launcher.getLiveWallpaper().getApplicationListener();
        assertSame(launcher, game.getListener());
        // The user palette count plus 3 is the fourth built-in palette.
        assertLockScreenStripes(Settings.instance.getUserPaletteCount() + 3);
    }

    @Test
    public void pauseStoresTheTimeAndUserPalettesReachTheLockScreen() {
        // Zeroed first, so the check below passes only if onPause wrote a new time.
        Settings.instance.setLastPauseTime(0);
        long before = System.currentTimeMillis();
        ((AndroidLauncher.LiveWallpaperEngine) engine).onPause();
        assertTrue(Settings.instance.getLastPauseTime() >= before);

        Settings.instance.saveColors(new int[]{0xff102030, 0xff405060, 0xff708090, 0xffa0b0c0, 0xffd0e0f0});
        // The appended palette takes the last user position, the count minus one.
        assertLockScreenStripes(Settings.instance.getUserPaletteCount() - 1);

        // Resolves the wallpaper service interface against the merged manifest to check the
        // service's class, its BIND_WALLPAPER permission and its wallpaper meta-data.
        ServiceInfo service = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveService(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
                .serviceInfo;
        assertEquals(AndroidLauncher.class.getName(), service.name);
        assertEquals(android.Manifest.permission.BIND_WALLPAPER, service.permission);
        assertTrue(service.metaData.containsKey(WallpaperService.SERVICE_META_DATA));
    }
}
