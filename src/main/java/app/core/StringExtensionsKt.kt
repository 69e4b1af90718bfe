package app.core

/**
 * Counts non-overlapping matches, so counting "aa" in "aaaa" gives 2.
 */
fun String.countMatches(substring: String): Int {
    if (substring.isEmpty()) return 0
    var count = 0
    var index = indexOf(substring)
    while (index >= 0) {
        count++
        index = indexOf(substring, index + substring.length)
    }
    return count
}

private val whiteSpaceRegex = "\\s+".toRegex()

/**
 * Replaces all contiguous whitespace in the string with a " " and trims white space from the start and end.
 */
fun String.removeWhiteSpace() : String {
    return replace(whiteSpaceRegex, " ").trim { it <= ' ' }
}
