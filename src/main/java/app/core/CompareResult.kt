/*
 * Immutable pair of a placeholder string and an empty-segment match flag.
 */
package app.core

data class CompareResult(
    val placeholderValue: String,
    val isEmptyConfigurablePathSegmentMatch: Boolean
)
