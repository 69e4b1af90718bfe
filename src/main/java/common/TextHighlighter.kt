/*
 * Builds a spannable copy of the text with a colour span over every case-insensitive match of the
 * query. Matches are found left to right without overlaps, and null text gives an empty result.
 */
package common

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/** Colours each case-insensitive occurrence of query in text. */
object TextHighlighter {

    fun highlight(text: String?, query: String?, color: Int): CharSequence {
        val s = SpannableString(text ?: "")
        if (query.isNullOrEmpty()) return s
        var i = s.indexOf(query, ignoreCase = true)
        while (i >= 0) {
            s.setSpan(ForegroundColorSpan(color), i, i + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match, so "aa" in "aaa" is coloured once, at index 0.
            i = s.indexOf(query, i + query.length, ignoreCase = true)
        }
        return s
    }
}
