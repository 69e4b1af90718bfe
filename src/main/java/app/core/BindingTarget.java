/*
 * Contract for an object that binds itself into a given BindingViewHolder.
 */
package app.core;

public interface BindingTarget {
    void bind(BindingViewHolder bindingViewHolder);
}
