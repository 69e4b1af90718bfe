/*
 * Stand-in for SDK 36's android.app.wallpaper.WallpaperDescription, on the test class path only.
 * Robolectric 4.18.1's ShadowWallpaperManager names it in a method signature, and SDK 35's
 * android-all lacks it, so WallpaperManager could not even load under Robolectric without it
 * (Robolectric issue 11520, shadows that name SDK 36 classes on older SDKs).
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
