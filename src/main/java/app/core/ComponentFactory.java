package app.core;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ComponentFactory implements Factory<NotificationPermissionRequester> {
  public static NotificationPermissionRequester createComponent(ActivityHelperFactory factory,
      Context context) {
    // The result of factory.create(context) goes through Preconditions.checkNotNullFromProvides and is then cast to
    // NotificationPermissionRequester.
    return Preconditions.checkNotNullFromProvides(factory.create(context));
  }
}
