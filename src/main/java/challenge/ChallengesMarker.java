package challenge;

import app.viewmodel.ChallengeDetailsChildViewModel;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsIntent;

/**
 * Narrows ChallengeDetailsChildViewModel to the details child, which takes the handler's intents.
 */
public interface ChallengesMarker extends ChallengeDetailsChildViewModel {
    void onIntent(ChallengeDetailsIntent intent);
}
