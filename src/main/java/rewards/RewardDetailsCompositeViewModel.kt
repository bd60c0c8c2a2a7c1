package rewards

import app.rewards.details.RewardDetailsViewModel
import app.viewmodel.ChildKey
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewModel

/** The reward details screen: the reward's details child and the stores near where it can be used. */
interface RewardDetailsCompositeViewModel : ChildKey {
    val rewardDetailsViewModel: RewardDetailsViewModel
    val nearbyStoresViewModel: NearbyStoresViewModel
}
