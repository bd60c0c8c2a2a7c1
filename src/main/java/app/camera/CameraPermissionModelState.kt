/*
 * Holds the camera-permission screen state as an immutable value. Permission defaults to Denied
 * and both flags default to false; withCommonState returns a copy that replaces only commonState.
 */
package app.camera

import app.permissions2.PermissionHandler.PermissionState
import app.viewmodel.ModelState
import com.caltano.platform.framework.mvi.CommonState

data class CameraPermissionModelState(
    override val commonState: CommonState,
    val permissionState: PermissionState = PermissionState.Denied,
    val skipPermissionRequest: Boolean = false,
    val shouldShowDialog: Boolean = false,
): ModelState {
    override fun withCommonState(commonState: CommonState): CameraPermissionModelState = copy(commonState = commonState)
}
