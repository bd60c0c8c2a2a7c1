package camera.state

import app.camera.ScreenState
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.feature.bralevo.presentation.camera.CameraArguments
import com.caltano.platform.feature.bralevo.presentation.camera.CameraIntent

/**
 * The receipt camera as its handler drives it; the camera permission is its child.
 */
interface CameraContract : ChildKey {
    val permissionState: ScreenState

    fun loadInitialValues(arguments: CameraArguments)

    fun onIntent(intent: CameraIntent)

    fun onNavigationEvent(event: NavigationEvent)
}
