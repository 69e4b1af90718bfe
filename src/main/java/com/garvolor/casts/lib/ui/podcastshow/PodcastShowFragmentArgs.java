/*
 * Reads the required selectedPodcast argument from a navigation bundle into a map and hands it
 * back, with equality and hashing over that one entry. Only fromBundle builds an instance, so a
 * returned object always holds a non-null podcast.
 */
package com.garvolor.casts.lib.ui.podcastshow;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvolor.casts.lib.MediaItemData;

import java.io.Serializable;
import java.util.HashMap;

public class PodcastShowFragmentArgs implements NavArgs {
    private final HashMap arguments;

    private PodcastShowFragmentArgs() {
        this.arguments = new HashMap<>();
    }

    @NonNull
    public static PodcastShowFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PodcastShowFragmentArgs podcastShowFragmentArgs = new PodcastShowFragmentArgs();
        // Gives the bundle this class's loader so it can unparcel MediaItemData, an app class the
        // framework loader may not find.
        bundle.setClassLoader(PodcastShowFragmentArgs.class.getClassLoader());
        // Checks run in order: a missing key, a type that a bundle cannot carry, then a null
        // value, each ending in its own exception.
        if (bundle.containsKey("selectedPodcast")) {
            if (Parcelable.class.isAssignableFrom(MediaItemData.class) || Serializable.class.isAssignableFrom(MediaItemData.class)) {
                MediaItemData mediaItemData = (MediaItemData) bundle.get("selectedPodcast");
                if (mediaItemData != null) {
                    podcastShowFragmentArgs.arguments.put("selectedPodcast", mediaItemData);
                    return podcastShowFragmentArgs;
                }
                throw new IllegalArgumentException("Argument \"selectedPodcast\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(MediaItemData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"selectedPodcast\" is missing and does not have an android:defaultValue");
    }

    public MediaItemData getSelectedPodcast() {
        return (MediaItemData) this.arguments.get("selectedPodcast");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PodcastShowFragmentArgs podcastShowFragmentArgs = (PodcastShowFragmentArgs) obj;
        // Key presence is compared first, so an object holding the key differs from one without it
        // even if both values read as null.
        if (this.arguments.containsKey("selectedPodcast") != podcastShowFragmentArgs.arguments.containsKey("selectedPodcast")) {
            return false;
        }
        if (getSelectedPodcast() == null ? podcastShowFragmentArgs.getSelectedPodcast() == null : getSelectedPodcast().equals(podcastShowFragmentArgs.getSelectedPodcast())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // This is 31 * 1 plus the podcast's hash, so a null podcast gives 31; it stays in step
        // with equals, which also compares only that podcast.
        return 31 + (getSelectedPodcast() != null ? getSelectedPodcast().hashCode() : 0);
    }

    public String toString() {
        return "PodcastShowFragmentArgs{selectedPodcast=" + getSelectedPodcast() + "}";
    }
}
