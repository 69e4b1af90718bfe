/*
 * Parcelable discover entry for a location search result. Its image is a search image URL built
 * from its title.
 */
package com.belmerix.news.lib.ui.activity.discover.model

import android.content.Context
import android.os.Parcelable
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.news.lib.R
import app.core.ApiUrlBuilder
import kotlinx.parcelize.Parcelize

@Parcelize
class LocationItem(
    val locationResult: LocationResult
) : DiscoverItem(), Parcelable {

    override fun getImageUrl(context: Context): String? =
        ApiUrlBuilder
            .searchImageUrl(context, title, "")

    override val title: String
        get() = with(locationResult) {
            // Example: name Paris with area1Name Île-de-France gives "Paris, Île-de-France"; a
            // null or empty area1Name leaves just the name.
            if (!area1Name.isNullOrEmpty()) "${name}, $area1Name" else name
        }

    override val iconResId: Int
        get() = R.drawable.ic_location

}
