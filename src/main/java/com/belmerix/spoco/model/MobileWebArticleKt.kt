/*
 * Turns an article's entities into adapter elements in the same order.
 */
@file:JvmName("MobileWebArticleKt")

package com.belmerix.spoco.model

import app.core.HtmlElementsAdapter

fun MobileWebArticle.toHtmlElements(): List<HtmlElementsAdapter.ElementItem?>? {
    // A null entity list gives null, and unknown types stay as null entries, so the sizes match.
    return entities?.map { mobileEntity ->
        mobileEntity.toHtmlElement()
    }
}
