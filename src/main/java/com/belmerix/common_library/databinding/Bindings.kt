/*
 * Data-binding adapters for ImageView attributes: loadImage and loadImageUri load an image from a
 * string or a Uri through Glide into the view, and setImage shows a drawable resource directly.
 */
package com.belmerix.common_library.databinding

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

@BindingAdapter("loadImage")
fun loadImage(imageView: ImageView, url: String): ViewTarget<ImageView, Drawable> {
    return Glide
        .with(imageView)
        .load(url)
        .into(imageView)
}

@BindingAdapter("loadImageUri")
fun loadImageUri(imageView: ImageView, uri: Uri?): ViewTarget<ImageView, Drawable>? {
    // A null uri starts no request and returns null, so the view keeps whatever image it already
    // had.
    return uri?.let {
        Glide
            .with(imageView)
            .load(it)
            .into(imageView)
    }
}

@BindingAdapter("setImage")
fun setImage(imageView: ImageView, @DrawableRes drawableId: Int) {
    imageView.setImageResource(drawableId)
}
