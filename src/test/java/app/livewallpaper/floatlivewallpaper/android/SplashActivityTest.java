/*
 * Checks SplashActivity's start-up timing on Robolectric's paused main looper. With storage
 * granted, it should open MainActivity exactly 4 s after create and finish. Without storage, it
 * should request permission with code 201 and start the timer only on a grant. A denial or a back
 * press should end it with nothing started.
 */
package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * These are the two storage permissions; granting both up front lets the first test skip the
     * request path.
     */
    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private SplashActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        // Only create is run, so the delayed start fires only when waitMillis advances the looper
        // clock.
        return Robolectric.buildActivity(SplashActivity.class, launch).create().get();
    }

    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void assertOpensMainScreenAfterFourSeconds(SplashActivity splash) {
        // At 3999 ms nothing has started yet; one more millisecond, 4000 in total, must start
        // MainActivity, which pins the delay to exactly four seconds.
        waitMillis(3999);
        assertNull(shadowOf(splash).getNextStartedActivity());
        waitMillis(1);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void opensMainScreenFourSecondsAfterLaunch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertOpensMainScreenAfterFourSeconds(launch());
    }

    @Test
    public void asksForStorageThenWaitsOrGivesUp() {
        SplashActivity granted = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(granted).getLastRequestedPermission();
        assertEquals(201, request.requestCode);
        // Pops any activity started so far, so the later assertions see only what the grant result
        // starts.
        shadowOf(granted).getNextStartedActivity();
        granted.onRequestPermissionsResult(201, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertOpensMainScreenAfterFourSeconds(granted);

        SplashActivity denied = launch();
        shadowOf(denied).getNextStartedActivity();
        // One denied entry among the two results is enough to show the toast and finish.
        denied.onRequestPermissionsResult(201, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
        assertTrue(denied.isFinishing());
        // Waiting the full 4000 ms shows that no delayed start was left pending after the denial.
        waitMillis(4000);
        assertNull(shadowOf(denied).getNextStartedActivity());
    }

    @Test
    public void backBeforeFourSecondsStartsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        SplashActivity splash = launch();
        // Back is pressed before the 4000 ms delay runs out, and the pending start must be
        // dropped, not just the activity finished.
        splash.onBackPressed();
        waitMillis(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.isFinishing());
    }
}
