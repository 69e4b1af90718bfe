/*
 * Share configuration that adds a background drawable resource ID to the common fields;
 * @DrawableRes lets lint flag non-drawable IDs, and @Parcelize supplies the Parcelable
 * implementation.
 */
package com.belmerix.common_library.share.data

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareInfoWithLocalInitial(
  override val collectionId: String,
  @DrawableRes val backGroundImageResId: Int,
  override val message: String,
  override val adUnitId: String,
  override val adScreenName: String,
  override val appUrl: String,
  override val adjustImpressionToken: String,
  override val adjustClickToken: String
) : ShareInfo(), Parcelable
