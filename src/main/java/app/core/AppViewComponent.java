package app.core;

import com.belmerix.launcher3.custom.CustomContentView;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The view component type, built for views inside an activity.
 */
public abstract class AppViewComponent implements ViewComponent, GeneratedComponent {
    public abstract void inject(CustomContentView customContentView);
}
