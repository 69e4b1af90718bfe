/*
 * Holds seven public static int fields with fixed initial values. Because they are not final,
 * other code reads them at runtime rather than having them inlined by the compiler.
 */
package com.belmerix.apprating.lib;

public final class R$id {
    public static int id_7f0b00c9 = 2131427529;
    public static int id_7f0b00ca = 2131427530;
    public static int id_7f0b00cb = 2131427531;
    public static int id_7f0b00cc = 2131427532;
    public static int id_7f0b029d = 2131427997;
    public static int id_7f0b031b = 2131428123;
    public static int id_7f0b065b = 2131428955;
}
