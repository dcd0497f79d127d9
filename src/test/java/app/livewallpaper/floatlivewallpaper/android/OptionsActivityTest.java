/*
 * Drives OptionsActivity under Robolectric the way a user reaches it: setup builds MainActivity,
 * seeds the shared Settings.instance with known values, clicks the options button and builds
 * OptionsActivity from the intent MainActivity actually sent. Each test then reads or moves the
 * widgets and calls controller.pause(), because the tests expect the activity to write its widgets
 * back into Settings only when it pauses.
 */
package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;
import game.Settings;

@RunWith(RobolectricTestRunner.class)
public class OptionsActivityTest {

    /**
     * This is the same singleton object the activity reads and writes, so the tests assert on it
     * directly after a pause.
     */
    private Settings settings;
    private ActivityController<OptionsActivity> controller;
    private OptionsActivity options;

    @Before
    public void openFromMainScreen() {
        // Makes GdxNativesLoader skip loading libGDX's native libraries, which the Robolectric JVM
        // can't load; it is set before any activity is built.
        GdxNativesLoader.disableNativesLoading = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settings = Settings.instance;
        // These values are seeded before the options screen opens, so the first test can check
        // that each widget starts from them.
        settings.setBreathSpeed(8);
        settings.setStartSpeed(10);
        settings.setTileSize(50);
        settings.setParallaxStrength(40);
        settings.setGyroStrength(30);
        settings.setRandomOption(2);
        // Only the first and fourth toggles are on; from them the first test expects animCheck
        // checked and starting_animation unchecked.
        settings.setToggles(true, false, false, true, false);
        main.findViewById(R.id.options).performClick();
        // getNextStartedActivity pops the intent the click queued, so OptionsActivity starts with
        // whatever extras MainActivity put on it.
        controller = Robolectric.buildActivity(OptionsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        options = controller.get();
    }

    private SeekBar bar(int id) {
        return options.findViewById(id);
    }

    private CheckBox check(int id) {
        return options.findViewById(id);
    }

    @Test
    public void showsTheSettingsAndStoresChangesOnLeaving() {
        // Each bar shows one below the stored value: breath speed 8 reads as progress 7 and gyro
        // strength 30 as 29.
        assertEquals(7, bar(R.id.breath_speed).getProgress());
        assertEquals(29, bar(R.id.gyro_strenght).getProgress());
        assertTrue(check(R.id.animCheck).isChecked());
        assertFalse(check(R.id.starting_animation).isChecked());
        assertEquals(2, ((Spinner) options.findViewById(R.id.random_options)).getSelectedItemPosition());

        // Each new progress is stored plus one, so 19 becomes 20, 4 becomes 5, 79 becomes 80, 0
        // becomes 1 and 99 becomes 100.
        bar(R.id.breath_speed).setProgress(19);
        bar(R.id.start_speed).setProgress(4);
        bar(R.id.tile_size).setProgress(79);
        bar(R.id.parallax_strenght).setProgress(0);
        bar(R.id.gyro_strenght).setProgress(99);
        check(R.id.animCheck).setChecked(false);
        check(R.id.shake).setChecked(true);
        ((Spinner) options.findViewById(R.id.random_options)).setSelection(1);
        // Spinner position 1 is expected to store a regenerate interval of 5 and raise
        // forceRegenerate; the flag is cleared here so the assertion below passes only if the
        // pause raised it.
        settings.forceRegenerate = false;
        controller.pause();

        assertEquals(20, settings.getBreathSpeed());
        assertEquals(5, settings.getStartSpeed());
        assertEquals(80, settings.getTileSize());
        assertEquals(1, settings.getParallaxStrength());
        assertEquals(100, settings.getGyroStrength());
        assertFalse(settings.animation);
        assertTrue(settings.shake);
        assertEquals(5, settings.getRegenerateInterval());
        assertTrue(settings.forceRegenerate);
    }

    @Test
    public void leavingUnchangedKeepsTheSettings() {
        // Progress 7 goes back to 8, 29 to 30 and 39 to 40, because the minus one on display and
        // the plus one on store cancel out.
        controller.pause();
        assertEquals(8, settings.getBreathSpeed());
        assertEquals(30, settings.getGyroStrength());
        assertEquals(40, settings.getParallaxStrength());
    }

    @Test
    public void hideIconTurnsTheSetWallpaperEntryOffAndOn() {
        ComponentName entry = new ComponentName(options, SetWallpaperActivity.class);
        // The enabled state of SetWallpaperActivity is checked only after the pause, which is when
        // the test expects the box to be applied.
        check(R.id.hide_icon).setChecked(true);
        controller.pause();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                options.getPackageManager().getComponentEnabledSetting(entry));
        check(R.id.hide_icon).setChecked(false);
        // Resume and then pause run the store step again, now with the box unchecked, so the entry
        // is expected back as enabled.
        controller.resume().pause();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                options.getPackageManager().getComponentEnabledSetting(entry));
    }

    @Test
    public void parallaxNeedsAGyroscope() {
        // The box starts unchecked so that the click tries to turn parallax on. Robolectric's
        // SensorManager has no gyroscope yet, so the activity is expected to refuse and show a
        // toast.
        check(R.id.parallax).setChecked(false);
        check(R.id.parallax).performClick();
        assertFalse(check(R.id.parallax).isChecked());
        assertEquals("Gyro is not available on your phone!", ShadowToast.getTextOfLatestToast());

        SensorManager sensors = (SensorManager) options.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        check(R.id.parallax).performClick();
        assertTrue(check(R.id.parallax).isChecked());
    }

    @Test
    public void opensColoursShapesAndThePreviewSheetAndSaveCloses() {
        options.findViewById(R.id.colorsbutton).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the second call sees
        // only the shapes intent.
        assertEquals(ColorsActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        options.findViewById(R.id.shapesbutton).performClick();
        assertEquals(ShapesActivity.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());

        bar(R.id.breath_speed).setProgress(49);
        options.findViewById(R.id.fab).performClick();
        // Runs the tasks the click posted to the main looper, so the preview fragment is attached
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // Progress 49 is stored as 50 here without any pause, so opening the preview is expected
        // to store the settings too.
        assertEquals(50, settings.getBreathSpeed());
        assertTrue(options.getSupportFragmentManager().findFragmentById(R.id.linear_preview) instanceof WallpaperFragment);

        options.findViewById(R.id.save).performClick();
        assertTrue(options.isFinishing());
    }

    @Test
    public void sharesTheImageThroughTheFileProviderAndMediaStore() throws Exception {
        options.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperFragment preview = (WallpaperFragment) options.getSupportFragmentManager()
                .findFragmentById(R.id.linear_preview);

        File image = new File(options.getFilesDir(), "shot.png");
        // An empty file is enough, because the file only has to exist for the provider to open a
        // stream on it below.
        new FileOutputStream(image).close();
        preview.share(image.getPath());

        Intent chooser = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        // Without the read-grant flag, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.livewallpaper.floatlivewallpaper.provider", uri.getAuthority());
        // Opening the stream proves that the provider behind that authority resolves the URI to a
        // readable file.
        options.getContentResolver().openInputStream(uri).close();

        // Sharing is also expected to insert one MediaStore row whose _data column holds the
        // image's absolute path.
        ShadowContentResolver.InsertStatement row =
                shadowOf(options.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(image.getAbsolutePath(), row.getContentValues().getAsString("_data"));
    }
}
