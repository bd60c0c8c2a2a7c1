package com.caltano.platform.feature.bralevo.presentation.permission

import app.core.logger
import app.permissions.PermissionDeniedException
import dev.icerock.moko.permissions.CAMERA
import dev.icerock.moko.permissions.DeniedException
import dev.icerock.moko.permissions.Permission as PermissionType
import app.permissions.PermissionsController

/**
 * Bound to the camera permission only.
 */
internal data class MobileCameraPermission(private val permissionsController: PermissionsController) {
    private val permissionType = PermissionType.CAMERA

    suspend fun requestPermission(): Boolean {
        return permissionsController.isPermissionGranted(permissionType)
    }

    /**
     * Asks the system first. Returns false only when the controller throws, as it does when the
     * user refuses. Otherwise it returns true, including after app settings were opened.
     */
    suspend fun ensurePermission(): Boolean {
        return try {
            permissionsController.requestPermission(permissionType)
            val granted = requestPermission()
            if (!granted) {
                permissionsController.openAppSettings()
            }
            true
        } catch (e: PermissionDeniedException) {
            false
        } catch (e: DeniedException) {
            false
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is logged. A denial returns false without a log line.
            logger.d(tag = logger.tag) { e.toString() }
            false
        }
    }
}
