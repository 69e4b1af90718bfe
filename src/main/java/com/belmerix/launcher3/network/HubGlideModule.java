/*
 * Sets app-wide Glide default request options, so image loads show preset drawables while loading,
 * when the model is null and when a load fails, unless a request overrides them.
 */
package com.belmerix.launcher3.network;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;
import com.belmerix.launcher3.R;

import com.bumptech.glide.request.RequestOptions;

public class HubGlideModule extends AppGlideModule {
    // Default placeholder, fallback and error images for all image requests.
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Placeholder and fallback share one drawable; only failures get image_error.
        super.applyOptions(context, builder.setDefaultRequestOptions(new RequestOptions().placeholder(ContextCompat.getDrawable(context, R.drawable.image_placeholder)).fallback(ContextCompat.getDrawable(context, R.drawable.image_placeholder)).error(ContextCompat.getDrawable(context, R.drawable.image_error))));
    }
}
