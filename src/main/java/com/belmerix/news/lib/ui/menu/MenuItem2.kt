package com.belmerix.news.lib.ui.menu

/**
 * Implementations supply the title, icon and click action. Visibility defaults to true.
 */
interface MenuItem2 {

    val action: () -> Any?

    // Menu items are shown unless overridden.
    val isVisible: Boolean
        get() = true

    val icon: Int

    val title: String
}
