/*
 * Disk cache factory whose directory is resolved lazily, when it is asked for, under the context's
 * cache directory.
 */
package app.core;

import android.content.Context;

import java.io.File;

public final class ImageManagerDiskCache extends DiskCacheFactory {
    public ImageManagerDiskCache(final Context context) {
        // The default is a subdirectory named image_manager_disk_cache, capped at 262144000 bytes,
        // which is 250 × 1024 × 1024.
        this(context, "image_manager_disk_cache", 262144000L);
    }

    public ImageManagerDiskCache(final Context context, final String diskCacheName,
                                      long diskCacheSize) {
        super(new CacheDirectoryGetter() {
            @Override
            public File getCacheDirectory() {
                File cacheDirectory = context.getCacheDir();
                // Yields null if the app cache directory is unavailable; a null name uses the
                // cache directory itself.
                if (cacheDirectory == null) {
                    return null;
                }
                if (diskCacheName != null) {
                    return new File(cacheDirectory, diskCacheName);
                }
                return cacheDirectory;
            }
        }, diskCacheSize);
    }
}
