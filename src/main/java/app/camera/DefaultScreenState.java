/*
 * Singleton factory giving the camera permission screen its starting state, with permission Denied
 * and both boolean flags false.
 */
package app.camera;

import app.permissions2.PermissionHandler;
import app.viewmodel.CashOutMethodsModelStateFactoryContract;

import com.caltano.platform.framework.mvi.CommonState;

public final class DefaultScreenState implements CashOutMethodsModelStateFactoryContract {
    public static final DefaultScreenState INSTANCE = new DefaultScreenState();

    private DefaultScreenState() {
    }

    /**
     * Returns a fresh state object on every call, so the singleton itself caches nothing.
     */
    @Override
    public CameraPermissionModelState createInitialState() {
        // All eight CommonState arguments and the three state arguments at their defaults.
        return new CameraPermissionModelState(new CommonState(), PermissionHandler.PermissionState.Denied, false, false);
    }
}
