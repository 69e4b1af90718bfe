/*
 * Holds a title for data binding and reports layout R.layout.x.
 */
package app.core

import androidx.databinding.BaseObservable

import com.belmerix.news.lib.R

class TitleViewModel(val title: String) : BaseObservable(), LayoutIdProvider {
    override fun getLayoutId(): Int = R.layout.x
}
