/*
 * Declares the final class R$attr, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$attr {
}
