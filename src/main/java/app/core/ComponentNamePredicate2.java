/*
 * Adapts a ComponentName check to the Predicate interface. test casts its argument to
 * ComponentName and returns the result of IntentSanitizer.Builder.a. and, negate and or build
 * composed predicates through PredicateDefaults.
 */
package app.core;

import android.content.ComponentName;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class ComponentNamePredicate2 implements Predicate {
    @Override
    public final boolean test(Object obj) {
        ComponentName componentName = (ComponentName) obj;
        return IntentSanitizer.Builder.a(componentName);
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
