/*
 * Exposes the given share dialog activity's copy-link handler as a bound zero-argument function
 * value, recording the handler's name and signature.
 */
package com.belmerix.news.lib.activity

import com.belmerix.news.lib.ui.activity.share.ShareArticleDialogActivity
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Invokes [ShareArticleDialogActivity.onCopyLink] when invoked.
 */
internal class CopyLinkReference(activity: ShareArticleDialogActivity) : FunctionReferenceImpl(0, activity, ShareArticleDialogActivity::class.java, "onCopyLink", "onCopyLink()V", 0), () -> Any? {

  /**
   * Calls the handler on the same activity bound at construction.
   */
  override fun invoke(): Unit {
    (receiver as ShareArticleDialogActivity).onCopyLink()
  }

}
