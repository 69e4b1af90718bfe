/*
 * Shows short toasts from a string resource or a text. The object's methods forward to the Context
 * extensions below, and show is the one that Java can call as a static method.
 */
package app.core

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts for a string resource or a text.
 */
object ToastUtils {

    fun showToast(context: Context, @StringRes resId: Int) = context.showToast(resId)

    fun showToast(context: Context, text: CharSequence) = context.showToast(text)

    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) = context.showToast(resId)
}

fun Context.showToast(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
