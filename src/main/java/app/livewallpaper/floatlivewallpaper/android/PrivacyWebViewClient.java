/*
 * WebView client for the privacy page. It dismisses the progress dialog passed in by the activity
 * once a page finishes, and shows each load error as a short toast.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PrivacyWebViewClient extends WebViewClient {

    final Activity activity;
    final PrivacyPolicyActivity privacyActivity;
    final ProgressDialog progressDialog;

    PrivacyWebViewClient(PrivacyPolicyActivity privacyActivity, Activity activity, ProgressDialog progressDialog)
    {
        this.privacyActivity = privacyActivity;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        // The error description string becomes the toast text, using the plain activity as the
        // context.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT)
                .show();
    }
}
