/*
 * Declares the final class R$dimen, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$dimen {
}
