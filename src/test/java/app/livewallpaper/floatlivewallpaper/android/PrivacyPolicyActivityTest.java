package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.livewallpaper.floatlivewallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    private PrivacyPolicyActivity privacy;
    private WebView web;

    private void open() {
        privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        web = privacy.findViewById(R.id.webView1);
    }

    @Test
    public void loadsThePolicyOnlineUntilThePageFinishesAndBackCloses() {
        open();
        assertEquals("https://policy.example/home", shadowOf(web).getLastLoadedUrl());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertFalse(progress.isShowing());

        privacy.findViewById(R.id.fback).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void offlineLoadsTheBundledPageAndSaysSo() throws Exception {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open();
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        privacy.getAssets().open("Privacypolicy.html").close();
    }
}
