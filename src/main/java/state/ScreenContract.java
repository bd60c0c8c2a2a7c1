/*
 * An empty interface that adds no members to ChallengeDetailsChildViewModel.
 */
package state;

import app.viewmodel.ChallengeDetailsChildViewModel;

public interface ScreenContract extends ChallengeDetailsChildViewModel {}
