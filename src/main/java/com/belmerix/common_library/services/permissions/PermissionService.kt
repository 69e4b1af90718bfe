/*
 * Contract for a permission flow: callers observe the returned LiveData and forward permission
 * results to this service.
 */
package com.belmerix.common_library.services.permissions

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData

interface PermissionService {
    val REQUEST_CODE: Int

    /**
     * Both callbacks default to no-ops when omitted.
     */
    fun whenPermissionHasBeenGranted(
        activity: FragmentActivity,
        showRationaleFunctionality: () -> Unit = {},
        requestAnalytics: () -> Unit = {}
    ): LiveData<Boolean>

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
