/*
 * Serves two kinds of nearby-store lists, each through its own CachedFetcher. Challenge stores are
 * keyed by shopper and position, and reward stores by reward, customer and position. Each fetcher
 * is built once per repository from three lambdas: a remote call to RemoteDataSource, a local load
 * and a local save. The challenge pair uses NearbyStoresLocalDataSource and the reward pair uses
 * RewardLocalDataSource. Both fetchers live as long as the repository. The public getters only
 * pack their arguments into the fetcher's key type and pass forceRefresh on as skipFallback.
 */
package app.nearbystores.reward

import app.fetch.CachedFetcher
import app.nearbystores.model.NearbyStore

internal class NearbyStoresRepositoryImpl(
        private val remoteDataSource: RemoteDataSource,
        private val challengeLocalDataSource: NearbyStoresLocalDataSource,
        private val rewardLocalDataSource: RewardLocalDataSource
) : NearbyStoresRepository {

    /**
     * The key is a Triple that each lambda destructures, so the remote call, the local load and
     * the save all receive the same shopperId, latitude and longitude that getChallengeStores
     * packed.
     */
    private val challengeStoresFlow = CachedFetcher(
            fromRemote = { (shopperId, latitude, longitude): Triple<String, Float, Float> ->
                remoteDataSource.fetchChallengeStores(
                        shopperId = shopperId,
                        latitude = latitude,
                        longitude = longitude
                )
            },
            fallback = { (shopperId, latitude, longitude): Triple<String, Float, Float> ->
                challengeLocalDataSource.loadChallengeStores(
                        shopperId = shopperId,
                        latitude = latitude,
                        longitude = longitude
                )
            },
            save = { (shopperId, latitude, longitude): Triple<String, Float, Float>, it: List<NearbyStore> ->
                challengeLocalDataSource.saveChallengeStores(
                        shopperId = shopperId,
                        latitude = latitude,
                        longitude = longitude,
                        challengeStores = it
                )
            }
    )

    /**
     * This fetcher is keyed by NearbyStoresForRewardParams rather than a tuple because four values
     * are needed. The save lambda stores the fetched list under the same four fields the list was
     * requested with.
     */
    private val rewardStoresFlow = CachedFetcher(
            fromRemote = { params: NearbyStoresForRewardParams ->
                remoteDataSource.fetchRewardStores(
                        rewardInternalId = params.rewardInternalId,
                        customerId = params.customerId,
                        latitude = params.latitude,
                        longitude = params.longitude
                )
            },
            fallback = { params: NearbyStoresForRewardParams ->
                rewardLocalDataSource.loadRewardStores(
                        rewardInternalId = params.rewardInternalId,
                        customerId = params.customerId,
                        latitude = params.latitude,
                        longitude = params.longitude
                )
            },
            save = { params: NearbyStoresForRewardParams, rewardStore: List<NearbyStore> ->
                rewardLocalDataSource.saveRewardStores(
                        rewardInternalId = params.rewardInternalId,
                        customerId = params.customerId,
                        latitude = params.latitude,
                        longitude = params.longitude,
                        rewardStores = rewardStore
                )
            }
    )

    /**
     * forceRefresh maps straight to skipFallback. The return type is whatever
     * rewardStoresFlow.load returns, inferred from the expression body.
     */
    override suspend fun getRewardStores(
        forceRefresh: Boolean,
        rewardInternalId: String,
        customerId: String,
        latitude: Float,
        longitude: Float
    )= rewardStoresFlow.load(
            NearbyStoresForRewardParams(
                    rewardInternalId = rewardInternalId,
                    customerId = customerId,
                    latitude = latitude,
                    longitude = longitude
            ), skipFallback = forceRefresh
    )


    /**
     * This follows the same pattern as getRewardStores but with a Triple key. Latitude and
     * longitude enter the key as the exact Float values given.
     */
    override suspend fun getChallengeStores(
            forceRefresh: Boolean,
            shopperId: String,
            latitude: Float,
            longitude: Float
    ) = challengeStoresFlow.load(Triple(shopperId, latitude, longitude), skipFallback = forceRefresh)

    private data class NearbyStoresForRewardParams(
            val rewardInternalId: String,
            val customerId: String,
            val latitude: Float,
            val longitude: Float
    )
}
