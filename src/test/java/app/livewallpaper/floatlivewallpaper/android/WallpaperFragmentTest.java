package app.livewallpaper.floatlivewallpaper.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;

import app.livewallpaper.floatlivewallpaper.R;
import app.livewallpaper.floatlivewallpaper.android.utils.WallpaperFragment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {

    @Test
    public void sharesTheImageThroughTheFileProviderAndMediaStore() throws Exception {
        GdxNativesLoader.disableNativesLoading = true;
        Robolectric.buildActivity(MainActivity.class).setup();
        OptionsActivity options = Robolectric.buildActivity(OptionsActivity.class).setup().get();
        options.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WallpaperFragment preview = (WallpaperFragment) options.getSupportFragmentManager()
                .findFragmentById(R.id.linear_preview);

        File image = new File(options.getFilesDir(), "shot.png");
        new FileOutputStream(image).close();
        preview.share(image.getPath());

        Intent chooser = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertNotNull(send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("app.livewallpaper.floatlivewallpaper.provider", uri.getAuthority());
        options.getContentResolver().openInputStream(uri).close();

        ShadowContentResolver.InsertStatement row =
                shadowOf(options.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(image.getAbsolutePath(), row.getContentValues().getAsString("_data"));
    }
}
