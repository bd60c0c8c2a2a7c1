/*
 * Singleton factory whose initial details state holds a fresh CommonState, an empty string, a null
 * field and Unknown progress status; each call builds a new state.
 */
package challenge;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;

import com.caltano.platform.framework.mvi.CommonState;
import com.caltano.platform.ui.loyalty.challenges.model.ChallengeProgressStatus;

public final class ChallengesDefaults implements CashOutMethodsModelStateFactoryContract {
    public static final ChallengesDefaults INSTANCE = new ChallengesDefaults();

    private ChallengesDefaults() {
    }

    @Override
    public ChallengeDetailsModelState createInitialState() {
        return new ChallengeDetailsModelState(new CommonState(), "", null, ChallengeProgressStatus.Unknown);
    }
}
