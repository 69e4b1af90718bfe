/*
 * Common fields that each share configuration exposes; sealed, so a when over its subclasses can
 * be exhaustive.
 */
package com.belmerix.common_library.share.data

sealed class ShareInfo {
  abstract val message: String
  abstract val collectionId: String
  abstract val adUnitId: String
  abstract val adScreenName: String
  abstract val appUrl: String
  abstract val adjustImpressionToken: String
  abstract val adjustClickToken: String
}
