/*
 * Declares the final class R$id, which has no members.
 */
package com.belmerix.materialcolors;

public final class R$id {
}
