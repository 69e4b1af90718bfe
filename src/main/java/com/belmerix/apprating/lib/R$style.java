/*
 * Holds a single public, non-final static int field with a fixed initial value.
 */
package com.belmerix.apprating.lib;

public final class R$style {
    public static int style_7f150031 = 2132082737;
}
