/*
 * Abstract class with no members, usable only as a type or base class.
 */
package app.core;

public abstract class SharedDefaults {
}
