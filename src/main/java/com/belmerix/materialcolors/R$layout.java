/*
 * Declares the final class R$layout, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$layout {
}
