/*
 * Predicate bound to a fixed value: test, and, or and negate all delegate to PredicateDefaults,
 * and test passes the stored value along with the argument.
 */
package app.core;

import androidx.core.util.Predicate;

public final class PredicateWrapper implements Predicate {
    public final Object value;

    public PredicateWrapper(Object value) {
        this.value = value;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateDefaults.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateDefaults.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateDefaults.or(this, other);
    }

    @Override
    public final boolean test(Object t) {
        return PredicateDefaults.test(value, t);
    }
}
