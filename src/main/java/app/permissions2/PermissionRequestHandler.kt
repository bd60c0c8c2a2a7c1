/*
 * Adapts the injected PermissionsController to the app's PermissionHandler interface by turning
 * the app's permission enum into SDK permissions and SDK outcomes back into the app's
 * PermissionState. A request's outcome comes from whether the controller returns or which
 * exception it throws. A state check maps the state the controller reports and falls back to
 * NotDetermined on any exception. Each call goes straight to the controller, and the class holds
 * no state beyond it.
 */
package app.permissions2

import app.core.getLogger
import dev.icerock.moko.permissions.DeniedAlwaysException
import dev.icerock.moko.permissions.DeniedException
import app.permissions.PermissionsController
import dev.icerock.moko.permissions.CAMERA
import dev.icerock.moko.permissions.COARSE_LOCATION
import dev.icerock.moko.permissions.LOCATION
import dev.icerock.moko.permissions.REMOTE_NOTIFICATION
import dev.icerock.moko.permissions.Permission as SdkPermission
import dev.icerock.moko.permissions.PermissionState as SdkPermissionStatus

class PermissionRequestHandler(private val permissionsController: PermissionsController) :
    PermissionHandler {

    override suspend fun openSettings() = permissionsController.openAppSettings()

    override suspend fun requestPermission(
        permission: PermissionHandler.Permission
    ): PermissionHandler.PermissionState {
        // A normal return from the request counts as Granted, and the more specific
        // DeniedAlwaysException is caught before DeniedException so that a permanent denial maps
        // to DeniedAlways rather than Denied.
        try {
            permissionsController.requestPermission(permission.toSdkPermission())
            return PermissionHandler.PermissionState.Granted
        } catch (e: DeniedAlwaysException) {
            return PermissionHandler.PermissionState.DeniedAlways
        } catch (e: DeniedException) {
            return PermissionHandler.PermissionState.Denied
        } catch (e: IllegalStateException) {
            // An IllegalStateException from the controller is also reported as DeniedAlways, and
            // any other exception propagates to the caller.
            return PermissionHandler.PermissionState.DeniedAlways
        }
    }

    override suspend fun getPermissionState(permission: PermissionHandler.Permission): PermissionHandler.PermissionState {
        // The outer catch covers a failing checkPermission call and the inner one a failing
        // mapping, and both log under the PushNotification tag and answer NotDetermined instead of
        // throwing.
        try {
            val status = permissionsController.checkPermission(permission.toSdkPermission())
            return try {
                status.toPermissionState()
            } catch (e: Exception) {
                getLogger().d(tag = "PushNotification") { "getPermissionState error: $e" }
                PermissionHandler.PermissionState.NotDetermined
            }
        } catch (e: Exception) {
            getLogger().d(tag = "PushNotification") { "getPermissionState error: $e" }
            return PermissionHandler.PermissionState.NotDetermined
        }
    }

    private fun PermissionHandler.Permission.toSdkPermission() = when(this) {
        PermissionHandler.Permission.CAMERA -> SdkPermission.CAMERA
        PermissionHandler.Permission.LOCATION -> SdkPermission.LOCATION
        PermissionHandler.Permission.COARSE_LOCATION -> SdkPermission.COARSE_LOCATION
        PermissionHandler.Permission.REMOTE_NOTIFICATION -> SdkPermission.REMOTE_NOTIFICATION
    }

    private fun SdkPermissionStatus.toPermissionState() = when (this) {
        SdkPermissionStatus.NotDetermined -> PermissionHandler.PermissionState.NotDetermined
        SdkPermissionStatus.Granted -> PermissionHandler.PermissionState.Granted
        SdkPermissionStatus.Denied -> PermissionHandler.PermissionState.Denied
        // NotGranted collapses into Denied, so callers cannot tell it apart from an explicit
        // denial.
        SdkPermissionStatus.NotGranted -> PermissionHandler.PermissionState.Denied
        SdkPermissionStatus.DeniedAlways -> PermissionHandler.PermissionState.DeniedAlways
    }

}
