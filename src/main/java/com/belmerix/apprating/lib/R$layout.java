/*
 * Holds three public, non-final static int fields with fixed initial values.
 */
package com.belmerix.apprating.lib;

public final class R$layout {
    public static int layout_7f0e00eb = 2131624171;
    public static int layout_7f0e00ec = 2131624172;
    public static int layout_7f0e02df = 2131624671;
}
