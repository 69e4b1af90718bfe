/*
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo (see FirebaseRemoteConfig.java):
 * when the last fetch was made.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    long getFetchTimeMillis();
}
