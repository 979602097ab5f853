/*
 * Wraps runtime permission checks and requests for one activity, with a fixed fine and coarse
 * location pair as a shortcut. registerRequestPermissionLauncher must run first, because the
 * launcher is lateinit and a request made before it throws UninitializedPropertyAccessException.
 * AndroidX also requires registerForActivityResult to be called before the activity is started.
 * Results come back through the launcher callback, which calls either the granted or the denied
 * lambda.
 */
package de.obrebex.app.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

class PermissionHelper(var activity: AppCompatActivity) {
    private lateinit var permissionsRequestLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Stops at the first permission not granted and returns false; an empty list returns true.
     */
    fun hasPermissions(permissions: MutableList<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission( activity.baseContext, permission) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun requestPermissions(permissions: MutableList<String>) {
        permissionsRequestLauncher.launch(permissions.toTypedArray())
    }

    fun requestLocationPermissions() {
        requestPermissions(mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun hasLocationPermissions(): Boolean {
        return hasPermissions(mutableListOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun registerRequestPermissionLauncher(onPermissionsGranted: () -> Unit, onPermissionsDenied: (permissions: List<String>) -> Unit) {
        permissionsRequestLauncher =
            activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
                val notGrantedPermissions =
                    permissions.filterNot { it.value == true }.map { it.key }
                if (notGrantedPermissions.isEmpty()) {
                    onPermissionsGranted()
                } else {
                    onPermissionsDenied(notGrantedPermissions)
                }

            }

    }
}
