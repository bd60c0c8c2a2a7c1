package challenge;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;

public final class ChallengeStateProvider implements CashOutMethodsModelStateFactoryContract<ChallengeDetailsCompositeModelState> {
    @Override
    public ChallengeDetailsCompositeModelState initialState() {
        // Each call builds a new initial state object.
        return new ChallengeDetailsCompositeModelState(null, null, 3, null);
    }
}
