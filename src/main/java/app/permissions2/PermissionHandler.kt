package app.permissions2

/**
 * Asks for and reads the device permissions the app uses, in the app's own terms.
 */
interface PermissionHandler {
    suspend fun openSettings()

    suspend fun requestPermission(permission: Permission): PermissionState

    suspend fun getPermissionState(permission: Permission): PermissionState

    enum class Permission { CAMERA, LOCATION, COARSE_LOCATION, REMOTE_NOTIFICATION }

    enum class PermissionState { NotDetermined, Granted, Denied, DeniedAlways }
}
