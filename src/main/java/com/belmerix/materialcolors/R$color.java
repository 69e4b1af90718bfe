/*
 * Declares the final class R$color, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$color {
}
