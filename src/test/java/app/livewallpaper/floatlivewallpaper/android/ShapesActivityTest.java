/*
 * Opens ShapesActivity from the options screen under Robolectric and checks the shape grid. It
 * covers the 50 thumbnails, a tap that toggles one shape in Settings.instance and sets the texture
 * path, a long press that selects or clears all shapes, and the preview and back buttons.
 * OptionsActivity is built without an intent, and the shapes screen gets the intent that its
 * button queued.
 */
package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;
import game.Settings;

@RunWith(RobolectricTestRunner.class)
public class ShapesActivityTest {

    private ShapesActivity shapes;
    private GridView grid;

    @Before
    public void openFromOptions() {
        GdxNativesLoader.disableNativesLoading = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        options.findViewById(R.id.shapesbutton).performClick();
        shapes = Robolectric.buildActivity(ShapesActivity.class, shadowOf(options).getNextStartedActivity()).setup().get();
        grid = shapes.findViewById(R.id.grid_shape);
    }

    /**
     * Draws the drawable into a 64×64 bitmap and returns the middle pixel, so a thumbnail can be
     * compared with its resource even when the ImageView holds a scaled or wrapped drawable.
     */
    private static int centre(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 64, 64);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(32, 32);
    }

    @Test
    public void showsTheThumbnailsAndTogglesTheTappedShape() throws Exception {
        assertEquals(50, grid.getAdapter().getCount());
        ImageView sixth = (ImageView) grid.getChildAt(5);
        // Polls up to 50 times at 100 ms, about 5 s in all, and idles the main looper each time so
        // that posted results reach the view.
        for (int wait = 0; wait < 50 && sixth.getDrawable() == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap thumb6 = BitmapFactory.decodeResource(shapes.getResources(), R.drawable.thumb6);
        assertEquals(thumb6.getPixel(32, 32), centre(sixth.getDrawable()));

        Array<Integer> selected = Settings.instance.getSelectedImages();
        // The selection is cleared so the tap below is known to add index 5 rather than remove it.
        selected.clear();
        grid.performItemClick(sixth, 5, 5);
        // A fresh view for position 5 must carry the selected background, which shows the adapter
        // reads the selection whenever it builds a view.
        assertEquals(0xff01aa9f, ((ColorDrawable) grid.getAdapter().getView(5, null, grid).getBackground()).getColor());
        // Position 5 maps to shape6.png, since the file number is the grid position plus one.
        assertEquals("shapes/shape6.png", Settings.instance.getTexturePath());
        // Opening the asset proves the stored path exists among the app's assets.
        shapes.getAssets().open(Settings.instance.getTexturePath()).close();
        grid.performItemClick(sixth, 5, 5);
        assertTrue(selected.isEmpty());
    }

    @Test
    public void longPressTogglesAllAndTheButtonsWork() {
        Array<Integer> selected = Settings.instance.getSelectedImages();
        selected.clear();
        // The listener is called directly: from an empty selection, the first long press selects
        // all 50 shapes and the second clears them.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertEquals(50, selected.size);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        assertTrue(selected.isEmpty());

        shapes.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shapes.getSupportFragmentManager().findFragmentById(R.id.linear_preview) instanceof WallpaperFragment);
        shapes.findViewById(R.id.back).performClick();
        assertTrue(shapes.isFinishing());
    }
}
