/*
 * Abstract base class that declares no members, so it adds no behavior to subclasses.
 */
package app.core;

public abstract class BaseHelper {}
