package app.core

import android.text.Spanned
import androidx.core.text.HtmlCompat

/**
 * HTML text for views: parsed into styled text, or reduced to its plain text.
 */
object HtmlUtil {

    @JvmStatic
    fun fromHtml(html: String?): Spanned =
        HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY)

    @JvmStatic
    fun toPlainText(html: String?): String = fromHtml(html).toString()
}
