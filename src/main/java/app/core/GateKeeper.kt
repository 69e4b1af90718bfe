/*
 * Immutable pair of a named flag and its boolean state.
 */
package app.core

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
