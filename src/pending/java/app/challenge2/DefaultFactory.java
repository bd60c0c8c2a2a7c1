package app.challenge2;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;

/// Factory that provides a model state with both values at their defaults.
public final class DefaultFactory implements CashOutMethodsModelStateFactoryContract {

    @Override
    public ChallengeListCompositeModelState create() {
        // Each call returns a new state. Every argument is null except the third, which is fixed
        // at 3.
        return new ChallengeListCompositeModelState(null, null, 3, null);
    }
}
