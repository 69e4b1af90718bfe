/*
 * Builds the navigation request for opening one podcast from the following screen.
 * actionShowPodcast checks for null and passes the podcast to a private constructor that stores it
 * in a one-entry map. The navigation library reads that entry back through getArguments and the
 * action id through getActionId. equals, hashCode and toString read the same entry through
 * getSelectedPodcast.
 */
package com.garvolor.casts.lib.ui.following;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class FollowingDirections {

    /**
     * Show selected podcast.
     */
    @NonNull
    public static ShowPodcastAction actionShowPodcast(@NonNull MediaItemData selectedPodcast) {
        return new ShowPodcastAction(selectedPodcast);
    }

    public static class ShowPodcastAction implements NavDirections {

        /**
         * The map key "selectedPodcast" doubles as the Bundle key written by getArguments, so the
         * two must stay the same string.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowPodcastAction(@NonNull MediaItemData selectedPodcast) {
            // A null is refused at construction, because @NonNull is only an annotation and does
            // not enforce anything at runtime.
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
                // isAssignableFrom tests the declared class MediaItemData, so every instance gets
                // the same format. Parcelable is tried first, then Serializable, and a class with
                // neither throws each time a Bundle is built.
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
            // Two actions differ as soon as only one of them holds the key, before their values
            // are compared.
            if (arguments.containsKey("selectedPodcast") != that.arguments.containsKey("selectedPodcast")) {
                return false;
            }
            if (getSelectedPodcast() != null ? !getSelectedPodcast().equals(that.getSelectedPodcast()) : that.getSelectedPodcast() != null) {
                return false;
            }
            // Equality also needs the same action id. The podcast actions in the bible and
            // discover packages use this id, but getClass keeps them unequal to this one.
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the podcast hash and id as 31 * (31 + podcastHash) + actionId in wrapping int
            // arithmetic. For example, hash 2 and id 3 give 1026.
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
