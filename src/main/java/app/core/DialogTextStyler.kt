package app.core

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.text.Spannable
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.android.launcher3.R

/**
 * The hint that tells the user how to pick this launcher as home: shown as the screen's content,
 * or floated over the system chooser with show() (which needs the overlay permission).
 */
class DialogTextStyler(private val context: Context) {

    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_text_styler, null)

    fun applyStyle(text: Spannable, start: Int, end: Int) {
        text.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    fun show() {
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP
        context.getSystemService(WindowManager::class.java).addView(view, params)
    }

    fun hide() {
        if (view.isAttachedToWindow) {
            context.getSystemService(WindowManager::class.java).removeView(view)
        }
    }
}
