/*
 * Wraps a Kotlin lambda as a LiveData Observer whose equals and hashCode come from the wrapped
 * function, so two wrappers around the same lambda instance compare equal and hash alike.
 */
package com.belmerix.launcher3.weather

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: (t: Any?) -> Unit): Observer<Any?>,
    FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return when {
            // Equal only to another Observer that also exposes a function delegate, and only when
            // both delegates are equal.
            other !is Observer<*> || other !is FunctionAdapter -> false
            functionDelegate != other.functionDelegate ->  false
            else -> true
        }
    }

    override fun getFunctionDelegate(): Function<*> = function


    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: Any?) = function.invoke(t)
}
