package app.core;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ActivityComponentFactory implements Factory {
  /**
   * Creates the consent manager for the given activity and passes it through Preconditions.checkNotNullFromProvides.
   */
  public static Checkable2 createComponent(
      ConsentManagerFactory consentManagerFactory, Activity activity) {

    return Preconditions.checkNotNullFromProvides(consentManagerFactory.createConsentManager(activity));
  }
}
