/*
 * Base menu item that stores a title, icon and click action.
 */
package com.belmerix.news.lib.ui.menu

abstract class AbstractMenuItem (
    override val title: String,
    override val icon: Int,
    onClick: () -> Any?
): MenuItem2 {
    override val action: () -> Any? = onClick
}
