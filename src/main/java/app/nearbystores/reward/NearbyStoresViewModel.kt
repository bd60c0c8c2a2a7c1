/*
 * Exposes the nearby-store loads by forwarding each one to NearbyStoresRepository inside
 * withContext(coroutineContext), with DispatchedCoroutineContext built from the injected
 * dispatcher. The reward path swaps the reward id for its mapped entry id and adds the current
 * shopper id as customerId. The challenge path passes its arguments through unchanged.
 */
package app.nearbystores.reward

import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import app.coroutine.DispatchedCoroutineContext
import app.rewards2.RewardIdsMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class NearbyStoresViewModel constructor(
    dispatcher: CoroutineDispatcher,
    private val nearbyStoresRepository: NearbyStoresRepository,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val rewardIdsMapper: RewardIdsMapper
) : DispatchedCoroutineContext(dispatcher), NearbyStoresContract {

    override suspend fun loadNearbyStores(
        forceRefresh: Boolean,
        rewardId: String,
        latitude: Float,
        longitude: Float
    ) = withContext(coroutineContext) {
        // Arguments are evaluated in order: rewardIdsMapper.getEntry(rewardId).id first, then the
        // suspend getCurrentStoreName(). So a shopper who is not authenticated sends customerId ""
        // together with the mapped internal id.
        nearbyStoresRepository.getRewardStores(
            forceRefresh = forceRefresh,
            rewardInternalId = rewardIdsMapper.getEntry(rewardId).id,
            customerId = getCurrentStoreName(),
            latitude = latitude,
            longitude = longitude
        )
    }


    override suspend fun fetchNearbyStores(
        forceRefresh: Boolean,
        shopperId: String,
        latitude: Float,
        longitude: Float
    ) = withContext(coroutineContext) {
        nearbyStoresRepository.getChallengeStores(
            forceRefresh = forceRefresh,
            shopperId = shopperId,
            latitude = latitude,
            longitude = longitude
        )
    }

    // The shopper id is only used while the shopper is authenticated; otherwise empty.
    private suspend fun getCurrentStoreName(): String {
        // A failed result turned into null by getOrNull, a null shopperAccount and any auth state
        // other than AuthenticatedState2 all reach the elvis operator and yield "".
        return shopperAccountInteractor.getShopperAccountWithAuthInfo()
            .getOrNull()
            ?.run {
                val shopperId = shopperAccount?.swiftlyShopperId
                if (authStatus is AuthState.AuthenticatedState2) shopperId else null
            } ?: ""
    }
}
