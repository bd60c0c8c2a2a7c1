package app.camera;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;

import com.caltano.platform.framework.mvi.CommonState;

/**
 * Stateless singleton. Each createState call builds a new state object.
 */
public final class DefaultScreenState implements CashOutMethodsModelStateFactoryContract {
    public static final DefaultScreenState INSTANCE = new DefaultScreenState();

    private DefaultScreenState() {
    }

    @Override
    public CameraPermissionModelState createState() {
        // Kotlin default-argument form. 255 (binary 11111111) defaults all eight CommonState
        // arguments, and 14 (binary 1110) defaults the second to fourth state arguments.
        return new CameraPermissionModelState(new CommonState(null, null, null, null, null, false, null, false, 255, null), null, false, false, 14, null);
    }
}
