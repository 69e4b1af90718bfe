/*
 * Empty abstract base type with no members, meant only for subclassing.
 */
package app.core;

public abstract class AbstractPlaceholder { }
