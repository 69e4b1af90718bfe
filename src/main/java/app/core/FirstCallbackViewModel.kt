/*
 * Subclasses BindingItemAdapter with the given callback and adds no members.
 */
package app.core

class FirstCallbackViewModel(callback: Callback) : BindingItemAdapter(callback) {
}
