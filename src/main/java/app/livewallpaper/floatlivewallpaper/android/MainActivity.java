/*
 * Inflates the main screen, attaches one listener object per button (each given this activity) and
 * swaps a WallpaperFragment into the preview container. The loading view is kept in a field
 * because a listener shows it and onResume must find it again to hide it.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * The main screen that SplashActivity opens: a preview of the wallpaper, which also brings
 * libGDX up for the settings, with Set wallpaper, Options and the menu.
 */
public class MainActivity extends AppCompatActivity implements AndroidFragmentApplication.Callbacks {

    /**
     * Package-private; MainActivityTest reads its visibility directly.
     */
    DotsProgressBar loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Looked up before anything else, because onResume dereferences it after every onCreate.
        loadingView = findViewById(R.id.loading);

        findViewById(R.id.privacy).setOnClickListener(new PopupMenuClickListener(this));
        findViewById(R.id.set_wallpaper).setOnClickListener(new SetWallpaperClickListener(this));
        findViewById(R.id.options).setOnClickListener(new OptionsClickListener(this));

        // replace rather than add, so the container holds one WallpaperFragment; the commit runs
        // later, when the fragment manager executes its pending transactions.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.linear_preview, new WallpaperFragment()).commit();
    }

    /**
     * Hides the loading dots that Set wallpaper showed, once the user is back on this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Required by AndroidFragmentApplication.Callbacks, which an activity hosting a libGDX
     * fragment must implement; it takes no action.
     */
    @Override
    public void exit() {

    }
}
