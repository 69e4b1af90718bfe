/*
 * Orders items by a chosen text field without regard to case, after dropping a leading "The ".
 * Null text sorts before any string.
 */
package app.core

import java.util.Comparator

/**
 * Compares by the selected text, ignoring case and a leading "The ".
 */
open class TitleComparator<T>(private val field: (T) -> String?) : Comparator<T> {
    /**
     * Example: "The Zoo" against "apple" compares "Zoo" with "apple", so "apple" sorts first.
     */
    override fun compare(o1: T, o2: T): Int {
        val field1 = field.invoke(o1)
        val field2 = field.invoke(o2)

        return when {
            field1 == null && field2 == null -> 0
            field1 == null -> -1
            field2 == null -> 1
            else -> field1.replace("^(?i)The ".toRegex(), "").compareTo(
                field2.replace("^(?i)The ".toRegex(), ""),
                true
            )
        }
    }
}
