package app.core

/** The string itself, or "null" when there is none, for event parameters that take text only. */
val String?.valueOrNull: String
    get() = this ?: "null"
