/*
 * Holds a search query with its untyped list of suggestions.
 */
package app.core

data class SearchSuggestionsResponse(
    val query: String,
    val suggestions: List<*>,
)
