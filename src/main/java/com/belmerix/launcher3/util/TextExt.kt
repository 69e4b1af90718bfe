package com.belmerix.launcher3.util

import java.util.Locale

/** A raw label such as a weather condition ("clouds") as shown to the user ("Clouds"). */
fun String.toDisplayText(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }
