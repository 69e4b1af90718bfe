/*
 * On a finger lift, finds the URL span under the touch, reports its URL and consumes the event.
 * Any other touch, or a lift that lands on no link, falls through to LinkMovementMethod's own
 * handling.
 */
package app.core

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that hands a tapped link's URL to the listener instead of opening it.
 */
class TermsLinkMovementMethod(private val listener: Listener) : LinkMovementMethod() {

    interface Listener {
        fun onLinkClicked(url: String)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Subtracting padding and adding scroll turns screen coordinates into text
            // coordinates, so a scrolled view still maps to the right character.
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            // First the line at y, then the character offset on that line closest to x.
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val links = buffer.getSpans(offset, offset, URLSpan::class.java)
            if (links.isNotEmpty()) {
                // When spans overlap at the offset, only the first one is reported.
                listener.onLinkClicked(links[0].url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
