/*
 * Open concrete menu item holding a title, icon and click action.
 */
package com.belmerix.news.lib.ui.menu

open class SimpleMenuItem (
    override val title: String,
    override val icon: Int,
    onClick: () -> Any?
): MenuItem2 {
    override val action: () -> Any? = onClick
}
