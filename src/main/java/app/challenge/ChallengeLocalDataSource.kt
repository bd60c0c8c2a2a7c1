/*
 * Declares the device-side challenge store. Each read and write suspends and returns Result with
 * ApiError. observeChallenges exposes statuses keyed by String as a StateFlow, which always holds
 * a current value. As a ClearableStore and StartupTask, it can be wiped and warmed through those
 * interfaces.
 */
package app.challenge

import app.outcome.Result
import app.startup.StartupTask
import app.storage.ClearableStore
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import errors.ApiError
import kotlinx.coroutines.flow.StateFlow
import loyalty.challenge.ChallengeItem

/**
 * The challenges kept on the device: by id, by category and by location, with each one's status;
 * warmed by the start-up task.
 */
interface ChallengeLocalDataSource : ClearableStore, StartupTask {
    /**
     * DefaultChallengesInteractor stores store-scoped challenges here, passing the store id as the
     * category.
     */
    suspend fun saveCategoryChallenges(category: String, challenges: List<ChallengeItem>): Result<Unit, ApiError>

    suspend fun getChallengesAt(latitude: Double, longitude: Double): Result<List<ChallengeItem>, ApiError>

    suspend fun fetchCategoryChallenges(category: String): Result<List<ChallengeItem>, ApiError>

    suspend fun saveChallengesAt(latitude: Double, longitude: Double, challenges: List<ChallengeItem>): Result<Unit, ApiError>

    suspend fun saveChallenges(challenges: List<ChallengeItem>): Result<Unit, ApiError>

    suspend fun findChallenge(id: String): Result<ChallengeItem, ApiError>

    /**
     * The interactor writes Activated here once the platform has taken an activation.
     */
    suspend fun updateStatus(id: String, status: ChallengeStatus): Result<Unit, ApiError>

    fun observeChallenges(): StateFlow<Map<String, ChallengeStatus>>

    suspend fun updateChallenge(challenge: ChallengeItem): Result<Unit, ApiError>

    suspend fun getAllChallenges(): Result<List<ChallengeItem>, ApiError>

    suspend fun refreshChallenges(challenges: List<ChallengeItem>): Result<Unit, ApiError>
}
