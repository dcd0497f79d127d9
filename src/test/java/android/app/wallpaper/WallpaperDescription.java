package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods, and
 * android-all 15 lacks it, so the shadow can't load without it. Only its name is needed: on SDK 35
 * nothing calls it.
 */
public final class WallpaperDescription {
}
