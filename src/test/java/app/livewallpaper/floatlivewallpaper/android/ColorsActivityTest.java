package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.StripePalette;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;
import game.ColorPalettes;
import game.Settings;

@RunWith(RobolectricTestRunner.class)
public class ColorsActivityTest {

    private static final int[] FIRST = {0xff111111, 0xff222222, 0xff333333, 0xff444444, 0xff555555};
    private static final int[] SECOND = {0xff660000, 0xff006600, 0xff000066, 0xff666600, 0xff006666};

    private Settings settings;
    private Array<Integer> selected;
    private ColorsActivity colors;
    private GridView grid;
    private int first;

    @Before
    public void openAfterTheMainScreen() {
        GdxNativesLoader.disableNativesLoading = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        settings = Settings.instance;
        selected = settings.getSelectedPalettes();
        settings.toggleAllPalettes();
        if (!selected.isEmpty()) {
            settings.toggleAllPalettes();
        }
        first = settings.getUserPaletteCount();
        settings.saveColors(FIRST);
        settings.saveColors(SECOND);
        colors = Robolectric.buildActivity(ColorsActivity.class).setup().get();
        grid = colors.findViewById(R.id.grid_colors);
    }

    private View cell(int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private void longPress(int position) {
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(position), position, position);
    }

    @Test
    public void listsStripesAndTogglesTheTappedPalette() {
        int builtIn = first + 2 + 3;
        assertEquals(first + 2 + ColorPalettes.PALETTES.length, grid.getAdapter().getCount());
        Bitmap stripes = ((BitmapDrawable) ((ImageView) cell(builtIn)).getDrawable()).getBitmap();
        int[] expected = StripePalette.toArgbInts(ColorPalettes.PALETTES[3]);
        assertEquals(expected[0], stripes.getPixel(10, 50));
        assertEquals(expected[4], stripes.getPixel(90, 50));

        grid.performItemClick(cell(builtIn), builtIn, builtIn);
        assertEquals(0xff01aa9f, ((ColorDrawable) cell(builtIn).getBackground()).getColor());
        assertSame(ColorPalettes.PALETTES[3], ColorPalettes.nextColors());
        assertEquals(builtIn, ColorPalettes.getCurrentIndex());
        grid.performItemClick(cell(builtIn), builtIn, builtIn);
        assertTrue(selected.isEmpty());

        colors.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(colors.getSupportFragmentManager().findFragmentById(R.id.linear_preview) instanceof WallpaperFragment);
    }

    @Test
    public void longPressTogglesAllOrOffersOptionsForUserPalettes() {
        longPress(first + 2);
        assertEquals(grid.getAdapter().getCount(), selected.size);
        longPress(first + 2);
        assertTrue(selected.isEmpty());

        longPress(first);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(grid.getAdapter().getCount(), selected.size);
        settings.toggleAllPalettes();

        longPress(first);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent modify = shadowOf(colors).getNextStartedActivity();
        assertEquals(ColorSelectionActivity.class.getName(), modify.getComponent().getClassName());
        assertArrayEquals(FIRST, modify.getIntArrayExtra("colors"));
        assertEquals(first, modify.getIntExtra("index", -1));

        settings.togglePalette(first + 1);
        settings.togglePalette(first + 2);
        longPress(first);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertArrayEquals(SECOND, settings.getPaletteColors(first));
        assertEquals(first + 1 + ColorPalettes.PALETTES.length, grid.getAdapter().getCount());
        assertTrue(selected.contains(first, false) && selected.contains(first + 1, false));
        assertEquals(2, selected.size);
    }
}
