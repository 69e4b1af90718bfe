package app.core

import android.content.Context
import androidx.databinding.ViewDataBinding

/**
 * A topic card that TopicWidgetRegistry can show: it loads its data and returns the card's bound
 * layout, or null when it has nothing to show.
 */
interface WidgetProvider {
    suspend fun getLayoutBinding(context: Context): ViewDataBinding?
}
