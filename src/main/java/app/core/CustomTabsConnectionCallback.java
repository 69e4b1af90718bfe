/*
 * Callback for a Custom Tabs service connection: told of a connection, with its client, or of a
 * disconnection.
 */
package app.core;

import androidx.browser.customtabs.CustomTabsClient;

public interface CustomTabsConnectionCallback {
    void onDisconnected();

    void onConnected(CustomTabsClient customTabsClient);
}
