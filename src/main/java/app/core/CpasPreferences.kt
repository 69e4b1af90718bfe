/*
 * Keeps CPAS bookkeeping in the shared settings store: an installed-name set, a last-sync
 * timestamp, and string entries keyed by the package name itself. isInstalled and removeInstalled
 * work on those per-package keys from setPackageTarget, not on the stored set.
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.settings.Settings as PrefStore

object CpasPreferences {
    fun setPackageTarget(context: Context, packageName: String, target: String) {
        (PrefStore.getInstance(context)).putString(packageName, target)
    }
    private const val KEY_CPAS_INSTALLED = "cpas_installed"
    private const val KEY_LAST_CPAS_SYNC_MS = "last_app_cpas_sync"

    /**
     * An absent key yields an empty HashSet, and the !! throws only if the store still returns
     * null.
     */
    fun getCpasInstalled(context: Context): MutableSet<String> =
        PrefStore.getInstance(context).getStringSet(KEY_CPAS_INSTALLED, HashSet())!!

    fun isInstalled(context: Context, packageName: String): Boolean =
        (PrefStore.getInstance(context)).contains(packageName)

    fun removeInstalled(context: Context, packageName: String) {
        (PrefStore.getInstance(context)).remove(packageName)
    }

    fun setCpasInstalled(context: Context, cpasInstalled: Set<String>) {
        PrefStore.getInstance(context).putStringSet(KEY_CPAS_INSTALLED, cpasInstalled)
    }

    fun getLastCpasSync(context: Context): Long =
        PrefStore.getInstance(context).getLong(KEY_LAST_CPAS_SYNC_MS, 0L)

    fun markSynced(context: Context) {
        // Saves wall-clock milliseconds, and getLastCpasSync returns 0 until this has run once.
        PrefStore.getInstance(context).putLong(KEY_LAST_CPAS_SYNC_MS, System.currentTimeMillis())
    }
}
