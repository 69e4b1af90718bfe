/*
 * Holds one shared Kotlin Regex matching a whitespace or newline character.
 */
package app.core;

import kotlin.text.Regex;

public abstract class WhitespaceRegexHolder {
    private static final Regex WHITESPACE = new Regex("\\s|\\n");

    public static final Regex getWhitespace() {
        return WHITESPACE;
    }
}
