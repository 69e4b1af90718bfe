/*
 * Declares the final class R$integer, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$integer {
}
