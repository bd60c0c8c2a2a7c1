package app.challenge2;

import app.viewmodel.ChallengeDetailsChildViewModel;

/**
 * Adds no members beyond those inherited from ChallengeDetailsChildViewModel.
 */
public interface ExtendedSpec extends ChallengeDetailsChildViewModel {}
