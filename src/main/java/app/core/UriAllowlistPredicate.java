/*
 * Predicate that casts each tested object to Uri and passes the check to
 * IntentSanitizer.Builder.m. The and, negate and or combinators are built by PredicateDefaults
 * from this instance. A non-Uri argument throws ClassCastException.
 */
package app.core;

import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class UriAllowlistPredicate implements Predicate {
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

  @Override
  public final boolean test(Object obj) {
    return IntentSanitizer.Builder.m((Uri) obj);
  }
}
