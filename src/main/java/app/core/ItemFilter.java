/*
 * Filter contract with separate accept and reject tests on a LayoutIdProvider.
 */
package app.core;

public interface ItemFilter {
    boolean accepts(LayoutIdProvider LayoutIDProvider);

    boolean rejects(LayoutIdProvider LayoutIDProvider);
}
