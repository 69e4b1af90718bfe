/*
 * Converts nullable strings into dates, display strings and URIs without throwing on bad input.
 * Both format functions parse one input pattern and re-emit the result in the short display
 * pattern that parseDisplayDate reads back. When parsing fails, they log the error and return the
 * original string.
 */
package app.core

import android.net.Uri
import timber.log.Timber
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils2 {

    /**
     * Compares case-insensitively in the default locale. Two nulls count as a match, and a single
     * null never matches.
     */
    fun containsIgnoreCase(a: String?, b: String?): Boolean {
        if (a == null || b == null) {
            return a == b
        }
        return a.lowercase(Locale.getDefault())
            .contains(b.lowercase(Locale.getDefault()))
    }

    fun parseDisplayDate(displayDate: String?) : Date? {
        // A new SimpleDateFormat is made on each call because the class is not thread-safe. The
        // doubled quote yields a literal apostrophe before the two-digit year.
        val dateFormat = SimpleDateFormat("EEE, MMM d, ''yy", Locale.getDefault())
        var date: Date? = null
        try {
            // Null input skips parsing, and a parse exception is swallowed, so both cases return
            // null.
            date = if (displayDate != null) dateFormat.parse(displayDate) else null
        } catch (e: Exception) {
            // unparseable input yields null
        }
        return date
    }


    fun formatIsoDate(date: String?): String? {
        val sdf: DateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        val displayDateFormatter = SimpleDateFormat(
            "EEE, MMM d, ''yy",
            Locale.getDefault()
        )
        return if (date != null) {
            try {
                val date1 = sdf.parse(date)
                // A parsed date is reformatted for display. Otherwise the caller gets back the
                // exact input string, including after a logged parse error.
                if (date1 != null) displayDateFormatter.format(date1) else date
            } catch (e: Exception) {
                Timber.e(e)
                date
            }
        } else {
            null
        }
    }



    fun formatLegacyDate(date: String?): String? {
        val sdf: DateFormat =
            SimpleDateFormat("E MMM dd HH:mm:ss Z yyyy", Locale.getDefault())
        val displayDateFormatter = SimpleDateFormat(
            "EEE, MMM d, ''yy",
            Locale.getDefault()
        )
        return if (date != null) {
            try {
                val date1 = sdf.parse(date)
                // Works the same way as formatIsoDate, but reads the legacy pattern with a numeric
                // zone offset and a four-digit year.
                if (date1 != null) displayDateFormatter.format(date1) else date
            } catch (e: Exception) {
                Timber.e(e)
                date
            }
        } else {
            null
        }
    }



    fun parseUri(s: String?): Uri {
        // Null input falls back to Uri.EMPTY, so the return value is never null.
        return (if (s != null) Uri.parse(s) else null) ?: Uri.EMPTY
    }
}
