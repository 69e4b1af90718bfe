/*
 * Declares the final class R$string, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$string {
}
