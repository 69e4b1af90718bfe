package app.core;

/**
 * The handler a BindingItemAdapter binds into each row as its handler variable; the row layouts
 * call the sub-interfaces' methods.
 */
public interface Callback {
}
