/*
 * Stand-in for Cloud Functions for Firebase's Kotlin extensions (firebase-functions-ktx), which no
 * registry serves; see ../FirebaseFunctions.java.
 */
@file:JvmName("FunctionsKt")

package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
