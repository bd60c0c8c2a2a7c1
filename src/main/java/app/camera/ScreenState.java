package app.camera;

import app.viewmodel.ChildKey;
import com.caltano.platform.feature.bralevo.presentation.permission.CameraPermissionIntent;

/**
 * The camera permission screen, a child of the camera, as the camera's handler drives it.
 */
public interface ScreenState extends ChildKey {
    void onIntent(CameraPermissionIntent intent);
}
