/*
 * Replaces one method of libGDX's AndroidGraphics under Robolectric: checkGL20 answers true
 * without probing any GL context, and every other member keeps its real code.
 */
package app.livewallpaper.floatlivewallpaper.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the device's GL under Robolectric: libGDX's check for GLES 2.0 passes, so the
 * preview and the wallpaper engine come up. Their GL thread waits for a surface that never comes,
 * so nothing renders.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
