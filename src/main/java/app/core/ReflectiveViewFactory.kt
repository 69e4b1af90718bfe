/*
 * A ViewFactory that builds a View by reflection from its fully qualified class name, trying the
 * (Context, AttributeSet) constructor before the (Context) one. Lookup, access, instantiation and
 * constructor failures print a stack trace and return null, and any other exception is rethrown.
 */
package app.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class ReflectiveViewFactory : ViewFactory {

    override fun onCreateView(
        view: View?,
        name: String,
        context: Context,
        set: AttributeSet?
    ): View? =
        try {
            // asSubclass throws ClassCastException for a class that is not a View. That exception
            // is not in the handled list, so it is rethrown rather than turned into null.
            name.toClass()
                .let {
                    it.getConstructor(context, set)
                        .let { (constructor, args) ->
                            constructor.apply {
                                // Set before newInstance so that a public constructor of a class
                                // that is not itself public can still be called.
                                isAccessible = true
                            }
                                .newInstance(*args)
                        }
                } as View
        } catch (e: Exception) {
            // InvocationTargetException wraps an exception thrown by the view's own constructor;
            // like the lookup failures, it is printed and null is returned.
            when (e) {
                is ClassNotFoundException,
                is NoSuchMethodException,
                is IllegalAccessException,
                is InstantiationException -> e.printStackTrace()
                is InvocationTargetException -> e.printStackTrace()
                else -> throw e
            }
            null
        }

    // Prefers the (Context, AttributeSet) constructor and falls back to the (Context) one.
    private fun Class<out View>.getConstructor(
        context: Context,
        attrs: AttributeSet?
    ): Pair<Constructor<out View>, Array<Any?>> =
        try {
            // A view with only a Context constructor takes the fallback. If neither constructor
            // exists, the second NoSuchMethodException reaches onCreateView, which returns null.
            getConstructor(*signatureContextAttributes) to arrayOf<Any?>(context, attrs)
        } catch (e: NoSuchMethodException) {
            getConstructor(*signatureContext) to arrayOf<Any?>(context)
        }

    private fun String.toClass(): Class<out View> =
        Class.forName(this)
            .asSubclass(View::class.java)

    companion object {
        private val signatureContext: Array<Class<*>> =
            arrayOf(Context::class.java)
        private val signatureContextAttributes: Array<Class<*>> =
            arrayOf(Context::class.java, AttributeSet::class.java)
    }
}
