package com.belmerix.news.lib.util

import android.app.Activity
import android.content.Intent
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

/**
 * Runs an action that needs an account: at once with the signed-in user, or, when nobody is
 * signed in, opens the sign-in screen instead.
 */
object AuthGuard {

    fun withSignedInUser(activity: Activity, action: (FirebaseUser) -> Unit) {
        val user = Firebase.auth.currentUser
        if (user != null) {
            action(user)
        } else {
            activity.startActivity(
                Intent().setClassName(activity, "com.belmerix.news.lib.ui.activity.base.AuthActivity")
            )
        }
    }
}
