package app.core;

import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component type of views inside a fragment. No view of the app is injected through it.
 */
public abstract class AppViewWithFragmentComponent implements ViewWithFragmentComponent, GeneratedComponent {
}
