/*
 * Combines a remote and a local challenge data source behind the ChallengeRepository interface.
 * Each CachedFetcher pairs a remote fetch, a local read and a cache write for one kind of query,
 * and the public methods call load on them with an input key and the caller's enabled flag.
 * refreshChallenge and refreshAndActivate call the remote source directly and write to the local
 * source inside flatMapSuspend. getChallengeStream reads only from the local source.
 */
package app.challenge

import Jo.d_2
import app.fetch.CachedFetcher
import app.outcome.Result2
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import loyalty.challenge.ChallengeItem

class ChallengeRepositoryImpl(
    private val remoteDataSource: ChallengeRemoteDataSource,
    private val localDataSource: ChallengeLocalDataSource
) : ChallengeRepository {

    // ============================================================================
    // REUSABLE FLOW PATTERNS
    // ============================================================================

    /**
     * Active count flow backed by fetchChallenges, getCachedChallenges and saveChallengeList.
     * Used by: observeChallengeCount, observeActiveCount
     */
    private fun activeCountFlow(limit: Int? = null) = CachedFetcher<String, List<ChallengeItem>>(
        remoteFetch = { storeId -> remoteDataSource.fetchChallenges(storeId, limit) },
        localRead = { localDataSource.getCachedChallenges() },
        saveToCache = { _, items -> localDataSource.saveChallengeList(items) }
    )

    // ============================================================================
    // OTHER FLOW PATTERNS
    // ============================================================================

    private val challengesListFlow = CachedFetcher<Pair<String, String>, List<ChallengeItem>>(
        remoteFetch = { (storeId, challengeId) ->
            remoteDataSource.fetchChallengeSources(storeId, challengeId)
        },
        localRead = { (_, challengeId) ->
            localDataSource.getChallengeSources(challengeId)
        },
        saveToCache = { (_, challengeId), items ->
            localDataSource.replaceChallengeSources(challengeId, items)
        }
    )

    /**
     * The remote fetch uses storeId, but the local read and write are keyed only by latitude and
     * longitude, so two stores at the same point share cached entries.
     */
    private val nearbyChallengesFlow = CachedFetcher<Triple<Double, Double, String>, List<ChallengeItem>>(
        remoteFetch = { (lat, lon, storeId) ->
            remoteDataSource.fetchCoordinates(storeId, lat, lon)
        },
        localRead = { (lat, lon, _) ->
            localDataSource.getChallengesNear(lat, lon)
        },
        saveToCache = { (lat, lon, _), items ->
            localDataSource.saveChallengesNear(lat, lon, items)
        }
    )

    /**
     * The remote fetch needs both the store and the challenge id, while the write ignores the key
     * and saves the item on its own.
     */
    private val challengeDetailFlow = CachedFetcher<Pair<String, String>, ChallengeItem>(
        remoteFetch = { (storeId, challengeId) ->
            remoteDataSource.fetchChallengeItem(storeId, challengeId)
        },
        // The cache is keyed by the second element of the pair
        localRead = { (_, challengeId) ->
            localDataSource.getChallengeItem(challengeId)
        },
        saveToCache = { _, item ->
            localDataSource.saveChallengeItem(item)
        }
    )

    // ============================================================================
    // PUBLIC API METHODS
    // ============================================================================

    override suspend fun refreshChallenge(
        challengeId: String,
        storeId: String,
        locale: String
    ): Result2<Unit> {
        // The fetched challenge is not stored. The local status update runs inside flatMapSuspend
        // after the fetch and only marks the challenge as Activated.
        return remoteDataSource
            .fetchChallenge(challengeId, locale, storeId)
            .flatMapSuspend {
                localDataSource.updateChallengeStatus(challengeId, ChallengeStatus.Activated)
            }
    }

    override suspend fun observeChallenge(
        enabled: Boolean,
        challengeId: String,
        storeId: String
    ): Result2<List<ChallengeItem>> {
        // The pair must be ordered storeId then challengeId to match the destructuring in
        // challengesListFlow.
        return challengesListFlow.load(
            input = storeId to challengeId,
            enabled = enabled
        )
    }


    override suspend fun saveCoordinates(
        enabled: Boolean,
        latitude: Double,
        longitude: Double,
        storeId: String
    ): Result2<List<ChallengeItem>> {
        // The order latitude, longitude, storeId must match the Triple destructuring in
        // nearbyChallengesFlow.
        return nearbyChallengesFlow.load(
            input = Triple(latitude, longitude, storeId),
            enabled = enabled
        )
    }

    override suspend fun observeChallengeCount(
        locale: String,
        enabled: Boolean
    ): Result2<Int> {
        // No limit is passed. Only items whose status is Activated are counted, so a list of three
        // with two activated gives 2.
        return activeCountFlow().load(
            input = locale,
            enabled = enabled
        ).map { challenges ->
            challenges.count { it.status == ChallengeStatus.Activated }
        }
    }

    override suspend fun observeChallengeStatus(
        locale: String,
        enabled: Boolean,
        challengeId: String
    ): Result2<ChallengeItem> {
        // The locale fills the first slot of the pair, which the detail flow passes as storeId to
        // the remote fetch.
        return challengeDetailFlow.load(
            input = locale to challengeId,
            enabled = enabled
        )
    }

    override suspend fun refreshAndActivate(locale: String): Result2<Unit> {
        // The locale fills the storeId argument, and at most LIMIT items are requested.
        return remoteDataSource.fetchChallenges(locale, LIMIT)
            .flatMapSuspend { challenges ->
                if (challenges.isNotEmpty()) {
                    // An empty response skips the save, so the locally stored challenges stay as
                    // they were.
                    localDataSource.saveChallenges(challenges)
                }
            }
    }

    override suspend fun observeActiveCount(
        enabled: Boolean,
        locale: String
    ): Result2<List<ChallengeItem>> {
        // This uses the same fetcher as observeChallengeCount but returns the whole list, whatever
        // each item's status.
        return activeCountFlow().load(
            input = locale,
            enabled = enabled
        )
    }

    override fun getChallengeStream(): d_2<List<ChallengeItem>> {
        return localDataSource.getChallengeStream()
    }

    companion object {
        /**
         * Only refreshAndActivate uses this limit. The count flows pass no limit.
         */
        private const val LIMIT = 300
    }
}
