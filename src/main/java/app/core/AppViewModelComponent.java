package app.core;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Map;

/**
 * The view-model component type. Its map gives HiltViewModelFactory the provider of each view
 * model; no view model here is built with assisted arguments.
 */
public abstract class AppViewModelComponent implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    public abstract Map getEmptyViewModelMap();

    @Override
    public Map getHiltViewModelAssistedMap() {
        return getEmptyViewModelMap();
    }
}
