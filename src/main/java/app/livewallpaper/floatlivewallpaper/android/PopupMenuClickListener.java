/*
 * Shows the main menu as a popup and sends selections to a MainMenuItemListener built with this
 * listener.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import app.livewallpaper.floatlivewallpaper.R;

class PopupMenuClickListener implements View.OnClickListener {

    final MainActivity mainActivity;

    PopupMenuClickListener(MainActivity activity)
    {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View v) {

        // The popup is always anchored to the R.id.privacy view, not to the clicked view v.
        PopupMenu popupMenu = new PopupMenu(mainActivity,mainActivity.findViewById(R.id.privacy));

        popupMenu.getMenuInflater().inflate(R.menu.main_menu,popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new MainMenuItemListener(this));
        popupMenu.show();
    }
}
