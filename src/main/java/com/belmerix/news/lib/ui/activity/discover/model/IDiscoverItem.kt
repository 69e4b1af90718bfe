/*
 * Contract for discover entries: a title, an icon resource, and an optional image URL and favorite
 * flag, which default to null and false.
 */
package com.belmerix.news.lib.ui.activity.discover.model

import android.content.Context
import androidx.annotation.DrawableRes

sealed interface IDiscoverItem {

    val title: String

    fun getImageUrl(context: Context): String? = null

    @get:DrawableRes
    val iconResId: Int

    fun isFavorite(context: Context): Boolean = false

}
