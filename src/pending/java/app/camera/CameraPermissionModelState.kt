package app.camera

import app.permissions2.Permissions
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

/**
 * Starts as Denied, with the request not skipped and no dialog shown, until updated.
 */
data class CameraPermissionModelState(
    override val commonState: CommonState,
    val permissionState: Permissions.Status = Permissions.Status.Denied,
    val skipPermissionRequest: Boolean = false,
    val shouldShowDialog: Boolean = false,
): ModelState {
    override fun withCommonState(commonState: CommonState): CameraPermissionModelState = copy(commonState = commonState)
}
