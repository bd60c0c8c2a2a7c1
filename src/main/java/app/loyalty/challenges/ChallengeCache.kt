/*
 * Keeps three optional in-memory indexes of challenge items: by id, by category, and by a
 * coordinate string key. It also keeps a StateFlow of status per challenge id for observers. Each
 * save first writes the statuses into that flow, then adds or replaces its index entry. Lookups
 * return EmptyError when nothing matches. updateStatus and updateChallenge rewrite every matching
 * copy across all three indexes and count how many entries they changed.
 */
package app.loyalty.challenges

import app.challenge.ChallengeLocalDataSource
import app.challenge.ChallengesInteractor
import app.core.mapIf
import errors.ApiError
import app.outcome.Result
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.koin.mp.KoinPlatform
import loyalty.challenge.ChallengeItem

/**
 * In-memory store of challenges, kept by id, by category and by location.
 * Map reads and writes run on the given context.
 */
class ChallengeCache(
    private val singleThreadedContext: CoroutineContext,
) : ChallengeLocalDataSource {

    /**
     * Entries here are only added or overwritten, never removed. This holds even through clear.
     */
    private val state: MutableStateFlow<Map<String, ChallengeStatus>> = MutableStateFlow(emptyMap())
    /**
     * This stays null until saveChallenges runs. Lookups report a null index as EmptyError, not as
     * an empty list.
     */
    private var challengeMap: MutableMap<String, ChallengeItem>? = null
    private var categoryMap: MutableMap<String, List<ChallengeItem>>? = null
    /**
     * Keys come from formatPairKey. A lookup hits only when given exactly the same Double values
     * that were used when saving.
     */
    private var locationMap: MutableMap<String, List<ChallengeItem>>? = null

    /**
     * For example, (52.5, 13.4) gives "52.5-13.4", while a negative longitude such as (51.5, -0.1)
     * gives "51.5--0.1".
     */
    private fun formatPairKey(pair: Pair<Double, Double>) =
        "${pair.first}-${pair.second}"

    private suspend fun setChallengeStatus(id: String, status: ChallengeStatus) =
        withContext(singleThreadedContext) {
            state.update {
                // A new map is built on each call. StateFlow compares values by equality, so
                // setting a status a challenge already has emits nothing.
                it.toMutableMap().apply {
                    this[id] = status
                }
            }
        }

    suspend fun storeChallenges(challenges: List<ChallengeItem>) {
        withContext(singleThreadedContext) {
            state.update { it.toMutableMap().apply { 
                // If the list holds an id twice, the later item's status wins.
                challenges.forEach { this[it.challengeId] = it.status }
            }}
        }
    }

    override suspend fun saveCategoryChallenges(
        category: String,
        challenges: List<ChallengeItem>
    ): Result<Unit, ApiError> = withContext(singleThreadedContext) {
        storeChallenges(challenges)

        // Any earlier list for this category is replaced, and lists for other categories are kept.
        categoryMap = (categoryMap ?: mutableMapOf()).apply {
            put(category, challenges)
        }
        Result.Success(Unit)
    }

    override suspend fun getChallengesAt(
        latitude: Double, longitude: Double
    ): Result<List<ChallengeItem>, ApiError> = withContext(singleThreadedContext) {
        locationMap?.get(formatPairKey(Pair(latitude, longitude)))?.let {
            Result.Success(it)
        } ?: Result.Failure(ApiError.EmptyError)
    }

    override suspend fun fetchCategoryChallenges(
        category: String
    ): Result<List<ChallengeItem>, ApiError> = withContext(singleThreadedContext) {
        categoryMap?.get(category)?.let {
            Result.Success(it)
        } ?: Result.Failure(ApiError.EmptyError)
    }

    override suspend fun saveChallengesAt(
        latitude: Double, longitude: Double, challenges: List<ChallengeItem>
    ): Result<Unit, ApiError> = withContext(singleThreadedContext) {
        storeChallenges(challenges)

        locationMap = (locationMap ?: mutableMapOf()).apply {
            put(formatPairKey(Pair(latitude, longitude)), challenges)
        }
        Result.Success(Unit)
    }

    override suspend fun saveChallenges(challenges: List<ChallengeItem>): Result<Unit, ApiError> = withContext(singleThreadedContext) {
        storeChallenges(challenges)

        // Unlike the category and location saves, this replaces the whole id index. Ids missing
        // from the new list are dropped.
        challengeMap = challenges.associateBy { it.challengeId }.toMutableMap()
        Result.Success(Unit)
    }

    /**
     * The id index is searched first, then categories, then locations. The first match found is
     * returned.
     */
    override suspend fun findChallenge(id: String): Result<ChallengeItem, ApiError> = withContext(singleThreadedContext) {
        challengeMap?.get(id)?.let {
            return@withContext Result.Success(it)
        }
        categoryMap?.values?.flatten()?.find { it.challengeId == id }?.let {
            return@withContext Result.Success(it)
        }
        locationMap?.values?.flatten()?.find { it.challengeId == id }?.let {
            return@withContext Result.Success(it)
        }
        Result.Failure(ApiError.EmptyError)
    }

    /**
     * The status flow is not reset here, so observers keep seeing the last statuses.
     */
    override suspend fun clear() {
        withContext(singleThreadedContext) {
            challengeMap = null
            categoryMap = null
            locationMap = null
        }
    }

    override suspend fun updateStatus(
        id: String, status: ChallengeStatus
    ): Result<Unit, ApiError> = withContext(singleThreadedContext) {
        // The flow is updated before the indexes are searched. So a Failure result can still come
        // with a changed status in the flow.
        setChallengeStatus(id, status)
        var updateCount = 0
        challengeMap?.get(id)?.also {
            requireNotNull(challengeMap)[it.challengeId] = it.copy(status = status)
            updateCount++
        }
        // Inside forEach, only existing keys are overwritten. This replaces values without adding
        // or removing keys while the map is being iterated.
        categoryMap?.forEach {
            if (it.value.any { it.challengeId == id }) {
                requireNotNull(categoryMap)[it.key] = it.value.toMutableList().mapIf(
                    { it.challengeId == id },
                    { it.copy(status = status) }
                )
                updateCount++
            }
        }
        locationMap?.forEach {
            if (it.value.any { it.challengeId == id }) {
                requireNotNull(locationMap)[it.key] = it.value.toMutableList().mapIf(
                    { it.challengeId == id },
                    { it.copy(status = status) }
                )
                updateCount++
            }
        }
        // Each changed index entry counts once. For example, an id held in challengeMap and in two
        // categories gives 3. A count of 0 means the id was in no index.
        if (updateCount > 0) Result.Success(Unit) else Result.Failure(ApiError.EmptyError)
    }

    /** At start-up the shopper's challenges are fetched once, through the interactor that fills this cache. */
    override suspend fun execute() {
        // The interactor is resolved from Koin each time this runs; it is not held as a field.
        KoinPlatform.getKoin().get<ChallengesInteractor>().fetchAll()
    }

    /**
     * The mutable flow is handed out typed as a read-only StateFlow.
     */
    override fun observeChallenges(): StateFlow<Map<String, ChallengeStatus>> = state

    override suspend fun updateChallenge(
        challenge: ChallengeItem
    ): Result<Unit, ApiError> = withContext(singleThreadedContext) {
        // Unlike updateStatus, this swaps in the whole given item, not just its status.
        setChallengeStatus(challenge.challengeId, challenge.status)
        var updateCount = 0
        challengeMap?.get(challenge.challengeId)?.also {
            requireNotNull(challengeMap)[it.challengeId] = challenge
            updateCount++
        }
        categoryMap?.forEach {
            if (it.value.any { it.challengeId == challenge.challengeId }) {
                requireNotNull(categoryMap)[it.key] = it.value.toMutableList().mapIf(
                    { it.challengeId == challenge.challengeId },
                    { challenge }
                )
                updateCount++
            }
        }
        locationMap?.forEach {
            if (it.value.any { it.challengeId == challenge.challengeId }) {
                requireNotNull(locationMap)[it.key] = it.value.toMutableList().mapIf(
                    { it.challengeId == challenge.challengeId },
                    { challenge }
                )
                updateCount++
            }
        }
        if (updateCount > 0) Result.Success(Unit) else Result.Failure(ApiError.EmptyError)
    }

    override suspend fun getAllChallenges(): Result<List<ChallengeItem>, ApiError> = withContext(singleThreadedContext) {
        // Only the id index is read. Items saved only by category or by location are not returned.
        challengeMap?.values?.toList()?.let {
            Result.Success(it)
        } ?: Result.Failure(ApiError.EmptyError)
    }

    override suspend fun refreshChallenges(challenges: List<ChallengeItem>): Result<Unit, ApiError> = withContext(singleThreadedContext) {
        // Only ids already in challengeMap are replaced, and new ids in the list are ignored. The
        // status flow and the category and location lists are left as they are. A null
        // challengeMap still gives Success.
        challengeMap?.forEach {
            challenges.find { challenge -> challenge.challengeId == it.key }?.let { item ->
                challengeMap?.put(it.key, item)
            }
        }
        Result.Success(Unit)
    }
}
