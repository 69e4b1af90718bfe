/*
 * Creates a NavDirections request that carries a single MediaItemData and is tied to the graph
 * action R.id.action_show_podcast. The factory passes the item to a private constructor, which
 * rejects null and stores it under "selectedPodcast" in a map. When navigating, getActionId
 * selects the action and getArguments copies the map into a Bundle using Parcelable or
 * Serializable. Equality and hashing use the stored item together with the fixed action id.
 */
package com.garvolor.casts.lib.ui.upnext;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class UpNextDirections {

    /**
     * Instances come only from here; a null item causes IllegalArgumentException in the
     * constructor.
     */
    public static ActionShowPodcast actionShowPodcast(@NonNull MediaItemData selectedPodcast) {
        return new ActionShowPodcast(selectedPodcast);
    }

    public static class ActionShowPodcast implements NavDirections {
        /**
         * Raw argument map read back with casts; its only entry is "selectedPodcast".
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionShowPodcast(@NonNull MediaItemData selectedPodcast) {
            // The null check is enforced at runtime because the annotation does not do it.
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
                // Type support is decided by the class MediaItemData, not by the object:
                // Parcelable is preferred, and Serializable is used otherwise.
                if (Parcelable.class.isAssignableFrom(MediaItemData.class) || selectedPodcast == null) {
                    __result.putParcelable("selectedPodcast", Parcelable.class.cast(selectedPodcast));
                } else {
                    if (!Serializable.class.isAssignableFrom(MediaItemData.class)) {
                        // This is raised lazily, when the arguments are built for navigation, not
                        // when the request is created.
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
            // The current destination must expose this action in the navigation graph, or navigate
            // fails with this request.
            return R.id.action_show_podcast;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public MediaItemData getSelectedPodcast() {
            // Because of the constructor check, the cast value is never null.
            return (MediaItemData) this.arguments.get("selectedPodcast");
        }

        @Override
        @SuppressWarnings("unchecked")
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                UpNextDirections.ActionShowPodcast that = (UpNextDirections.ActionShowPodcast) object;
                if (this.arguments.containsKey("selectedPodcast") != that.arguments.containsKey("selectedPodcast")) {
                    return false;
                } else if (this.getSelectedPodcast() != null ? !this.getSelectedPodcast().equals(that.getSelectedPodcast()) : that.getSelectedPodcast() != null) {
                    return false;
                } else {
                    // The constant action id makes this true for any same-class pair whose items
                    // are equal, which matches hashCode.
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
            // For an item hash h, the final value is 961 + 31h + actionId, with int arithmetic
            // wrapping on overflow.
            result = 31 * result + (this.getSelectedPodcast() != null ? this.getSelectedPodcast().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        public String toString() {
            // The item appears through its own toString, so log output depends on MediaItemData.
            return "ActionShowPodcast(actionId=" + this.getActionId() + "){selectedPodcast=" + this.getSelectedPodcast() + "}";
        }
    }
}
