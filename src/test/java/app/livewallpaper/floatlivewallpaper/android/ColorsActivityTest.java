/*
 * Robolectric tests of the palette grid in ColorsActivity and of the ColorSelectionActivity
 * editor. Setup clears the selection and appends two known user palettes, so grid positions first
 * and first + 1 hold FIRST and SECOND, and first + 2 is the first built-in palette. The tests tap,
 * long-press and edit cells, then check Settings, the grid count and the stripe bitmaps.
 */
package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.dialogs.ColorPickerDialog;
import app.livewallpaper.floatlivewallpaper.android.utils.StripePalette;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;
import app.livewallpaper.floatlivewallpaper.android.views.PaletteImageView;
import game.ColorPalettes;
import game.Settings;

@RunWith(RobolectricTestRunner.class)
public class ColorsActivityTest {

    /**
     * SECOND differs from FIRST in every slot, so array comparisons can tell them apart.
     */
    private static final int[] FIRST = {0xff111111, 0xff222222, 0xff333333, 0xff444444, 0xff555555};
    private static final int[] SECOND = {0xff660000, 0xff006600, 0xff000066, 0xff666600, 0xff006666};

    /**
     * The editor's five swatch ids, in palette order.
     */
    private static final int[] SWATCHES = {R.id.palette1, R.id.palette2, R.id.palette3, R.id.palette4, R.id.palette5};

    private Settings settings;
    private Array<Integer> selected;
    private ActivityController<ColorsActivity> controller;
    private ColorsActivity colors;
    private GridView grid;
    /**
     * The user palette count before this test's two are added; positions are taken relative to it
     * rather than fixed.
     */
    private int first;

    @Before
    public void openAfterTheMainScreen() {
        GdxNativesLoader.disableNativesLoading = true;
        // The main screen is set up first so that libGDX is up before Settings.instance loads.
        Robolectric.buildActivity(MainActivity.class).setup();
        settings = Settings.instance;
        selected = settings.getSelectedPalettes();
        // Cleared through the live array, so the two saveColors calls below have no selections to
        // shift.
        selected.clear();
        first = settings.getUserPaletteCount();
        settings.saveColors(FIRST);
        settings.saveColors(SECOND);
        controller = Robolectric.buildActivity(ColorsActivity.class).setup();
        colors = controller.get();
        grid = colors.findViewById(R.id.grid_colors);
    }

    private View cell(int position) {
        // Asks the adapter for a new view, so each call shows the current selection state.
        return grid.getAdapter().getView(position, null, grid);
    }

    private void longPress(int position) {
        // Calls the listener directly, passing the position as both position and id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(position), position, position);
    }

    @Test
    public void listsStripesAndTogglesTheTappedPalette() {
        // first + 2 is the first built-in palette, so this cell shows PALETTES[3].
        int builtIn = first + 2 + 3;
        // The grid lists every user palette and every built-in one.
        assertEquals(first + 2 + ColorPalettes.PALETTES.length, grid.getAdapter().getCount());
        Bitmap stripes = ((BitmapDrawable) ((ImageView) cell(builtIn)).getDrawable()).getBitmap();
        int[] expected = StripePalette.toArgbInts(ColorPalettes.PALETTES[3]);
        // x = 10 and x = 90 fall in the first and last of the five stripes.
        assertEquals(expected[0], stripes.getPixel(10, 50));
        assertEquals(expected[4], stripes.getPixel(90, 50));

        grid.performItemClick(cell(builtIn), builtIn, builtIn);
        // A tapped cell is redrawn with the selected background colour.
        assertEquals(0xff01aa9f, ((ColorDrawable) cell(builtIn).getBackground()).getColor());
        // With one position selected, nextColors must draw it and return the shared built-in array
        // itself.
        assertSame(ColorPalettes.PALETTES[3], ColorPalettes.nextColors());
        assertEquals(builtIn, ColorPalettes.getCurrentIndex());
        grid.performItemClick(cell(builtIn), builtIn, builtIn);
        // A second tap deselects the cell, leaving the selection empty.
        assertTrue(selected.isEmpty());

        colors.findViewById(R.id.fab).performClick();
        // Runs the pending main-looper work, including the fragment transaction, before the
        // preview is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(colors.getSupportFragmentManager().findFragmentById(R.id.linear_preview) instanceof WallpaperFragment);
    }

    @Test
    public void longPressTogglesAllOrOffersOptionsForUserPalettes() {
        // A long press on a built-in palette toggles all: first every position, then none.
        longPress(first + 2);
        assertEquals(grid.getAdapter().getCount(), selected.size);
        longPress(first + 2);
        assertTrue(selected.isEmpty());

        // A long press on a user palette opens a dialog, in which item 0 selects all.
        longPress(first);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(grid.getAdapter().getCount(), selected.size);
        // Empties the selection again, since every position was selected.
        settings.toggleAllPalettes();

        // Selects SECOND at first + 1 and the first built-in palette at first + 2.
        settings.togglePalette(first + 1);
        settings.togglePalette(first + 2);
        longPress(first);
        // Item 2 removes FIRST. SECOND moves down to first and the built-in selection to first +
        // 1, so both stay selected and the count stays at two.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertArrayEquals(SECOND, settings.getPaletteColors(first));
        assertEquals(first + 1 + ColorPalettes.PALETTES.length, grid.getAdapter().getCount());
        assertTrue(selected.contains(first, false) && selected.contains(first + 1, false));
        assertEquals(2, selected.size);
    }

    private ColorSelectionActivity openEditor(Intent intent) {
        // Pauses the grid screen as it would be behind the editor; a later resume shows whether
        // the grid refreshed.
        controller.pause();
        return Robolectric.buildActivity(ColorSelectionActivity.class, intent).setup().get();
    }

    private static int[] swatchColors(ColorSelectionActivity editor) {
        int[] swatches = new int[SWATCHES.length];
        for (int i = 0; i < SWATCHES.length; i++) {
            swatches[i] = ((PaletteImageView) editor.findViewById(SWATCHES[i])).getColor();
        }
        return swatches;
    }

    @Test
    public void newPaletteFromPickedColoursShowsInTheGrid() {
        int count = grid.getAdapter().getCount();
        // The creator button starts the editor, and the intent it sent is replayed into a new
        // editor.
        colors.findViewById(R.id.palette_creator_button).performClick();
        ColorSelectionActivity editor = openEditor(shadowOf(colors).getNextStartedActivity());

        int[] random = swatchColors(editor);
        editor.findViewById(R.id.random).performClick();
        assertFalse(java.util.Arrays.equals(random, swatchColors(editor)));

        // Tapping a swatch opens a ColorPickerDialog for it.
        editor.findViewById(R.id.palette3).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);
        // The dialog's layout is the first child of the content frame. Its children are the
        // swatch, a label and a bar per channel, then OK, so the bars are at 2, 4 and 6 and OK is
        // at 7.
        ViewGroup sliders = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((SeekBar) sliders.getChildAt(2)).setProgress(10);
        ((SeekBar) sliders.getChildAt(4)).setProgress(200);
        ((SeekBar) sliders.getChildAt(6)).setProgress(30);
        sliders.getChildAt(7).performClick();
        // OK in the picker puts Color.rgb(10, 200, 30) into the tapped swatch.
        assertEquals(Color.rgb(10, 200, 30), ((PaletteImageView) editor.findViewById(R.id.palette3)).getColor());

        int[] saved = swatchColors(editor);
        editor.findViewById(R.id.ok).performClick();
        assertTrue(editor.isFinishing());
        // The new palette is appended after the two added in setup, at first + 2.
        assertEquals(first + 3, settings.getUserPaletteCount());
        assertArrayEquals(saved, settings.getPaletteColors(first + 2));
        // Resuming the grid screen brings the new palette into the count.
        controller.resume();
        assertEquals(count + 1, grid.getAdapter().getCount());
    }

    @Test
    public void modifyReplacesThePaletteAndCancelSavesNothing() {
        longPress(first + 1);
        // Item 1 opens the editor for that palette, seeded with its colours.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ColorSelectionActivity editor = openEditor(shadowOf(colors).getNextStartedActivity());
        assertArrayEquals(SECOND, swatchColors(editor));
        editor.findViewById(R.id.random).performClick();
        int[] edited = swatchColors(editor);
        editor.findViewById(R.id.ok).performClick();
        // Editing replaces in place: the count is unchanged and the new colours sit at first + 1.
        assertEquals(first + 2, settings.getUserPaletteCount());
        assertArrayEquals(edited, settings.getPaletteColors(first + 1));

        // A plain intent opens the editor; Cancel finishes it and the count stays the same.
        editor = openEditor(new Intent(colors, ColorSelectionActivity.class));
        editor.findViewById(R.id.cancel).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(first + 2, settings.getUserPaletteCount());
    }
}
