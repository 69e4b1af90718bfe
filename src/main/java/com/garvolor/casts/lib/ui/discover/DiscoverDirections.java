/*
 * Builds the navigation requests that leave the discover screen. Three factories return
 * argument-free directions that carry only an action id. The other three wrap a genre, a podcast
 * or a search string in a nested action. Each nested action rejects null in its constructor and
 * stores the value in a one-entry map. getArguments, the getter, equals, hashCode and toString all
 * read that map. The navigation library consumes each action through getActionId and getArguments.
 */
package com.garvolor.casts.lib.ui.discover;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.garvolor.casts.lib.MediaItemData;
import com.garvolor.casts.lib.R;
import com.garvolor.casts.lib.ui.genre.GenreAdapterItem;

import java.io.Serializable;
import java.util.HashMap;

public abstract class DiscoverDirections {

    /**
     * ActionOnlyNavDirections returns an empty Bundle with the given id, so these three directions
     * need no nested class and carry no data.
     */
    @NonNull
    public static NavDirections actionToDiscoverSectionB() {
        return new ActionOnlyNavDirections(R.id.b);
    }

    @NonNull
    public static NavDirections actionToDiscoverSectionD() {
        return new ActionOnlyNavDirections(R.id.d);
    }

    @NonNull
    public static NavDirections actionToDiscoverSectionF() {
        return new ActionOnlyNavDirections(R.id.f);
    }

    /**
     * Show selected genre.
     */
    @NonNull
    public static ShowGenreAction actionShowGenre(@NonNull GenreAdapterItem selectedGenre) {
        return new ShowGenreAction(selectedGenre);
    }

    /**
     * Show selected podcast.
     */
    @NonNull
    public static ShowPodcastAction actionShowPodcast(@NonNull MediaItemData selectedPodcast) {
        return new ShowPodcastAction(selectedPodcast);
    }

    /**
     * Show search.
     */
    @NonNull
    public static ShowSearchAction actionShowSearch(@NonNull String query) {
        return new ShowSearchAction(query);
    }

    /**
     * Carries one genre. Its id and key match GenreDirections.ShowGenreAction, but equals compares
     * getClass, so instances of the two classes never count as equal.
     */
    public static class ShowGenreAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowGenreAction(@NonNull GenreAdapterItem selectedGenre) {
            // Throws when the action is built, because the annotation alone does not reject a null
            // at runtime.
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
                // Chooses the Bundle format from GenreAdapterItem's declared type. Parcelable
                // comes first, then Serializable. A type with neither throws on every call, not
                // just the first.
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
            // A differing key presence settles inequality before the values are compared.
            if (arguments.containsKey("selectedGenre") != that.arguments.containsKey("selectedGenre")) {
                return false;
            }
            if (getSelectedGenre() != null ? !getSelectedGenre().equals(that.getSelectedGenre()) : that.getSelectedGenre() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Same fold as the other actions: result = 31 * (31 + valueHash) + actionId, with int
            // overflow wrapping silently.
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

    /**
     * Holds the same id and key as the podcast actions for the other screens. The getClass check
     * in equals still keeps it distinct from them.
     */
    public static class ShowPodcastAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowPodcastAction(@NonNull MediaItemData selectedPodcast) {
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
                // Parcelable is preferred over Serializable when MediaItemData implements both. If
                // it implements neither, building the Bundle throws UnsupportedOperationException.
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
            // Checks key presence, then value equality, then the action id. All three must match
            // for two actions to be equal.
            if (arguments.containsKey("selectedPodcast") != that.arguments.containsKey("selectedPodcast")) {
                return false;
            }
            if (getSelectedPodcast() != null ? !getSelectedPodcast().equals(that.getSelectedPodcast()) : that.getSelectedPodcast() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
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

    /**
     * Carries the text of a submitted search under the key "query".
     */
    public static class ShowSearchAction implements NavDirections {

        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ShowSearchAction(@NonNull String query) {
            // Rejects null here so the query stored in the map is a real String.
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("query", query);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // A String goes straight into the Bundle through putString. Unlike the other two
            // actions, there is no Parcelable or Serializable choice and no throwing branch.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("query")) {
                String query = (String) arguments.get("query");
                __outBundle.putString("query", query);
            }
            return __outBundle;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public String getQuery() {
            return (String) arguments.get("query");
        }

        @Override
        public int getActionId() {
            return R.id.e;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ShowSearchAction that = (ShowSearchAction) object;
            if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
                return false;
            }
            // String.equals compares content, so two actions built from separate "jazz" strings
            // are equal and also share a hash code.
            if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
                return false;
            }
            return getActionId() == that.getActionId();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // With query "a", whose String hash is 97, result becomes 31 + 97 = 128, then 128 * 31
            // + actionId = 3968 + actionId.
            result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // The text shows the action id and the raw query. An empty query appears as nothing
            // after "query=".
            return "ActionShowSearch(actionId=" + getActionId() + "){"
                    + "query=" + getQuery()
                    + "}";
        }
    }
}
