package challenge;

import app.viewmodel.ChallengeDetailsChildViewModel;

/**
 * Has no members of its own and only narrows ChallengeDetailsChildViewModel.
 */
public interface ChallengesMarker extends ChallengeDetailsChildViewModel {
}
