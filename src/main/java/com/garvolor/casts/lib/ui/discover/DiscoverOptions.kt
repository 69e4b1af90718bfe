package com.garvolor.casts.lib.ui.discover

/**
 * The discover screen's checkable options: each one a label and whether it is checked.
 */
class DiscoverOptions {
    data class Option(val label: String, val isChecked: Boolean)
}
