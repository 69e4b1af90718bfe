/*
 * Adapts a UriMatcher to the Predicate interface. test casts its argument to Uri and returns
 * UriMatcherCompat.a's result for the stored matcher. and, negate and or build composed predicates
 * through PredicateDefaults.
 */
package app.core;

import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class UriMatcherPredicate implements Predicate {
    /**
     * Set once by the constructor and used by every test call.
     */
    public final UriMatcher matcher;

    public UriMatcherPredicate(UriMatcher uriMatcher) {
        this.matcher = uriMatcher;
    }

    @Override
    public final boolean test(Object obj) {
        // An argument that is not a Uri throws ClassCastException.
        Uri uri = (Uri) obj;
        return UriMatcherCompat.a(this.matcher, uri);
    }

    @Override
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }
}
