/*
 * Text style options offered as list items (bold, italic and underline), each carrying only a
 * label string resource and sharing the text settings layout. The sealed hierarchy limits the
 * choices to these three.
 */
package com.belmerix.common_library.share.data.models

import androidx.annotation.StringRes
import androidx.databinding.BaseObservable

import com.belmerix.common_library.R
import com.belmerix.common_library.databinding.adapter.LayoutBinding

sealed class UiTextSettingsModel(
    @StringRes
    val text: Int,
    override val layoutId: Int = R.layout.layout_text_settings_list_item
) : BaseObservable(), LayoutBinding {
    class Bold : UiTextSettingsModel(R.string.text_setting_bold)
    class Italic : UiTextSettingsModel(R.string.text_setting_italic)
    class Underline : UiTextSettingsModel(R.string.text_setting_underline)
}
