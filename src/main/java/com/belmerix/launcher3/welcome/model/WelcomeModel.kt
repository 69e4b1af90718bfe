/*
 * Holds a background value and a color value as an immutable data class.
 */
package com.belmerix.launcher3.welcome.model

data class WelcomeModel(
        val background: Int,
        val color: Int
)
