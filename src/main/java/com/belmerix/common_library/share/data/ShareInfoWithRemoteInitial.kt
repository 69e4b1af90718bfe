/*
 * Carries a collection's share settings as a Parcelable ShareInfo; backGroundImageUrl is its one
 * property that does not override ShareInfo, so only this subtype exposes it.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareInfoWithRemoteInitial(
    override val collectionId: String,
    val backGroundImageUrl: String,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String
) : ShareInfo(), Parcelable
