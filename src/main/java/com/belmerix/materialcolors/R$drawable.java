/*
 * Declares the final class R$drawable, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$drawable {
}
