/*
 * Subclass of BindingItemAdapter that only passes its callback to the parent constructor.
 */
package app.core

class CallbackViewModel(callback : Callback) : BindingItemAdapter(callback)
{

}
