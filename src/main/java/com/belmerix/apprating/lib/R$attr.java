/*
 * Holds three public, non-final static int fields with fixed initial values.
 */
package com.belmerix.apprating.lib;

public final class R$attr {
    public static int attr_7f040076 = 2130968694;
    public static int attr_7f04007a = 2130968698;
    public static int attr_7f04007f = 2130968703;
}
