/*
 * Converts a single article entity into an adapter element, which toHtmlElements uses for each
 * block.
 */
@file:JvmName("MobileWebArticleEntityKt")

package com.belmerix.spoco.model

import app.core.HtmlElementsAdapter

// Maps the entity type tag to the matching HTML element; unknown types give null.
fun MobileWebArticleEntity.toHtmlElement(): HtmlElementsAdapter.ElementItem? {
    // Matching is exact and case-sensitive, so "P" or "H7" give null. Only "ul" reads listContent;
    // every other case passes content, e.g. type "h3" with content "Intro" gives
    // Heading3("Intro").
    return when (type) {
        "p" -> HtmlElementsAdapter.ParagraphItem(content)
        "ul" -> HtmlElementsAdapter.UnorderedListItem(listContent)
        "img" -> HtmlElementsAdapter.ImageElement(content)
        "h1" -> HtmlElementsAdapter.Heading1(content)
        "h2" -> HtmlElementsAdapter.Heading2(content)
        "h3" -> HtmlElementsAdapter.Heading3(content)
        "h4" -> HtmlElementsAdapter.Heading4(content)
        "h5" -> HtmlElementsAdapter.Heading5(content)
        "h6" -> HtmlElementsAdapter.Heading6(content)
        else -> null
    }
}
