/*
 * Watches internet-capable networks through a callback registered at construction. Each available
 * or lost event becomes one overall yes/no answer for the listener. The answer is recomputed
 * across all networks, so losing one network still reports connected while another one has
 * internet. shutdown unregisters that callback.
 */
package app.core

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

/**
 * Reports to the listener whether any network currently offers internet access.
 */
internal class ConnectivityNetworkMonitor(
    private val connectivityManager: ConnectivityManager,
    private val listener: NetworkMonitor.Listener
) : NetworkMonitor {

    private val networkCallback: ConnectivityManager.NetworkCallback = object :
        ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyListeners(network, true)
        }

        override fun onLost(network: Network) {
            notifyListeners(network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
    }

    private fun hasInternet(network: Network): Boolean {
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    private fun notifyListeners(network: Network, wasConnected: Boolean) {
        // The network named in the event is judged by the event itself, while every other network
        // is checked through a capability lookup. Example: if Wi-Fi is lost while mobile data
        // reports internet, the listener gets true.
        val hasInternet = connectivityManager.allNetworks.any { net ->
            if (net == network) {
                wasConnected
            } else {
                hasInternet(net)
            }
        }
        listener.onConnectivityChange(hasInternet)
    }

    /**
     * This polls the current networks directly and returns false when none reports the internet
     * capability.
     */
    override fun isConnected(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            hasInternet(network)
        }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
