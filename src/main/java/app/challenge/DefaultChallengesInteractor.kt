/*
 * Routes each kind of challenge query through its own CachedFetcher, which pairs a remote call, a
 * local fallback and a save into the local data source. What load does with forceRefresh and the
 * fallback is decided inside CachedFetcher. Whole-list results are also pushed into
 * challengesFlow. Every remote call goes through withShopper, and local Result values are
 * converted to Result2, so both paths return one type.
 */
package app.challenge

import app.auth.api.SessionInteractor2
import app.fetch.CachedFetcher
import app.outcome.Result
import app.outcome.Result2
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import errors.ApiError
import kotlinx.coroutines.flow.MutableStateFlow
import loyalty.challenge.ChallengeItem

/**
 * Challenges from the cache when it holds them, else from the platform for the session's shopper
 * (then cached); a shopper without a session gets Unauthorized and no request is made.
 */
class DefaultChallengesInteractor(
    private val remoteDataSource: ChallengeRemoteDataSource,
    private val localDataSource: ChallengeLocalDataSource,
    private val sessionInteractor: SessionInteractor2,
) : ChallengesInteractor {

    /**
     * Keyed by Unit because the full list needs no parameters. save ignores the key.
     */
    private val all = CachedFetcher<Unit, List<ChallengeItem>>(
        fromRemote = { withShopper { remoteDataSource.getChallenges(it, null) } },
        fallback = { localDataSource.getAllChallenges().toResult2() },
        save = { _, challenges -> localDataSource.saveChallenges(challenges) },
    )

    /**
     * The coordinates form the key as a Pair. For example, fetchByCoordinates(false, 40.7, -74.0)
     * builds the key 40.7 to -74.0. Each lambda destructures it, so the remote call gets
     * getNearbyChallenges(userId, 40.7, -74.0) and the save goes to saveChallengesAt with the same
     * values.
     */
    private val nearby = CachedFetcher<Pair<Double, Double>, List<ChallengeItem>>(
        fromRemote = { (lat, lon) -> withShopper { remoteDataSource.getNearbyChallenges(it, lat, lon) } },
        fallback = { (lat, lon) -> localDataSource.getChallengesAt(lat, lon).toResult2() },
        save = { (lat, lon), challenges -> localDataSource.saveChallengesAt(lat, lon, challenges) },
    )

    /**
     * The store id doubles as the category key, so store results are read and written through the
     * local category methods.
     */
    private val byStore = CachedFetcher<String, List<ChallengeItem>>(
        fromRemote = { storeId -> withShopper { remoteDataSource.getStoreChallenges(it, storeId) } },
        fallback = { storeId -> localDataSource.fetchCategoryChallenges(storeId).toResult2() },
        save = { storeId, challenges -> localDataSource.saveCategoryChallenges(storeId, challenges) },
    )

    /**
     * Inside withShopper, it is the session's user id, passed after the challenge id. save ignores
     * the key and writes the item through updateChallenge.
     */
    private val one = CachedFetcher<String, ChallengeItem>(
        fromRemote = { id -> withShopper { remoteDataSource.getChallenge(id, it) } },
        fallback = { id -> localDataSource.findChallenge(id).toResult2() },
        save = { _, challenge -> localDataSource.updateChallenge(challenge) },
    )

    /**
     * Written only by fetchAll, refreshChallenges and loadChallenges. Coordinate, store and
     * single-challenge loads leave it unchanged.
     */
    override val challengesFlow = MutableStateFlow<List<ChallengeItem>?>(null)

    /**
     * Never forces a refresh: it passes false where refreshChallenges passes its flag.
     */
    override suspend fun fetchAll() = all.load(Unit, false).onSuccess { challengesFlow.value = it }

    override suspend fun refreshChallenges(flag: Boolean) = all.load(Unit, flag).onSuccess { challengesFlow.value = it }

    override suspend fun fetchByCoordinates(forceRefresh: Boolean, latitude: Double, longitude: Double) =
        nearby.load(latitude to longitude, forceRefresh)

    override suspend fun fetchByStore(forceRefresh: Boolean, storeId: String) = byStore.load(storeId, forceRefresh)

    /**
     * Loads the full list and publishes it before mapping it to its size, so 3 loaded challenges
     * yield 3 while challengesFlow still receives the list.
     */
    override suspend fun loadChallenges(forceRefresh: Boolean) =
        all.load(Unit, forceRefresh).onSuccess { challengesFlow.value = it }.map { it.size }

    override suspend fun fetchChallenge(challengeId: String, forceRefresh: Boolean) = one.load(challengeId, forceRefresh)

    /** An activation the platform took is kept as the challenge's status in the cache. */
    override suspend fun activateChallenge(challengeId: String) =
        withShopper { remoteDataSource.activateChallenge(challengeId, it, null) }
            .flatMapSuspend { localDataSource.updateStatus(challengeId, ChallengeStatus.Activated) }

    /**
     * Being inline lets the suspending remote calls inside call run in the caller's coroutine. A
     * missing authData or userId yields Failure(Unauthorized) without invoking call.
     */
    private inline fun <T> withShopper(call: (String) -> Result2<T>): Result2<T> =
        sessionInteractor.authData?.userId?.let(call) ?: Result2.Failure(ApiError.Unauthorized)

    /**
     * Carries Success's data and Failure's error across. The when covers both Result cases without
     * an else.
     */
    private fun <T> Result<T, ApiError>.toResult2(): Result2<T> = when (this) {
        is Result.Success -> Result2.Success(data)
        is Result.Failure -> Result2.Failure(error)
    }
}
