package com.belmerix.launcher3.network

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** The Glide request manager of a context. */
object GlideProvider {
    fun with(context: Context): RequestManager = Glide.with(context)
}
