/*
 * Abstract class joining LayoutIdProvider, ItemFilter and BindingTarget; it declares no members of
 * its own.
 */
package app.core;

public abstract class MultiSourceBase implements LayoutIdProvider, ItemFilter, BindingTarget {
}
