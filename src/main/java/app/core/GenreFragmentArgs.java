package app.core;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.garvolor.casts.lib.ui.genre.GenreAdapterItem;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Navigation arguments holding the single required selectedGenre.
 */
public class GenreFragmentArgs implements NavArgs {
    private final HashMap arguments;

    /**
     * The constructor is private, so only fromBundle creates instances and selectedGenre is
     * always present and non-null.
     */
    private GenreFragmentArgs() {
        this.arguments = new HashMap<>();
    }

    @NonNull
    public static GenreFragmentArgs fromBundle(@NonNull Bundle bundle) {
        GenreFragmentArgs genreFragmentArgs = new GenreFragmentArgs();
        // The class loader must be set first so that the GenreAdapterItem inside the bundle can be
        // unmarshalled.
        bundle.setClassLoader(GenreFragmentArgs.class.getClassLoader());
        // Checks run in this order, each throwing on failure: missing key, then a GenreAdapterItem
        // type that is neither Parcelable nor Serializable, then a null value.
        if (bundle.containsKey("selectedGenre")) {
            if (Parcelable.class.isAssignableFrom(GenreAdapterItem.class) || Serializable.class.isAssignableFrom(GenreAdapterItem.class)) {
                GenreAdapterItem genreAdapterItem = (GenreAdapterItem) bundle.get("selectedGenre");
                if (genreAdapterItem != null) {
                    genreFragmentArgs.arguments.put("selectedGenre", genreAdapterItem);
                    return genreFragmentArgs;
                }
                throw new IllegalArgumentException("Argument \"selectedGenre\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(GenreAdapterItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"selectedGenre\" is missing and does not have an android:defaultValue");
    }

    public GenreAdapterItem getSelectedGenre() {
        return (GenreAdapterItem) this.arguments.get("selectedGenre");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GenreFragmentArgs genreFragmentArgs = (GenreFragmentArgs) obj;
        // Key presence is compared before the values. Equal instances still share a hashCode,
        // because hashCode depends only on the value.
        if (this.arguments.containsKey("selectedGenre") != genreFragmentArgs.arguments.containsKey("selectedGenre")) {
            return false;
        }
        if (getSelectedGenre() == null ? genreFragmentArgs.getSelectedGenre() == null : getSelectedGenre().equals(genreFragmentArgs.getSelectedGenre())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return 31 + (getSelectedGenre() != null ? getSelectedGenre().hashCode() : 0);
    }

    public String toString() {
        return "GenreFragmentArgs{selectedGenre=" + getSelectedGenre() + "}";
    }
}
