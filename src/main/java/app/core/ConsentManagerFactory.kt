/*
 * Builds the consent manager implementation for an activity and hands it back only as Checkable2.
 */
package app.core

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.gdpr.lib.ConsentManagerImpl

class ConsentManagerFactory {
    fun createConsentManager(activity: Activity): Checkable2 {
        // The cast throws ClassCastException unless the activity is an AppCompatActivity.
        return ConsentManagerImpl(activity as AppCompatActivity)
    }
}
