/*
 * Asks the module for a Coil ImageLoader built from the context, and throws a NullPointerException
 * if the module returns null.
 */
package app.core;

import android.content.Context;

import coil.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ImageLoaderProvider implements Factory<ImageLoader> {
    public static ImageLoader provideImageLoader(ImageLoaderFactory module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.createImageLoader(context));
    }
}
