/*
 * Share configuration with only the common fields and no background image; @Parcelize generates
 * its Parcelable code so it can go into a Bundle.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareInfoWithDefaultRemoteInitial(
  override val collectionId: String,
  override val message: String,
  override val adUnitId: String,
  override val adScreenName: String,
  override val appUrl: String,
  override val adjustImpressionToken: String,
  override val adjustClickToken: String
) : ShareInfo(), Parcelable
