package com.belmerix.referrer.lib

/**
 * Keeps the flag that says the first attribution was already reported as an app open.
 */
interface AttributionManager {

    fun hasAppOpenConversion(): Boolean

    /**
     * @return true when the flag was stored
     */
    fun setHasAppOpenConversion(): Boolean
}
