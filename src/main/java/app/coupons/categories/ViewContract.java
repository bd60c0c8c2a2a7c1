/*
 * Marker interface that adds no members to ChallengeDetailsChildViewModel.
 */
package app.coupons.categories;

import app.viewmodel.ChallengeDetailsChildViewModel;

public interface ViewContract extends ChallengeDetailsChildViewModel {
}
