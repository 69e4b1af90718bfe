/*
 * Carries a collection's share settings (message, ad unit, app link, tracking tokens) as a
 * ShareInfo subtype that @Parcelize lets Android pass between components.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareInfoWithRandomInitial(
    override val collectionId: String,
    override val message: String,
    override val adUnitId: String,
    override val adScreenName: String,
    override val appUrl: String,
    override val adjustImpressionToken: String,
    override val adjustClickToken: String
) : ShareInfo(), Parcelable
