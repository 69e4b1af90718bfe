/*
 * Pushes one ad-personalisation consent choice to each ad and attribution SDK. updateConsent saves
 * the choice in default SharedPreferences, then updates Adjust, AppLovin and Facebook in turn.
 * Each SDK call catches its own exception and logs it, so one failing SDK does not stop the
 * others.
 */
package app.core

import android.content.Context
import androidx.preference.PreferenceManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustThirdPartySharing
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.ads.AdSettings
import timber.log.Timber

object ConsentManager {
    private fun updateAdjustConsent(context: Context, consent: Boolean) {
        try {
            // Consent maps directly to enabling or disabling third-party sharing.
            Adjust.trackThirdPartySharing(AdjustThirdPartySharing(consent))
        } catch (e: Exception) {
            Timber.e("updateAdjustConsent: error. ${e.message}")
        }
    }

    private fun updateAppLovinConsent(context: Context, consent: Boolean) {
        try {
            AppLovinPrivacySettings.setHasUserConsent(consent, context)
        } catch (e: Exception) {
            Timber.e("updateAppLovinConsent: error. ${e.message}")
        }
    }

    private fun updateFacebookConsent(context: Context, consent: Boolean) {
        try {
            if (consent) {
                // An empty options array clears Limited Data Use when consent is given.
                AdSettings.setDataProcessingOptions(arrayOf())
            } else {
                // Without consent, the LDU option is set, with country and state arguments of 0.
                AdSettings.setDataProcessingOptions(arrayOf("LDU"), 0, 0)
            }
        } catch (e: Exception) {
            Timber.e("updateFacebookConsent: error. ${e.message}")
        }
    }

    /**
     * This is separate from updateConsent, and the caller must invoke it on its own.
     */
    fun updateAppLovinDoNotSell(context: Context, doNotSell: Boolean) {
        try {
            AppLovinPrivacySettings.setDoNotSell(doNotSell, context)
        } catch (e: Exception) {
            Timber.e("updateAppLovinConsent: error. ${e.message}")
        }
    }

    fun updateConsent(context: Context, consent: Boolean) {
        // apply writes the preference asynchronously and runs before the SDK updates.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("consent.allow_personalized_ads", consent).apply()
        updateAdjustConsent(context, consent)
        updateAppLovinConsent(context, consent)
        updateFacebookConsent(context, consent)
    }
}
