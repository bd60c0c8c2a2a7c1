/*
 * Details child view model that exposes banner, footer and summary child view models, accepts
 * composite arguments and forwards navigation events.
 */
package challenge;

import app.loyalty.bralevo.BraleVoChild;
import app.viewmodel.ChallengeDetailsChildViewModel;
import app.viewmodel.NavigationEvent;
import com.caltano.platform.ui.loyalty.challenges.details.ChallengeDetailsCompositeArguments;

import nearbystores.NearbyStoresViewModel2;

public interface ChallengesViewState extends ChallengeDetailsChildViewModel {
    NearbyStoresViewModel2 getBanner();

    ChallengesMarker getFooter();

    BraleVoChild getSummary();

    void setArguments(ChallengeDetailsCompositeArguments args);

    void navigate(NavigationEvent event);
}
