/*
 * Reports whether the app is running on Firebase Test Lab by reading a system setting, and falls
 * back to false whenever the lookup fails.
 */
package com.belmerix.utilities.reporting

import android.content.ContentResolver
import android.provider.Settings

object FirebaseUtilities {

    @JvmStatic
    fun isFirebaseTestLab(cr: ContentResolver): Boolean {
        var isTestLab = false
        try {
            // A missing setting returns null, which never equals "true"; any exception from the
            // lookup is swallowed, so the result stays false.
            isTestLab = "true" == Settings.System.getString(cr, "firebase.test.lab")
        } catch (ignore: Exception) {
        }
        return isTestLab
    }

}
