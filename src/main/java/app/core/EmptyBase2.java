/*
 * Declares an empty package-private abstract base class with no members.
 */
package app.core;

abstract class EmptyBase2 {}
