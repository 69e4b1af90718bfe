package app.core;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * A predicate that tests an object and returns the result as a boolean.
 */
public final class IntentFilterPredicate implements Predicate {


    /**
     * and, negate and or delegate to PredicateDefaults, with this instance as the first operand.
     */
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

    /**
     * The result comes only from IntentSanitizer.Builder.i. This class holds no state.
     */
    @Override
    public final boolean test(Object o) {
        return IntentSanitizer.Builder.i(o);
    }
}
