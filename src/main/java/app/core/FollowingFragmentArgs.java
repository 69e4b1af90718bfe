/*
 * Holds the navigation argument mediaId read from a Bundle, and bases equality, hashing and text
 * output on that single value. Instances come only from fromBundle, so each one holds a mediaId
 * entry.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FollowingFragmentArgs implements NavArgs {
    private final HashMap values = new HashMap();

    private FollowingFragmentArgs() {
    }

    @NonNull
    public static FollowingFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FollowingFragmentArgs followingFragmentArgs = new FollowingFragmentArgs();
        // Setting the class loader first lets the bundle unparcel its contents with this app's
        // classes.
        bundle.setClassLoader(FollowingFragmentArgs.class.getClassLoader());
        // An absent key defaults to "__HOME__", so fromBundle(new Bundle()).getMediaId() returns
        // "__HOME__"; a key present with a null value throws instead.
        if (bundle.containsKey("mediaId")) {
            String string = bundle.getString("mediaId");
            if (string != null) {
                followingFragmentArgs.values.put("mediaId", string);
            } else {
                throw new IllegalArgumentException("Argument \"mediaId\" is marked as non-null but was passed a null value.");
            }
        } else {
            followingFragmentArgs.values.put("mediaId", "__HOME__");
        }
        return followingFragmentArgs;
    }

    public String getMediaId() {
        return (String) this.values.get("mediaId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FollowingFragmentArgs followingFragmentArgs = (FollowingFragmentArgs) obj;
        if (this.values.containsKey("mediaId") != followingFragmentArgs.values.containsKey("mediaId")) {
            return false;
        }
        return getMediaId() != null ? getMediaId().equals(followingFragmentArgs.getMediaId()) : followingFragmentArgs.getMediaId() == null;
    }

    public int hashCode() {
        // The result is 31 plus the id's hash, so a null id gives 31.
        return (getMediaId() != null ? getMediaId().hashCode() : 0) + 31;
    }

    public String toString() {
        return "FollowingFragmentArgs{mediaId=" + getMediaId() + "}";
    }
}
