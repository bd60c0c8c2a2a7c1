package app.permissions

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import dev.icerock.moko.permissions.Permission
import dev.icerock.moko.permissions.PermissionState

/**
 * Runtime permission handling.
 */
interface PermissionsController {

    /**
     * Binds the controller to the given [lifecycle] and [fragmentManager].
     */
    fun bind(lifecycle: Lifecycle, fragmentManager: FragmentManager)

    /**
     * Checks whether the user has granted the given [permission].
     *
     * @param permission the [Permission] to check status for.
     */
    suspend fun checkPermission(permission: Permission): PermissionState

    /**
     * Tells whether the given [permission] is granted.
     */
    suspend fun isPermissionGranted(permission: Permission): Boolean

    /**
     * Requests the given [permission].
     *
     * @param permission The [Permission] to request
     */
    suspend fun requestPermission(permission: Permission)


    /**
     * Opens the application's settings page.
     *
     */
    fun openAppSettings()

    companion object {
        // Each call builds a new PermissionsControllerImpl, so callers must keep and bind the
        // instance they use. Nothing is cached here.
        fun create(
            resolverFragmentTag: String = "PermissionsControllerResolver",
            applicationContext: Context
        ): PermissionsController{
            // resolverFragmentTag and applicationContext are passed through unchanged.
            return PermissionsControllerImpl(resolverFragmentTag, applicationContext)
        }
    }
}
