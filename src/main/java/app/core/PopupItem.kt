package app.core

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of a popup: its label, its icon and what a tap on it does.
 */
class PopupItem(@StringRes val title: Int, @DrawableRes val icon: Int, val onClick: () -> Unit)
