/*
 * Click listener that hands a tap to the privacy activity's back handling, so an on-screen back
 * view acts like the system back key.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.view.View;

class BackPressClickListener implements View.OnClickListener{

    final PrivacyPolicyActivity privacyActivity;

    BackPressClickListener(PrivacyPolicyActivity activity)
    {
        this.privacyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        privacyActivity.onBackPressed();
    }
}
