package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 type
 * in a method signature, and the SDK 35 android-all jar lacks it, so WallpaperManager could not
 * load under the tests. An empty type of that name lets the shadow's methods resolve.
 */
public final class WallpaperDescription {
}
