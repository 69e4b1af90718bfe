/*
 * Asks an activity for storage read and write permission and reports the outcome through one
 * shared LiveData. whenPermissionHasBeenGranted checks both permissions, requests them if either
 * is missing, and returns the LiveData. The host must forward its permission result to
 * onRequestPermissionsResult, which sets the value to true on a grant. The value is only ever set
 * to true, so a denial leaves it unchanged.
 */
package com.belmerix.common_library.services.permissions

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ImageReadWriteExternalStoragePermissionService : PermissionService {

    /**
     * Results are matched against this code, so it must equal the one passed to
     * requestPermissions.
     */
    override val REQUEST_CODE = 4242
    private val _isGranted = MutableLiveData<Boolean>()
    private val isQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    private val permissions = listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    // From Android Q on, these storage permissions are treated as already granted
    private fun isAlreadyGranted(activity: FragmentActivity, permission: String): Boolean {
        return isQ || ContextCompat.checkSelfPermission(
            activity,
            permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun shouldShowRationale(activity: FragmentActivity, perms: List<String>): Boolean {
        for (permission in perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, which belongs to the write permission given the list
        // order.
        if (requestCode == REQUEST_CODE && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            _isGranted.value = true
        }
    }

    override fun whenPermissionHasBeenGranted(
        activity: FragmentActivity,
        showRationaleFunctionality: () -> Unit,
        requestAnalytics: () -> Unit
    ): LiveData<Boolean> {
        val isWriteGranted = isAlreadyGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val isReadGranted = isAlreadyGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)

        if (!isWriteGranted || !isReadGranted) {
            // The rationale callback runs first, and the request is still made right after it.
            if (shouldShowRationale(activity, permissions)) {
                showRationaleFunctionality.invoke()
            }
            ActivityCompat.requestPermissions(activity, permissions.toTypedArray(), REQUEST_CODE)

            requestAnalytics.invoke()
        }

        // When both are already held, the value is set at once, so observers see true without a
        // request.
        if (isWriteGranted && isReadGranted) {
            _isGranted.value = true
        }
        return _isGranted
    }
}
