package app.challenge2;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;
import com.caltano.platform.framework.mvi.CommonState;
import com.caltano.platform.framework.mvi.CommonViewState;

/// Factory that provides a model state with both values at their defaults.
public final class DefaultFactory implements CashOutMethodsModelStateFactoryContract {

    @Override
    public ChallengeListCompositeModelState createInitialState() {
        // Each call returns a new state.
        return new ChallengeListCompositeModelState(new CommonState(), new CommonViewState());
    }
}
