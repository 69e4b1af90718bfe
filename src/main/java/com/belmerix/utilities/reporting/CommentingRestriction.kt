package com.belmerix.utilities.reporting

import android.content.ContentResolver

/**
 * Commenting is held back on a device whose private DNS blocks ads, as AdBlockerCheck finds it.
 */
fun ContentResolver.isCommentingRestricted(): Boolean = AdBlockerCheck.isAdBlocked(this)
