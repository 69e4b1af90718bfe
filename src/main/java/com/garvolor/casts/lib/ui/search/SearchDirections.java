/*
 * Builds a NavDirections request carrying one MediaItemData for the graph action
 * R.id.action_show_podcast. The static factory passes the item to a private constructor, which
 * refuses null and stores it in a map under "selectedPodcast". A NavController reads getActionId
 * to choose the action and getArguments to get a Bundle built from that map. equals and hashCode
 * depend only on the stored item and the constant action id.
 */
package com.garvolor.casts.lib.ui.search;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class SearchDirections {

    /**
     * This is the only entry point, since the constructor is private; passing null throws
     * IllegalArgumentException.
     */
    public static ActionShowPodcast actionShowPodcast(@NonNull MediaItemData selectedPodcast) {
        return new ActionShowPodcast(selectedPodcast);
    }

    public static class ActionShowPodcast implements NavDirections {
        /**
         * Raw name-to-value map that needs casts on read; it holds only the "selectedPodcast"
         * entry.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionShowPodcast(@NonNull MediaItemData selectedPodcast) {
            // The annotation does not stop null at runtime, so this check does.
            if (selectedPodcast == null) {
                throw new IllegalArgumentException("Argument \"selectedPodcast\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("selectedPodcast", selectedPodcast);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("selectedPodcast")) {
                MediaItemData selectedPodcast = (MediaItemData) this.arguments.get("selectedPodcast");
                // The choice uses the declared class rather than the object: Parcelable wins if
                // implemented, Serializable is the fallback.
                if (Parcelable.class.isAssignableFrom(MediaItemData.class) || selectedPodcast == null) {
                    __result.putParcelable("selectedPodcast", Parcelable.class.cast(selectedPodcast));
                } else {
                    // A type that is neither fails only when the Bundle is requested during
                    // navigation.
                    if (!Serializable.class.isAssignableFrom(MediaItemData.class)) {
                        throw new UnsupportedOperationException(MediaItemData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }

                    __result.putSerializable("selectedPodcast", Serializable.class.cast(selectedPodcast));
                }
            }

            return __result;
        }

        @Override
        @SuppressWarnings("unchecked")
        public int getActionId() {
            // The destination the user is on must offer this action in the navigation graph, or
            // navigation with this request fails.
            return R.id.action_show_podcast;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public MediaItemData getSelectedPodcast() {
            // This is never null, because null is refused in the constructor.
            return (MediaItemData) this.arguments.get("selectedPodcast");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                SearchDirections.ActionShowPodcast that = (SearchDirections.ActionShowPodcast) object;
                if (this.arguments.containsKey("selectedPodcast") != that.arguments.containsKey("selectedPodcast")) {
                    return false;
                } else if (this.getSelectedPodcast() != null ? !this.getSelectedPodcast().equals(that.getSelectedPodcast()) : that.getSelectedPodcast() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public int hashCode() {
            int result = 1;
            // Worked form: 31 * (31 + h) + actionId = 961 + 31h + actionId, where h is the item's
            // hash and int overflow wraps.
            result = 31 * result + (this.getSelectedPodcast() != null ? this.getSelectedPodcast().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        public String toString() {
            return "ActionShowPodcast(actionId=" + this.getActionId() + "){selectedPodcast=" + this.getSelectedPodcast() + "}";
        }
    }
}
