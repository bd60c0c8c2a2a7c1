/*
 * Answers the signed-in shopper's points queries from per-instance caches: a kept value is
 * returned unless the caller forces a refetch, otherwise withCustomer calls the service with the
 * session's user id. A success replaces the kept value; a failure is returned unchanged and leaves
 * the old value in place.
 */
package app.rewardpoints

import app.auth.api.SessionInteractor2
import app.outcome.Result2
import app.rewards.PointsEntry
import app.rewards.RewardPointsBalance
import app.rewards.RewardPointsHistory
import errors.ApiError

/**
 * Asks the points service for the session's shopper and keeps the last answers; a shopper without
 * a session gets Unauthorized.
 */
class RewardPointsInteractorImpl(
    private val rewardPointsService: RewardPointsService,
    private val sessionInteractor: SessionInteractor2,
) : RewardPointsInteractor {
    private var history: RewardPointsHistory? = null
    private var balance: RewardPointsBalance? = null
    private val entries = mutableMapOf<String, PointsEntry>()

    /**
     * With a kept history and requestNewDataIfAvailable false, takeIf keeps it and no call is
     * made; true turns it to null, so the elvis falls through to the service.
     */
    override suspend fun fetchHistory(requestNewDataIfAvailable: Boolean): Result2<RewardPointsHistory> =
        history?.takeIf { !requestNewDataIfAvailable }?.let { Result2.Success(it) }
            ?: withCustomer { rewardPointsService.getPointsHistory(it) }.onSuccess { history = it }

    override suspend fun fetchBalance(force: Boolean): Result2<RewardPointsBalance> =
        balance?.takeIf { !force }?.let { Result2.Success(it) }
            ?: withCustomer { rewardPointsService.getWalletBalance(it) }.onSuccess { balance = it }

    override suspend fun getPointsEntry(id: String, shouldForceFetch: Boolean): Result2<PointsEntry> =
        entries[id]?.takeIf { !shouldForceFetch }?.let { Result2.Success(it) }
            ?: withCustomer { rewardPointsService.getActivityDetail(id, it) }.onSuccess { entries[id] = it }

    /**
     * With no auth data or no user id, call never runs and Unauthorized is returned; being inline
     * lets the lambda make suspend calls.
     */
    private inline fun <T> withCustomer(call: (String) -> Result2<T>): Result2<T> =
        sessionInteractor.authData?.userId?.let(call) ?: Result2.Failure(ApiError.Unauthorized)
}
