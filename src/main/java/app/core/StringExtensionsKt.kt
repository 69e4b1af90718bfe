package app.core

/**
 * Counts non-overlapping matches, so counting "aa" in "aaaa" gives 2.
 */
fun String.countMatches(substring: String): Int {
    val index = indexOf(substring)
    return if (index >= 0) {
        1 + this.substring(index + substring.length).countMatches(substring)
    } else {
        0
    }
}

private val whiteSpaceRegex = "\\s+".toRegex()

/**
 * Replaces all contiguous whitespace in the string with a " " and trims white space from the start and end.
 */
fun String.removeWhiteSpace() : String {
    return replace(whiteSpaceRegex, " ").trim { it <= ' ' }
}
