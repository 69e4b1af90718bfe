/*
 * Stand-in for Cloud Firestore's Kotlin extensions (firebase-firestore-ktx), which no registry
 * serves; see ../FirebaseFirestore.java. Only the members that the app calls.
 */
@file:JvmName("FirestoreKt")

package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()

inline fun <reified T> DocumentSnapshot.toObject(): T? = toObject(T::class.java)
