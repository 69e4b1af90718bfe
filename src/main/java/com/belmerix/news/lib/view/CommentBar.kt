package com.belmerix.news.lib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The bar under an article that leads to its comments.
 */
class CommentBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs)
