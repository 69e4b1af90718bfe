/*
 * Returns the default FirebaseApp, reusing one that already exists; otherwise it initializes from
 * options read from resources, or, when those are null, through the no-options initializeApp. The
 * trailing !! turns a null result into a NullPointerException.
 */
package com.belmerix.launcher3.app

import android.annotation.SuppressLint
import android.content.Context

import androidx.annotation.Keep
import androidx.startup.Initializer

import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions

@SuppressLint("LogNotTimber")
@Keep
class FirebaseAppInitializer : Initializer<FirebaseApp> {

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context): FirebaseApp = context.run {
        FirebaseApp.getApps(this).find { FirebaseApp.DEFAULT_APP_NAME == it.name }
            ?: FirebaseOptions.fromResource(this)?.let {
                FirebaseApp.initializeApp(this, it)
            } ?: FirebaseApp.initializeApp(this)
    }!!
}
