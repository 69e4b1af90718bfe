package app.core

import android.view.View
import androidx.annotation.StringRes
import com.belmerix.news.lib.R

/** A button row in a list; its action gets the clicked view. */
class ButtonItem(@StringRes textResId: Int, onClick: (View?) -> Unit) : LayoutIdProvider {
    @StringRes
    val text: Int = textResId
    val action: (View?) -> Unit = onClick

    override fun getLayoutId(): Int = R.layout.activity_discover_button_item
}
