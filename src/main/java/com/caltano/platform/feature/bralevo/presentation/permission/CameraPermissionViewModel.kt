/*
 * Runs a camera permission screen. On start it reads and logs the camera permission state, then
 * either marks the request as handled after a denial or asks the system through a
 * MobileCameraPermission wrapper around the second controller. Every permission result is passed
 * through onPermissionStateChanged into the model state, where Denied and DeniedAlways also turn
 * the dialog flag on. User actions arrive as intents and are handled against the current state,
 * and buildViewState maps each state to dialog content whose button sends the settings intent. No
 * data is loaded.
 */
package com.caltano.platform.feature.bralevo.presentation.permission

import app.analytics.events.BraleVoPermission
import app.camera.CameraPermissionModelState
import app.camera.DefaultScreenState
import app.camera.ScreenState
import dispatchers.SingleThreadDispatcher
import app.permissions.PermissionsController
import app.permissions2.PermissionHandler as PermissionController
import app.permissions2.PermissionHandler.Permission
import app.permissions2.PermissionHandler.PermissionState
import app.outcome.Result2
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.scan.SwiftlyScanViewState

class CameraPermissionViewModel(
    private val permissionController: PermissionController,
    private val permissionControllerIcerock: PermissionsController,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : DataLoadViewModel<CameraPermissionArguments, CameraPermissionModelState, CameraPermissionIntent, CameraPermissionViewState>(
        singleThreadDispatcher,
        DefaultScreenState.INSTANCE.createInitialState(),
        viewModelDependencies
    ),
    ScreenState {
    private val resources = viewModelDependencies.stringProvider

    /**
     * Every intent goes through sendIntent, the same path onPermissionDialogConfirmed uses for the
     * settings intent.
     */
    override fun onIntent(intent: CameraPermissionIntent) = sendIntent(intent)

    /**
     * The screen loads nothing, so any refresh, forced or not, reports success at once.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    override fun onStart() {
        super.onStart()
        // The flow calls suspend functions, so it runs in a coroutine, and each call to onStart
        // launches a new run of it.
        launch {
            runPermissionRequestFlow()
        }
    }

    override suspend fun handleIntent(
        currentState: CameraPermissionModelState,
        intent: CameraPermissionIntent
    ) {
        when (intent) {
            is CameraPermissionIntent.OnSystemPreferenceRequest -> {
                permissionController.openSettings()
            }

            is CameraPermissionIntent.OnPermissionRequest -> {
                // The choice follows the stored state. DeniedAlways opens settings instead of
                // asking again, Denied or NotDetermined ask the system, and Granted does nothing.
                if (currentState.permissionState ==
                    PermissionState.DeniedAlways
                ) {
                    permissionController.openSettings()
                } else if (currentState.permissionState ==
                    PermissionState.Denied ||
                    currentState.permissionState ==
                    PermissionState.NotDetermined
                ) {
                    requestCameraPermission()
                }
            }

            is CameraPermissionIntent.OnDismissDialog -> {
                // Only the dialog flag is cleared and permissionState is kept, so the next
                // permission result recomputes the flag and can show the dialog again.
                updateState {
                    it.withDialogDismissed()
                }
            }
        }
    }

    override fun buildViewState(currentState: CameraPermissionModelState): CameraPermissionViewState {
        val showDialog = currentState.shouldShowDialog
        val titleState = SwiftlyHeadlineViewState.Simple(
            title = resources.getString(StringResourceKey.receipt_scan_camera_permission_required_title)
        )
        val description = resources.getString(StringResourceKey.receipt_scan_camera_permission_required_message)
        val cta =
            SwiftlyButtonViewState(
                content =
                    SwiftlyButtonContent.Text(
                        text =
                            resources.getString(StringResourceKey.receipt_scan_camera_permission_required_cta)
                    ),
                style = ButtonStyle.Primary,
                state = ButtonState.Active,
                height = ButtonSize.Tall
            )
        // The dialog's button is bound to onPermissionDialogConfirmed, so tapping it opens system
        // settings through OnSystemPreferenceRequest rather than starting a new system prompt.
        val deniedState =
            SwiftlyScanViewState.Request(
                descriptionText = description,
                swiftlyHeadlineViewState = titleState,
                swiftlyButtonViewState = cta,
                requestPermission = ::onPermissionDialogConfirmed
            )

        // isPrepared is true only for Granted. The access-required dialog mirrors
        // skipPermissionRequest, which the start flow sets after a denial or after its own
        // request.
        return CameraPermissionViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(this, currentState, resources),
            cameraPermissionDialog = deniedState,
            shouldShowDialog = showDialog,
            isPrepared = currentState.permissionState == PermissionState.Granted,
            shouldShowCameraAccessRequiredDialog = currentState.skipPermissionRequest
        )
    }

    private suspend fun runPermissionRequestFlow() {
        // The state is stored before it is logged and branched on, so Denied or DeniedAlways
        // raises the dialog flag before the branch below runs.
        val permissionState = permissionController.getPermissionState(Permission.CAMERA)
        onPermissionStateChanged(permissionState)
        viewModelDependencies.logger.logEvent(
            BraleVoPermission(
                permissionState.name
            )
        )
        when (permissionState) {
            // After an earlier denial, no prompt is made here. Setting skipPermissionRequest shows
            // the access-required dialog instead.
            PermissionState.DeniedAlways, PermissionState.Denied -> {
                updateState { it.withPermissionGrantedAfterRequest() }
            }

            PermissionState.NotDetermined -> {
                // Check if we should skip showing the permission request dialog
                if (!currentState().skipPermissionRequest) {
                    // The Boolean from ensurePermission is ignored and skipPermissionRequest is
                    // set whatever it returns, so a later run that still sees NotDetermined goes
                    // straight to verifyCameraPermission.
                    createPermissionRequester().ensurePermission()
                    updateState { it.withPermissionGranted() }
                }
                // This runs whether or not the request above ran.
                verifyCameraPermission()
            }

            // Nothing more is needed, because the state stored above already makes isPrepared
            // true.
            PermissionState.Granted -> {}
        }
    }

    private suspend fun verifyCameraPermission() {
        // The state is re-read and stored after any request above, and then the second controller
        // is asked whether access is granted. Only a true answer is logged, as "Granted", so a
        // refusal adds no second event.
        onPermissionStateChanged(permissionController.getPermissionState(Permission.CAMERA))
        val permission =
            createPermissionRequester().requestPermission()
        if (permission) {
            viewModelDependencies.logger.logEvent(BraleVoPermission("Granted"))
        }
    }

    /**
     * A new wrapper is built for each call. It holds only the controller, so nothing carries over
     * between calls.
     */
    private fun createPermissionRequester(): MobileCameraPermission {
        return MobileCameraPermission(permissionControllerIcerock)
    }

    private fun onPermissionDialogConfirmed() {
        sendIntent(CameraPermissionIntent.OnSystemPreferenceRequest)
    }

    /**
     * This asks the system through permissionController and stores the state it returns, which
     * sets or clears the dialog flag.
     */
    private suspend fun requestCameraPermission() {
        onPermissionStateChanged(permissionController.requestPermission(Permission.CAMERA))
    }

    /**
     * Every permission result in this class passes through this lambda, so the dialog rule in
     * withPermissionState applies to all of them.
     */
    private val onPermissionStateChanged: (PermissionState) -> Unit = { newPermissionState ->
        applyPermissionState(newPermissionState)
    }

    private fun applyPermissionState(newPermissionState: PermissionState) {
        updateState { it.withPermissionState(newPermissionState) }
    }

    /**
     * The flag is recomputed for each new state. For example, Denied gives true, while Granted or
     * NotDetermined gives false, which also overrides an earlier dismissal.
     */
    private fun CameraPermissionModelState.withPermissionState(newPermissionState: PermissionState): CameraPermissionModelState {
        return copy(
            permissionState = newPermissionState,
            shouldShowDialog =
                when (newPermissionState) {
                    PermissionState.DeniedAlways -> true
                    PermissionState.Denied -> true
                    else -> false
                }
        )
    }

    /**
     * Both this and withPermissionGranted set only skipPermissionRequest, and neither one touches
     * permissionState or the dialog flag.
     */
    private fun CameraPermissionModelState.withPermissionGrantedAfterRequest(): CameraPermissionModelState {
        return copy(skipPermissionRequest = true)
    }

    private fun CameraPermissionModelState.withPermissionGranted(): CameraPermissionModelState {
        return copy(skipPermissionRequest = true)
    }

    private fun CameraPermissionModelState.withDialogDismissed(): CameraPermissionModelState {
        return copy(shouldShowDialog = false)
    }
}
