package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.dialogs.ColorPickerDialog;
import app.livewallpaper.floatlivewallpaper.android.views.PaletteImageView;
import game.Settings;

@RunWith(RobolectricTestRunner.class)
public class ColorSelectionActivityTest {

    private static final int[] SWATCHES = {R.id.palette1, R.id.palette2, R.id.palette3, R.id.palette4, R.id.palette5};

    private Settings settings;
    private ActivityController<ColorsActivity> colors;
    private GridView grid;

    @Before
    public void openColoursAfterTheMainScreen() {
        GdxNativesLoader.disableNativesLoading = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        settings = Settings.instance;
        colors = Robolectric.buildActivity(ColorsActivity.class).setup();
        grid = colors.get().findViewById(R.id.grid_colors);
    }

    private ColorSelectionActivity openEditor(Intent intent) {
        colors.pause();
        return Robolectric.buildActivity(ColorSelectionActivity.class, intent).setup().get();
    }

    private static int[] swatchColors(ColorSelectionActivity editor) {
        int[] colors = new int[SWATCHES.length];
        for (int i = 0; i < SWATCHES.length; i++) {
            colors[i] = ((PaletteImageView) editor.findViewById(SWATCHES[i])).getColor();
        }
        return colors;
    }

    @Test
    public void newPaletteFromPickedColoursShowsInTheGrid() {
        int count = grid.getAdapter().getCount();
        int users = settings.getUserPaletteCount();
        colors.get().findViewById(R.id.palette_creator_button).performClick();
        ColorSelectionActivity editor = openEditor(shadowOf(colors.get()).getNextStartedActivity());

        int[] random = swatchColors(editor);
        editor.findViewById(R.id.random).performClick();
        assertFalse(java.util.Arrays.equals(random, swatchColors(editor)));

        editor.findViewById(R.id.palette3).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        ViewGroup sliders = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(2)).setProgress(10);
        ((SeekBar) sliders.getChildAt(4)).setProgress(200);
        ((SeekBar) sliders.getChildAt(6)).setProgress(30);
        sliders.getChildAt(7).performClick();
        assertEquals(Color.rgb(10, 200, 30), ((PaletteImageView) editor.findViewById(R.id.palette3)).getColor());

        int[] saved = swatchColors(editor);
        editor.findViewById(R.id.ok).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(users + 1, settings.getUserPaletteCount());
        assertArrayEquals(saved, settings.getPaletteColors(users));
        colors.resume();
        assertEquals(count + 1, grid.getAdapter().getCount());
    }

    @Test
    public void editReplacesThePaletteAndCancelSavesNothing() {
        settings.saveColors(new int[]{1, 2, 3, 4, 5});
        int index = settings.getUserPaletteCount() - 1;
        Intent edit = new Intent(colors.get(), ColorSelectionActivity.class)
                .putExtra("colors", new int[]{0xff000001, 0xff000002, 0xff000003, 0xff000004, 0xff000005})
                .putExtra("index", index);
        ColorSelectionActivity editor = openEditor(edit);
        assertArrayEquals(edit.getIntArrayExtra("colors"), swatchColors(editor));
        editor.findViewById(R.id.ok).performClick();
        assertEquals(index + 1, settings.getUserPaletteCount());
        assertArrayEquals(edit.getIntArrayExtra("colors"), settings.getPaletteColors(index));

        editor = openEditor(new Intent(colors.get(), ColorSelectionActivity.class));
        editor.findViewById(R.id.cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(index + 1, settings.getUserPaletteCount());
    }
}
