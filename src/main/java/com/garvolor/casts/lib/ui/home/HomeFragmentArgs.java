/*
 * Reads the home screen's navigation arguments from a Bundle into a private map, read back through
 * getMediaId. fromBundle is the only way to build one, so every instance holds a non-null mediaId.
 * Equality, hashing and the text form all follow that one value.
 */
package com.garvolor.casts.lib.ui.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

/**
 * Navigation arguments holding the single required mediaId, the root the home screen lists.
 */
public class HomeFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private HomeFragmentArgs() {
        this.arguments = new HashMap<>();
    }

    @NonNull
    public static HomeFragmentArgs fromBundle(@NonNull Bundle bundle) {
        HomeFragmentArgs homeFragmentArgs = new HomeFragmentArgs();
        // The class loader is set before any read, so the Bundle unpacks its contents with this
        // class's loader.
        bundle.setClassLoader(HomeFragmentArgs.class.getClassLoader());
        // A missing key and a key holding null fail with different IllegalArgumentException
        // messages; only a non-null string is stored.
        if (bundle.containsKey("mediaId")) {
            String mediaId = bundle.getString("mediaId");
            if (mediaId != null) {
                homeFragmentArgs.arguments.put("mediaId", mediaId);
                return homeFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"mediaId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"mediaId\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public String getMediaId() {
        return (String) this.arguments.get("mediaId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        HomeFragmentArgs homeFragmentArgs = (HomeFragmentArgs) obj;
        // Two instances are equal when they agree on having the key and hold the same string.
        if (this.arguments.containsKey("mediaId") != homeFragmentArgs.arguments.containsKey("mediaId")) {
            return false;
        }
        return getMediaId() == null ? homeFragmentArgs.getMediaId() == null : getMediaId().equals(homeFragmentArgs.getMediaId());
    }

    public int hashCode() {
        // Equal instances share a hash, since only mediaId feeds it: 31 plus the string's hash.
        return 31 + (getMediaId() != null ? getMediaId().hashCode() : 0);
    }

    public String toString() {
        return "HomeFragmentArgs{mediaId=" + getMediaId() + "}";
    }
}
