/*
 * Declares the two outcomes of an image load: failure with the Glide error, or success with the
 * resource and its data source.
 */
package app.core;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

/**
 * Listener for the outcome of an image load.
 */
public interface ImageRequestListener2 {

  boolean onLoadFailed(GlideException errors, Object model, Target2 target, boolean isFirstResource);

  boolean onResourceReady(
      Object resource, Object model, Target2 target, DataSource dataSource, boolean isFirstResource);
}
