/*
 * Provides fixed lists of preference keys grouped by topic, one for icon appearance and one for
 * app labels, and builds a new list on each call.
 */
package com.belmerix.launcher3.settings

object SettingsConstants {

    @JvmStatic
    fun getIconPreferences(): List<String> {
        return listOf(
            "pref_icon_pack",
            "pref_icon_shape",
            "pref_reshape_legacy_icons",
            "pref_color_legacy_icons",
            "pref_treat_white_icons"
        )
    }

    @JvmStatic
    fun getLabelPreferences(): List<String> {
        // The keys are grouped by surface (desktop, drawer and folder), each with a show flag, a
        // custom-color toggle and a color; only desktop has shadows and only drawer has multiline.
        return listOf(
            "pref_showDesktopLabels",
            "pref_showDesktopLabelShadows",
            "pref_customDesktopLabelColor",
            "pref_desktopLabelColor",

            "pref_showDrawerLabels",
            "pref_showMultilineDrawerLabels",
            "pref_customDrawerLabelColor",
            "pref_drawerLabelColor",

            "pref_showFolderLabels",
            "pref_customFolderLabelColor",
            "pref_folderLabelColor",

        )
    }
}
