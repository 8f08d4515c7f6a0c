package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods, and SDK 35
 * has none, so WallpaperManager can't load under the tests without this empty one.
 */
public final class WallpaperDescription {
}
