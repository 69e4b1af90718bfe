/*
 * Adapts a java.util.function.Predicate to the androidx Predicate type, casting each tested object
 * to ClipData.Item before passing it on; and, or and negate build combinations through
 * PredicateDefaults.
 */
package app.core;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class ClipItemPredicate implements Predicate {
    public final java.util.function.Predicate delegate;

    public ClipItemPredicate(java.util.function.Predicate predicate) {
        this.delegate = predicate;
    }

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
        // A value that isn't a ClipData.Item fails the cast with ClassCastException.
        return this.delegate.test((ClipData.Item) obj);
    }
}
