/*
 * Contract for objects that report a layout resource id.
 */
package app.core;

public interface LayoutIdProvider {
    int getLayoutId();
}
