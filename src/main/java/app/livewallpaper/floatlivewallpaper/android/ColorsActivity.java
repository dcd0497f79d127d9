/*
 * Shows the palette picker: a grid of StripePalette previews, a button that opens
 * ColorSelectionActivity to create a palette, and a Material sheet FAB whose sheet holds a live
 * WallpaperFragment preview. loadColors rebuilds the grid's list and adapter from the shared
 * Settings and the built-in ColorPalettes, and it runs in onCreate and again in every onResume.
 * Because of that, a palette saved in ColorSelectionActivity shows up when the user returns. Item
 * clicks and long clicks go to two listener objects that share the adapter built in loadColors.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.Fab;
import app.livewallpaper.floatlivewallpaper.android.utils.PaletteGridAdapter;
import app.livewallpaper.floatlivewallpaper.android.utils.StripePalette;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import game.ColorPalettes;
import game.Dimensions;
import game.Settings;

import java.util.ArrayList;

public class ColorsActivity extends AppCompatActivity implements View.OnClickListener,
        AndroidFragmentApplication.Callbacks {
    private ImageButton paletteCreatorButton;
    private GridView colorsGrid;
    private MaterialSheetFab<Fab> materialSheet;
    private WallpaperFragment previewFragment;
    private ArrayList<StripePalette> colorList = new ArrayList<>();
    /**
     * Read once when the activity object is constructed.
     */
    Settings settings = Settings.instance;

    /**
     * Required by AndroidFragmentApplication.Callbacks, which lets the libGDX preview fragment
     * live in this activity; no action is taken.
     */
    @Override
    public void exit() {

    }

    /**
     * Rebuilds the grid from scratch. User palettes come first, flagged true, then the built-in
     * ones, flagged false, so grid positions below getUserPaletteCount() are user palettes.
     */
    public void loadColors() {
        // Clearing is needed because loadColors runs on every resume; without it each return would
        // append another copy of every palette.
        colorList.clear();
        for (int i = 0; i < settings.getUserPaletteCount(); i++) {
            colorList.add(new StripePalette(settings.getPaletteColors(i), true));
        }
        // For example, with two user palettes, built-in palette i sits at grid position 2 + i.
        for (int i = 0; i < Dimensions.PALETTE_SIZE; i++) {
            colorList.add(new StripePalette(StripePalette.toArgbInts(ColorPalettes.PALETTES[i]), false));
        }

        // A new adapter is built on each call, and both item listeners get this same instance, so
        // they work on the list just filled.
        PaletteGridAdapter adapter = new PaletteGridAdapter(this, colorList);
        colorsGrid.setAdapter(adapter);
        colorsGrid.setOnItemClickListener(new ColorItemClickListener(this, adapter));
        colorsGrid.setOnItemLongClickListener(new ColorItemLongClickListener(this, adapter));
        // The action bar can be null, for example under a theme without one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onClick(View v) {
        // No extras are passed, so ColorSelectionActivity opens in non-editing mode and saves with
        // the one-argument Settings.saveColors.
        startActivity(new Intent(getApplicationContext(), ColorSelectionActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout_color);
        paletteCreatorButton = findViewById(R.id.palette_creator_button);
        colorsGrid = findViewById(R.id.grid_colors);

        Typeface font = Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));
        TextView titleText = findViewById(R.id.textViewfloat);
        titleText.setTypeface(font);

        // Must run after colorsGrid is found, since loadColors sets its adapter and listeners.
        loadColors();
        Toast.makeText(getApplicationContext(), "Long Press to Select/Deselect All", Toast.LENGTH_LONG).show();
        paletteCreatorButton.setOnClickListener(this);
        // Wraps the FAB, its sheet and the overlay behind it, with two colours from the resources.
        materialSheet = new MaterialSheetFab<>((Fab) findViewById(R.id.fab), findViewById(R.id.fab_sheet), findViewById(R.id.overlay),
                getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.white));
        // The preview fragment is created only when the sheet opens, through this listener.
        materialSheet.setEventListener(new ColorsSheetListener());

        findViewById(R.id.share_button).setOnClickListener(new ShareClickListener());

        // FinishClickListener gets this activity so the back control can close it.
        findViewById(R.id.back).setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first start the grid is built twice.
        loadColors();
    }

    class ShareClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // previewFragment is set only in onShowSheet, so this button relies on the sheet
            // having been shown.
            previewFragment.restart();
        }
    }

    class ColorsSheetListener extends MaterialSheetFabEventListener {
        @Override
        public void onShowSheet() {
            // A fresh WallpaperFragment is built on each call and placed into R.id.linear_preview;
            // the share button shares a picture of whichever one was created last.
            previewFragment = new WallpaperFragment();
            FragmentTransaction fragmentTransaction = ColorsActivity.this.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.linear_preview, previewFragment);
            fragmentTransaction.commit();
        }
    }
}
