/*
 * Robolectric tests of the main screen and the activities it opens. Each test sets up MainActivity
 * fully, then checks one area: the preview fragment with the loading dots around Set wallpaper,
 * the hand-off from SetWallpaperActivity to the live wallpaper chooser, the options and menu
 * navigation, or the privacy policy screen both online and with no active network.
 */
package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Set before libGDX starts, so it skips loading its native libraries.
        GdxNativesLoader.disableNativesLoading = true;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /**
     * Takes the next started intent off the shadow's queue, so each call consumes one.
     */
    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void showsThePreviewAndSetsTheWallpaper() {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.linear_preview) instanceof WallpaperFragment);
        // The dots start hidden, because onResume ran during setup.
        assertEquals(View.GONE, main.loadingView.getVisibility());

        main.findViewById(R.id.set_wallpaper).performClick();
        // Set wallpaper shows the dots and starts SetWallpaperActivity.
        assertEquals(View.VISIBLE, main.loadingView.getVisibility());
        Intent setWallpaper = next();
        assertEquals(SetWallpaperActivity.class.getName(), setWallpaper.getComponent().getClassName());

        // create alone is enough, because SetWallpaperActivity starts the chooser and finishes in
        // onCreate.
        SetWallpaperActivity chooser = Robolectric.buildActivity(SetWallpaperActivity.class, setWallpaper).create().get();
        Intent change = shadowOf(chooser).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, change.getAction());
        assertEquals(new ComponentName(main, AndroidLauncher.class),
                change.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertTrue(chooser.isFinishing());
        // Coming back through restart and resume hides the dots again.
        controller.pause().stop().restart().resume();
        assertEquals(View.GONE, main.loadingView.getVisibility());
    }

    @Test
    public void theLoadingDotsStopWhenTheScreenCloses() {
        controller.pause().stop().destroy();
        // Cleared after destroy, so only redraws during the next second of looper time count.
        shadowOf(main.loadingView).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No invalidation means the dots view no longer redraws once the screen is gone.
        assertFalse(shadowOf(main.loadingView).wasInvalidated());
    }

    @Test
    public void opensOptionsAndTheMenusPrivacyPolicy() {
        main.findViewById(R.id.options).performClick();
        assertEquals(OptionsActivity.class.getName(), next().getComponent().getClassName());

        main.findViewById(R.id.privacy).performClick();
        // The privacy button shows a popup menu, read here as the latest popup window on the
        // application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView();
        // Item 0 is the privacy policy entry, which starts PrivacyPolicyActivity.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        assertEquals(PrivacyPolicyActivity.class.getName(), next().getComponent().getClassName());
    }

    private PrivacyPolicyActivity privacy;
    private WebView web;

    private void openPrivacyPolicy() {
        // Built directly rather than from the main screen's intent.
        privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        web = privacy.findViewById(R.id.webView1);
    }

    @Test
    public void loadsThePolicyOnlineUntilThePageFinishesAndBackCloses() {
        openPrivacyPolicy();
        // With the default connected network, the online policy page loads and a progress dialog
        // shows.
        assertEquals("https://policy.example/home", shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Fires the client's onPageFinished directly, which must close the progress dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(progress.isShowing());

        // The back button finishes the screen.
        privacy.findViewById(R.id.fback).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void offlineLoadsTheBundledPageAndSaysSo() throws Exception {
        // A null active network makes the policy screen take the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        openPrivacyPolicy();
        // Offline, the screen loads the bundled asset page and shows a toast.
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        // Opening the asset shows the bundled page exists, since AssetManager.open throws when it
        // is missing.
        privacy.getAssets().open("Privacypolicy.html").close();
    }
}
