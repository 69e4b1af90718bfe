/*
 * Declares an empty final class with no fields or methods.
 */
package com.belmerix.apprating.lib;

public final class R$dimen {
}
