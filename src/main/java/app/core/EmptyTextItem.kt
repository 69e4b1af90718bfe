/*
 * Describes an empty-state list row showing a text and carrying an action to run, with its layout
 * id and value equality over both fields.
 */
package app.core

import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R

class EmptyTextItem(
    private val text: String,
    private val action: () -> Any?
) : BaseObservable(), LayoutIdProvider {

    private val layoutId = R.layout.H0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmptyTextItem) return false
        // Lambdas compare by identity, so equal text with a different lambda instance makes a
        // different item.
        return text == other.text && action == other.action
    }

    override fun getLayoutId(): Int = layoutId

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + action.hashCode()
        return result
    }

    fun getAction(): () -> Any? = action

    fun getText(): String = text

    override fun toString(): String {
        return "EmptyTextItem(text=$text, action=$action)"
    }
}
