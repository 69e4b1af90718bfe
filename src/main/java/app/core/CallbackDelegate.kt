/*
 * Adds no behaviour and only forwards the callback to BindingItemAdapter.
 */
package app.core

class CallbackDelegate(callback: Callback) : BindingItemAdapter(callback)
