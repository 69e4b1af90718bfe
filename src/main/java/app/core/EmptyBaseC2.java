/*
 * Empty abstract class; it can only serve as a superclass.
 */
package app.core;

public abstract class EmptyBaseC2
{
}
