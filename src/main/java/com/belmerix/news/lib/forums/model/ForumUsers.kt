package com.belmerix.news.lib.forums.model

import com.google.firebase.auth.FirebaseUser

/** The forum's view of a signed-in Firebase user. */
fun FirebaseUser.asForumUser(): ForumUser = ForumUser(uid, displayName, photoUrl?.toString())
