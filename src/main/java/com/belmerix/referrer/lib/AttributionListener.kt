/*
 * Reporting callbacks the attribution listeners call with the four-key parameter map.
 */
package com.belmerix.referrer.lib

interface AttributionListener {
    fun onReportAppOpen(attributionParams: Map<String, String>, onSuccess: () -> Unit)

    fun onReportAttributionChange(attributionParams: Map<String, String>)
}
