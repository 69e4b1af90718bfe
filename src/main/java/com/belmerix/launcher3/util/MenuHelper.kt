package com.belmerix.launcher3.util

import androidx.appcompat.widget.PopupMenu

/** Popup menus show their items' icons. */
object MenuHelper {
    fun showIcons(popupMenu: PopupMenu) {
        popupMenu.setForceShowIcon(true)
    }

    fun preparePopupMenu(popupMenu: PopupMenu) = showIcons(popupMenu)
}
