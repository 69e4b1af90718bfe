/*
 * Builds the navigation request that carries one chosen podcast. The static factory checks that
 * the podcast is non-null and hands it to the nested action, which keeps it in a private map. The
 * navigation library then reads the action id from getActionId and the payload from getArguments.
 * The map is written only in the constructor, so every later read sees the same single entry.
 */
package com.garvolor.casts.lib.ui.bible;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Exposes only static factories, and the nested class's constructor is private, so
 * actionShowPodcast is the one way to obtain an instance.
 */
public abstract class BibleDirections {

    /**
     * Show selected podcast.
     */
    @NonNull
    public static ShowPodcastAction actionShowPodcast(@NonNull MediaItemData selectedPodcast) {
        return new ShowPodcastAction(selectedPodcast);
    }

    public static class ShowPodcastAction implements NavDirections {

        /**
         * Raw map keyed by the same string that getArguments uses as the Bundle key. Renaming one
         * occurrence without the others changes what the receiver finds.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowPodcastAction(@NonNull MediaItemData selectedPodcast) {
            // The @NonNull annotation does not stop a null at runtime, so this check makes a null
            // fail when the action is built rather than later during navigation.
            if (selectedPodcast == null) {
                throw new IllegalArgumentException("Argument \"selectedPodcast\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedPodcast", selectedPodcast);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("selectedPodcast")) {
                MediaItemData selectedPodcast = (MediaItemData) arguments.get("selectedPodcast");
                // The format is picked from the declared class, not the stored object. Parcelable
                // is used if MediaItemData implements it, Serializable is the fallback, and a
                // class with neither makes every call throw.
                if (Parcelable.class.isAssignableFrom(MediaItemData.class) || selectedPodcast == null) {
                    __outBundle.putParcelable("selectedPodcast", Parcelable.class.cast(selectedPodcast));
                } else if (Serializable.class.isAssignableFrom(MediaItemData.class)) {
                    __outBundle.putSerializable("selectedPodcast", Serializable.class.cast(selectedPodcast));
                } else {
                    throw new UnsupportedOperationException(MediaItemData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public MediaItemData getSelectedPodcast() {
            return (MediaItemData) arguments.get("selectedPodcast");
        }

        @Override
        public int getActionId() {
            return R.id.c;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowPodcastAction that = (ShowPodcastAction) object;
            // Compares key presence first, so an action holding the key never equals one without
            // it, whatever the values.
            if (arguments.containsKey("selectedPodcast") != that.arguments.containsKey("selectedPodcast")) {
                return false;
            }
            if (getSelectedPodcast() != null ? !getSelectedPodcast().equals(that.getSelectedPodcast()) : that.getSelectedPodcast() != null) {
                return false;
            }
            // The BibleDirections, DiscoverDirections and FollowingDirections podcast actions
            // share this id and key, but the getClass test above keeps instances of the three
            // classes from ever being equal.
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The value hash and action id are folded with 31 in int arithmetic that wraps on
            // overflow. For example, a value hash of 5 and an id of 7 give 1, then 36, then 1123.
            result = 31 * result + (getSelectedPodcast() != null ? getSelectedPodcast().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionShowPodcast(actionId=" + getActionId() + "){"
                    + "selectedPodcast=" + getSelectedPodcast()
                    + "}";
        }
    }
}
