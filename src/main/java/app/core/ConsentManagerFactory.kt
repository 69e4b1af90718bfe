package app.core

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.gdpr.lib.ConsentManagerImpl

class ConsentManagerFactory {
    fun createConsentManager(activity: Activity): Checkable {
        // This cast throws ClassCastException unless the activity is an AppCompatActivity.
        return ConsentManagerImpl(activity as AppCompatActivity)
    }
}
