package app.core;

/**
 * Abstract type with no members; it can only be extended.
 * Declares no members; subclasses inherit nothing from it.
 */
public abstract class EmptyBase {
}
