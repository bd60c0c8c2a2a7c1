// Stand-in for moko-permissions' permission modules (permissions-camera, -location, -notifications),
// which no registry here serves; the core (Permission, PermissionState, the exceptions) is the real
// permissions-android package. Each permission names the Android permissions it asks for.
package dev.icerock.moko.permissions

import android.Manifest
import android.content.Context
import android.os.Build

private class PlatformPermission(private val names: List<String>) : Permission {
    override val delegate: PermissionDelegate = object : PermissionDelegate {
        override fun getPermissionStateOverride(applicationContext: Context): PermissionState? = null
        override fun getPlatformPermission(): List<String> = names
    }
}

private val cameraPermission: Permission = PlatformPermission(listOf(Manifest.permission.CAMERA))
private val locationPermission: Permission = PlatformPermission(
    listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
)
private val coarseLocationPermission: Permission = PlatformPermission(listOf(Manifest.permission.ACCESS_COARSE_LOCATION))
private val notificationPermission: Permission = PlatformPermission(
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(Manifest.permission.POST_NOTIFICATIONS) else emptyList(),
)

val Permission.Companion.CAMERA: Permission get() = cameraPermission
val Permission.Companion.LOCATION: Permission get() = locationPermission
val Permission.Companion.COARSE_LOCATION: Permission get() = coarseLocationPermission
val Permission.Companion.REMOTE_NOTIFICATION: Permission get() = notificationPermission
