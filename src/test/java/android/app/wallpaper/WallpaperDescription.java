package android.app.wallpaper;

/**
 * Test host only. Robolectric 4.18.1's ShadowWallpaperManager (the device's wallpaper store under Robolectric) names
 * this Android 16 (SDK 36) class in the signatures of methods it implements for SDK 36 only; the SDK 35 runtime the
 * tests run on lacks it, so the shadow can't be loaded and WallpaperManager can't initialise. Nothing creates or
 * uses it on SDK 35.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
