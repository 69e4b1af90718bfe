package app.core

import com.facebook.FacebookSdk
import java.util.concurrent.ConcurrentHashMap

/**
 * This class is responsible for managing the cache of Gatekeepers.  Each application gets its
 * own set of Gatekeepers.  Gatekeepers can be retrieved by using the getter methods with
 * the GateKeeper name as the key.
 */
class GateKeeperRegistry {
    /**
     * The outer map is keyed by app id. Each inner map is keyed by gatekeeper name.
     */
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        // Returns a copy, so later changes don't show in it. Null when the app has none.
        return gateKeepersByApp[appId]?.let {
            ArrayList<GateKeeper>(it.values)
        }
    }

    fun getGateKeeper(appId: String, name: String): GateKeeper? {
        return gateKeepersByApp[appId]?.get(name)
    }

    /**
     * Defaults to the app id the Facebook SDK is configured with.
     */
    fun clearGateKeepers(appId: String = FacebookSdk.getApplicationId()) {
        gateKeepersByApp.remove(appId)
    }

    fun addGateKeeper(appId: String, gateKeeper: GateKeeper) {
        if (!gateKeepersByApp.containsKey(appId)) {
            gateKeepersByApp.putIfAbsent(appId, ConcurrentHashMap())
        }
        // A gatekeeper with the same name replaces the earlier one.
        gateKeepersByApp[appId]?.put(gateKeeper.name, gateKeeper)
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        // Replaces the app's whole set rather than merging into it.
        gateKeepersByApp[appId] = ConcurrentHashMap<String, GateKeeper>().also { map ->
            for (gateKeeper in gateKeeperList) {
                map[gateKeeper.name] = gateKeeper
            }
        }
    }
}
