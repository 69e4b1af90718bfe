/*
 * Subclasses BindingItemAdapter with the given callback and adds no members.
 */
package app.core

class SecondCallbackViewModel(callback: Callback) : BindingItemAdapter(callback) {
}
