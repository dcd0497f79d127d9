/*
 * Shows the privacy policy in a WebView, with a progress dialog that PrivacyWebViewClient
 * dismisses when a page finishes loading. When NetworkChecker reports a connection, the remote
 * policy page is loaded. Otherwise a copy bundled in the app's assets is shown, along with a toast
 * asking the user to connect.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import app.livewallpaper.floatlivewallpaper.R;

public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_privacy_policy);

        ProgressDialog progressDialog = new ProgressDialog(this,
                ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);

        progressDialog.setMessage("Please wait...");
        WebView webView = findViewById(R.id.webView1);
        View back = findViewById(R.id.fback);

        back.setOnClickListener(new BackPressClickListener(this));
        // JavaScript is enabled before any load, so it applies to whichever policy page is shown.
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is set before loadUrl so that the page-finished and error callbacks for the
        // first load reach it.
        webView.setWebViewClient(new PrivacyWebViewClient(this,this,progressDialog));

        NetworkChecker netChecker = NetworkChecker.getInstance(getApplicationContext());
        if (netChecker.isOnline(getApplicationContext()))
        {
            // The dialog is shown before loading in both branches; the client's onPageFinished
            // closes it.
            progressDialog.show();
            webView.loadUrl("https://policy.example/home");
        }
        else
        {
            progressDialog.show();
            webView.loadUrl("file:///android_asset/Privacypolicy.html");
            Toast.makeText(getApplicationContext(),"Please connect to internet! ", Toast.LENGTH_SHORT).show();
        }

    }
}
