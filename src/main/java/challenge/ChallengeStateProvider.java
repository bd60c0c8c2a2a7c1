/*
 * Factory whose createInitialState returns a composite details state built from a new CommonState
 * and CommonViewState on each call.
 */
package challenge;

import app.viewmodel.CashOutMethodsModelStateFactoryContract;
import com.caltano.platform.framework.mvi.CommonState;
import com.caltano.platform.framework.mvi.CommonViewState;

public final class ChallengeStateProvider implements CashOutMethodsModelStateFactoryContract {
    @Override
    public ChallengeDetailsCompositeModelState createInitialState() {
        return new ChallengeDetailsCompositeModelState(new CommonState(), new CommonViewState());
    }
}
