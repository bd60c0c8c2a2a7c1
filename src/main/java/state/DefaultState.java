/*
 * A singleton factory for initial screen state: each createInitialState call builds a new
 * TransactionDetailsState, so callers never share one state object.
 */
package state;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;

import com.caltano.platform.framework.mvi.CommonState;

import org.jetbrains.annotations.NotNull;

public final class DefaultState implements CashOutMethodsModelStateFactoryContract {

    @NotNull
    public static final DefaultState INSTANCE = new DefaultState();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private DefaultState() {}

    @NotNull
    @Override
    public TransactionDetailsState createInitialState() {
        return new TransactionDetailsState();
    }
}
