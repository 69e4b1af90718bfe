/*
 * Holds the navigation arguments of the search screen, which consist of a single required,
 * non-null query string. Instances come only from fromBundle, which validates the bundle and
 * copies the query into a private map. getQuery, equals, hashCode and toString all read from that
 * map.
 */
package app.core;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SearchFragmentArgs implements NavArgs {
    @SuppressWarnings("unused")
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unused")
    private SearchFragmentArgs() {
    }

    @SuppressWarnings("unused")
    @NonNull
    public static SearchFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SearchFragmentArgs returnValue = new SearchFragmentArgs();
        // The class loader is set before reading so the bundle can unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(SearchFragmentArgs.class.getClassLoader());
        // A missing key and a null value both throw IllegalArgumentException, so a returned
        // instance always holds a non-null query.
        if (bundle.containsKey("query")) {
            String query;
            query = bundle.getString("query");
            if (query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
            returnValue.arguments.put("query", query);
        } else {
            throw new IllegalArgumentException("Required argument \"query\" is missing and does not have an android:defaultValue");
        }
        return returnValue;
    }

    @SuppressWarnings("unused")
    @NonNull
    public String getQuery() {
        return (String) arguments.get("query");
    }

    @SuppressWarnings("RedundantIfStatement")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && getClass() == object.getClass()) {
            SearchFragmentArgs that = (SearchFragmentArgs) object;
            // Two instances are equal when both hold the query key or both lack it, and their
            // query values match, null included.
            if (arguments.containsKey("query") != that.arguments.containsKey("query")) {
                return false;
            }
            if (getQuery() != null ? !getQuery().equals(that.getQuery()) : that.getQuery() != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With one argument the hash is 31 plus the query's hash, or 31 for a null query.
        result = 31 * result + (getQuery() != null ? getQuery().hashCode() : 0);
        return result;
    }

    @SuppressWarnings("unused")
    @Override
    public String toString() {
        return "SearchFragmentArgs{"
                + "query=" + getQuery()
                + "}";
    }

}
