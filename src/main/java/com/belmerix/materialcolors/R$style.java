/*
 * Declares the final class R$style, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$style {
}
