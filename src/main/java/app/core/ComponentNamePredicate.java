/*
 * Predicate over ComponentName values whose and, negate and or come from PredicateDefaults. test
 * casts its argument to ComponentName, so any other type throws ClassCastException, and returns
 * what IntentSanitizer.Builder.j gives for it.
 */
package app.core;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {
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
        return IntentSanitizer.Builder.j((ComponentName) obj);
    }
}
