package io.github.inflationx.calligraphy3

/**
 * The app's Calligraphy interceptor: applies the font named by a view's fontPath attribute, with
 * no default font.
 */
class LauncherInterceptor : CalligraphyInterceptor(CalligraphyConfig.Builder().build())
