/*
 * String helpers for page titles: dropping a pipe-separated suffix, counting letters and reading
 * an integer attribute from a jsoup element.
 */
package app.core

import java.util.regex.Pattern
import org.jsoup.nodes.Element

object TitleUtils {
    fun extractTitle(title: String): String {
        val newTitle: String
        // The title is cut at the first pipe only when the last pipe lies past the midpoint. For
        // example, "Long story | X" (length 14) has its last pipe at 11 > 7 and becomes "Long
        // story". With no pipe, lastIndexOf returns -1 and the else branch runs.
        if (title.lastIndexOf("|") > title.length / 2) {
            newTitle = title.substring(0, title.indexOf("|")).trim()
        } else {
            newTitle = removeWhitespace(title)
        }
        return newTitle
    }

    fun countLetters(string: String): Int {
        var count = 0
        for (i in string.indices) {
            if (Character.isLetter(string[i])) {
                count++
            }
        }
        return count
    }

    fun parseIntAttr(
        element: Element,
        @Suppress("SameParameterValue") attr: String?
    ): Int {
        return try {
            // jsoup returns an empty string for a missing attribute, so missing or non-numeric
            // values fall into the catch and yield 0.
            element.attr(attr).toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }

    private val commandPattern = Pattern.compile("\\\\([a-zA-Z0-9]+) ")
}
