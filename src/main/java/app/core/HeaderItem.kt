/*
 * List row for a section title, drawn with layout I0.
 */
package app.core

import androidx.annotation.LayoutRes
import androidx.databinding.BaseObservable
import com.belmerix.news.lib.R

data class HeaderItem(
    val title: String,
) : BaseObservable(), LayoutIdProvider {

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.I0

}
