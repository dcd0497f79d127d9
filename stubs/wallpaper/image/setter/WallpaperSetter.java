// Stand-in for the wallpaper-setting helper library that AndroidLauncher calls, which no
// registry serves. with(context).setImage(bitmap).apply() sets the bitmap through WallpaperManager
// as the lock-screen wallpaper, so the running live wallpaper stays on the home screen.
package wallpaper.image.setter;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

public class WallpaperSetter {

    public static WallpaperRequest with(Context context) {
        return new WallpaperRequest(context);
    }

    public static class WallpaperRequest {

        private final Context context;
        private Bitmap image;

        WallpaperRequest(Context context) {
            this.context = context;
        }

        public WallpaperRequest setImage(Bitmap image) {
            this.image = image;
            return this;
        }

        /**
         * Throws IllegalArgumentException without an image, and IllegalStateException when the
         * wallpaper manager can't set it.
         */
        public void apply() {
            if (image == null) {
                throw new IllegalArgumentException("No image to set");
            }
            try {
                WallpaperManager.getInstance(context)
                        .setBitmap(image, null, true, WallpaperManager.FLAG_LOCK);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
