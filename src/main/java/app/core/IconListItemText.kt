/*
 * Sets an IconListItem's text, converting it from HTML first when isHtml is set.
 */
package app.core

import com.belmerix.news.lib.view.IconListItem

fun IconListItem.setItemText(text: String?, isHtml: Boolean) {
    setText(if (isHtml) HtmlUtil.fromHtml(text) else text)
}
