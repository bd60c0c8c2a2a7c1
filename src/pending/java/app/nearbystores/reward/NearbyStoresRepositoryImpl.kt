package app.nearbystores.reward

import app.fetch.CachedFetcher

internal class NearbyStoresRepositoryImpl(
        private val remoteDataSource: RemoteDataSource,
        private val challengeLocalDataSource: ChallengeLocalDataSource,
        private val rewardLocalDataSource: RewardLocalDataSource
) : NearbyStoresRepository {

    /**
     * The Triple is destructured by position: shopperId, latitude, longitude. That order must
     * match the Triple built in getChallengeStores. Latitude and longitude are both Float, so
     * swapping them still compiles.
     */
    private val challengeStoresFlow = CachedFetcher(
            remoteLoader = { (shopperId, latitude, longitude) ->
                remoteDataSource.fetchChallengeStores(
                        shopperId = shopperId,
                        latitude = latitude,
                        longitude = longitude
                )
            },
            localLoader = { (shopperId, latitude, longitude) ->
                challengeLocalDataSource.loadChallengeStores(
                        shopperId = shopperId,
                        latitude = latitude,
                        longitude = longitude
                )
            },
            localStorer = { (shopperId, latitude, longitude), it ->
                challengeLocalDataSource.saveChallengeStores(
                        shopperId = shopperId,
                        latitude = latitude,
                        longitude = longitude,
                        challengeStores = it
                )
            }
    )

    /**
     * Named params fields keep the two Float coordinates from being swapped by position.
     */
    private val rewardStoresFlow = CachedFetcher(
            remoteLoader = { params ->
                remoteDataSource.fetchRewardStores(
                        rewardInternalId = params.rewardInternalId,
                        customerId = params.customerId,
                        latitude = params.latitude,
                        longitude = params.longitude
                )
            },
            localLoader = { params ->
                rewardLocalDataSource.loadRewardStores(
                        rewardInternalId = params.rewardInternalId,
                        customerId = params.customerId,
                        latitude = params.latitude,
                        longitude = params.longitude
                )
            },
            localStorer = { params, rewardStore ->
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
     * customerId may be empty when the shopper is not authenticated.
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
            ), refresh = forceRefresh
    )


    override suspend fun getChallengeStores(
            forceRefresh: Boolean,
            shopperId: String,
            latitude: Float,
            longitude: Float
    ) = challengeStoresFlow.load(Triple(shopperId, latitude, longitude), refresh = forceRefresh)

    /**
     * As a data class, two params compare equal when all four fields match. Coordinates compare as
     * exact Floats, so nearby points count as different.
     */
    private data class NearbyStoresForRewardParams(
            val rewardInternalId: String,
            val customerId: String,
            val latitude: Float,
            val longitude: Float
    )
}
