/*
 * Supplies DeepLinkMatcher with a match index that Utils.readMatchIndexFromStrings reads from
 * emptyString's result, and with an empty string array.
 */
package app.core;

import com.airbnb.deeplinkdispatch.base.Utils;

public final class DeepLinkMatchIndex extends DeepLinkMatcher {

    public DeepLinkMatchIndex() {
        super(Utils.readMatchIndexFromStrings(new String[] {emptyString()}), new String[] {});
    }

    private static String emptyString() {
        return "";
    }
}
