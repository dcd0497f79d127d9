/*
 * Screen for choosing which shapes the wallpaper uses. A grid with one cell per shape writes
 * selections into the shared Settings instance through its click and long-click listeners. Opening
 * the material sheet FAB puts a new WallpaperFragment into the preview area, and the share button
 * restarts that preview, so the sheet must be opened before the share button can act on a
 * fragment. As a libGDX fragment host it implements the Callbacks interface, and it answers that
 * interface's exit request by doing nothing.
 */
package app.livewallpaper.floatlivewallpaper.android;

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
import app.livewallpaper.floatlivewallpaper.android.utils.ImageGridAdapter;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import game.Settings;

import java.util.ArrayList;

public class ShapesActivity extends AppCompatActivity implements AndroidFragmentApplication.Callbacks {

    /**
     * Shared singleton; the item listeners read and change it through this field.
     */
    Settings settings = Settings.instance;
    private WallpaperFragment previewFragment;
    private MaterialSheetFab<Fab> materialSheet;
    private GridView gridView;


    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout_shape);

        gridView = findViewById(R.id.grid_shape);

        // The font's asset path comes from a string resource, so changing the font needs only that
        // resource and the asset file.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), getString(R.string.interface_font));
        TextView titleText = findViewById(R.id.textViewfloat);
        titleText.setTypeface(typeFace);

        ArrayList<String> itemList = new ArrayList<String>();

        // One entry per shape, so grid position and shape index stay equal.
        for (int i = 0; i < Settings.SHAPE_COUNT;i++)
        {
            itemList.add("Item "+i);
        }
        ImageGridAdapter adapter = new ImageGridAdapter(this,itemList);

        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new ShapeItemClickListener(this,adapter));

        gridView.setOnItemLongClickListener(new ShapeItemLongClickListener(this,adapter));

        Toast.makeText(getApplicationContext(), "Long Press to Select/Deselect All",Toast.LENGTH_LONG).show();

        Fab fab = findViewById(R.id.fab);
        View sheetView = findViewById(R.id.fab_sheet);
        View overlay = findViewById(R.id.overlay);
        // The same white resource colors both the sheet and the FAB.
        int sheetColor = getResources().getColor(R.color.white);
        int fabColor = getResources().getColor(R.color.white);

        // Create material sheet FAB
        materialSheet = new MaterialSheetFab<>(fab,sheetView,overlay,sheetColor,fabColor);


        materialSheet.setEventListener(new ShapesSheetListener());

        ImageButton shareButton = findViewById(R.id.share_button);

        shareButton.setOnClickListener(new ShareClickListener());

        View finishButton = findViewById(R.id.back);

        finishButton.setOnClickListener(new ShapesFinishListener(this));

    }

    @Override
    public void exit()
    {
        // An exit request from the embedded libGDX fragment leaves this activity open.
        return;
    }

    class ShapesSheetListener extends MaterialSheetFabEventListener
    {

        @Override
        public void onShowSheet() {
            // Each time the sheet opens, a new fragment replaces the previous one in the preview
            // area, and previewFragment points at the latest.
            previewFragment = new WallpaperFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.linear_preview, previewFragment);
            transaction.commit();
        }
    }
    class ShareClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            // previewFragment is assigned only in onShowSheet, so this needs the sheet to have
            // been shown at least once.
            previewFragment.restart();
        }
    }
}
