/*
 * Observable list item pairing a text with a click callback, shown via layout R.layout.w.
 */
package app.core

import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R

class ActionTextItem(
    val text: String, val onClick: (Any?) -> Unit
) :
    BaseObservable(), LayoutIdProvider {

    override fun getLayoutId(): Int {
        return R.layout.w
    }
}
