/*
 * Declares a marker annotation with runtime retention, so reflection can read it.
 */
package com.belmerix.news.lib.deeplinks.annotations

@Retention(AnnotationRetention.RUNTIME)
annotation class NewsShareDeepLink
