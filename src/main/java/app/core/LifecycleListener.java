/*
 * Ties a callback to lifecycle events: onStart registers it with the ListenerRegistry for the
 * application context, onStop unregisters it, and onDestroy does nothing.
 */
package app.core;

import android.content.Context;

final class LifecycleListener implements SettingsObservable {
    private final Context appContext;
    final Listener callback;

    LifecycleListener(Context context, Listener callback) {
        // Only the application context is kept, not the context passed in.
        this.appContext = context.getApplicationContext();
        this.callback = callback;
    }

    private void register() {
        ListenerRegistry.get(appContext).register(callback);
    }

    private void unregister() {
        ListenerRegistry.get(appContext).unregister(callback);
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }
}
