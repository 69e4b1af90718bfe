/*
 * An androidx Predicate over ClipData objects: test casts its argument to ClipData and returns
 * IntentSanitizer.Builder.q for it, while and, or and negate build combined predicates through
 * PredicateDefaults.
 */
package app.core;

import android.content.ClipData;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class PredicateDefaultsAdapter implements Predicate {
    @Override // androidx.core.util.Predicate
    public Predicate and(Predicate predicate) {
        return PredicateDefaults.and(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override // androidx.core.util.Predicate
    public Predicate or(Predicate predicate) {
        return PredicateDefaults.or(this, predicate);
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        // Anything other than ClipData fails the cast.
        return IntentSanitizer.Builder.q((ClipData) obj);
    }
}
