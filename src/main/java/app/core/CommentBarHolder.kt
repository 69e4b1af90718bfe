package app.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The article screen's bottom bar that holds its CommentBar.
 */
class CommentBarHolder @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
