package app.core

/**
 * A search query as a title: trimmed, runs of whitespace made one space, first letter upper case.
 */
fun String.normalize(): String =
    trim().replace(Regex("\\s+"), " ").replaceFirstChar { it.uppercase() }

/**
 * An address given without a scheme ("example.com/a") gets "https://"; others stay as they are.
 */
fun String.normalizeUrl(): String =
    trim().let { if (it.contains("://")) it else "https://$it" }
