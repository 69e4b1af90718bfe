package com.belmerix.news.lib.util

/** Search keywords from a title's words: the longer words first, without common short words. */
object QueryBuilder {

    private val STOP_WORDS = setOf("the", "and", "for", "with", "from", "that", "this", "into", "over", "after", "about", "what", "when", "will", "have", "has", "are", "was", "were")

    fun build(words: List<String>): List<String> =
        words.filter { it.length > 2 && it !in STOP_WORDS }.distinct().sortedByDescending { it.length }
}
