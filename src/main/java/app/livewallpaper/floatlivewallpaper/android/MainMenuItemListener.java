/*
 * Handles popup menu clicks by reading the activity from the given PopupMenuClickListener and
 * starting PrivacyPolicyActivity for the privacy policy item; every other item is left unhandled.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import app.livewallpaper.floatlivewallpaper.R;

/**
 * The main screen's menu: its Privacy policy item opens PrivacyPolicyActivity.
 */
class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    final PopupMenuClickListener popupListener;

    MainMenuItemListener(PopupMenuClickListener popupListener)
    {
        this.popupListener = popupListener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.privacy_policy) {
            MainActivity activity = popupListener.mainActivity;
            activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            // true tells PopupMenu the click was consumed.
            return true;
        }
        // false leaves any other item to the menu's default handling.
        return false;
    }
}
