/*
 * Builds the navigation request that carries one selected GenreAdapterItem. actionShowGenre passes
 * the genre to a private constructor, which rejects null and stores it in a one-entry map.
 * getArguments copies it into a Bundle under the same key, and getActionId supplies the
 * destination id. equals, hashCode and toString all read the stored entry.
 */
package com.garvolor.casts.lib.ui.genre;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.R;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Has only static members, and the action's constructor is private, so every ShowGenreAction is
 * created through actionShowGenre.
 */
public abstract class GenreDirections {

    /**
     * Show selected genre.
     */
    @NonNull
    public static ShowGenreAction actionShowGenre(@NonNull GenreAdapterItem selectedGenre) {
        return new ShowGenreAction(selectedGenre);
    }

    public static class ShowGenreAction implements NavDirections {

        /**
         * The key "selectedGenre" is used both here and as the Bundle key, so changing it in one
         * place alone would break what the Bundle carries.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowGenreAction(@NonNull GenreAdapterItem selectedGenre) {
            // Catches a null at build time, since the annotation does not block one at runtime.
            if (selectedGenre == null) {
                throw new IllegalArgumentException("Argument \"selectedGenre\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("selectedGenre", selectedGenre);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("selectedGenre")) {
                GenreAdapterItem selectedGenre = (GenreAdapterItem) arguments.get("selectedGenre");
                // The Bundle format follows GenreAdapterItem's declared type. Parcelable wins over
                // Serializable, and a type implementing neither throws
                // UnsupportedOperationException on every call.
                if (Parcelable.class.isAssignableFrom(GenreAdapterItem.class) || selectedGenre == null) {
                    __outBundle.putParcelable("selectedGenre", Parcelable.class.cast(selectedGenre));
                } else if (Serializable.class.isAssignableFrom(GenreAdapterItem.class)) {
                    __outBundle.putSerializable("selectedGenre", Serializable.class.cast(selectedGenre));
                } else {
                    throw new UnsupportedOperationException(GenreAdapterItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public GenreAdapterItem getSelectedGenre() {
            return (GenreAdapterItem) arguments.get("selectedGenre");
        }

        @Override
        public int getActionId() {
            return R.id.a;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowGenreAction that = (ShowGenreAction) object;
            // Actions differ when only one holds the key. Otherwise the genre values and then the
            // ids decide.
            if (arguments.containsKey("selectedGenre") != that.arguments.containsKey("selectedGenre")) {
                return false;
            }
            if (getSelectedGenre() != null ? !getSelectedGenre().equals(that.getSelectedGenre()) : that.getSelectedGenre() != null) {
                return false;
            }
            // DiscoverDirections.ShowGenreAction uses the same id and key, but the getClass check
            // keeps the two classes unequal.
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Computes 31 * (31 + genreHash) + actionId with wrapping int overflow. For example,
            // genreHash 4 and id 1 give 1086.
            result = 31 * result + (getSelectedGenre() != null ? getSelectedGenre().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionShowGenre(actionId=" + getActionId() + "){"
                    + "selectedGenre=" + getSelectedGenre()
                    + "}";
        }
    }
}
