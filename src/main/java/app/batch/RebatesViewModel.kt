/*
 * Serves rebate data by delegating to a remote repository and choosing, per call, between a
 * shopper-specific request and an anonymous one. Most shopper-aware methods look up the shopper ID
 * first and return the repository's result when it is non-null; otherwise they fall back to an
 * anonymous call only if the loyalty configuration allows it, and fail with ApiError.Unknown if it
 * does not. Category fetches can go through a SharedBatcher, which feeds its batched arguments to
 * the private fetchRebates. A collector started at construction forwards each distinct home-store
 * state to the repository.
 */
package app.batch

import app.model.ShopperAccountWithAuthInfo
import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import com.caltano.platform.framework.batcher.ShareStrategy
import com.caltano.platform.framework.batcher.SharedBatcher
import app.config.AppConfigProvider
import app.core.SystemTimeProvider
import app.coroutine.DispatchedCoroutineContext
import errors.ApiError
import homestore.UserHomeStoreInteractorContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import app.outcome.Result2
import outcome.success
import com.caltano.platform.swiftlyservice.loyalty.model.RebateActiveDisplay
import rebate.Filter
import rebate.LineMode
import rebate.Rebate
import storestate.StoreStateNameInteractor

class RebatesViewModel internal constructor(
    dispatcher: CoroutineDispatcher,
    private val rebatesRepository: RemoteRepository,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val storeStateNameInteractor: StoreStateNameInteractor,
    private val userHomeStoreInteractor: UserHomeStoreInteractorContract,
    private val configurationProvider: AppConfigProvider,
    systemTimeProvider: SystemTimeProvider,
    allRebatesByCategoryMultiplexer: BatchHandle<AllRebatesByCategorySingleRequestArguments, AllRebatesByCategoryBatchedRequestArguments, List<Rebate>>,
) : DispatchedCoroutineContext(dispatcher),
    RebateRepository {
    /**
     * Plain flag shared only by setVisible and isVisible; it has no other effect on the calls
     * below.
     */
    private var active = false
    /**
     * With a SupervisorJob, a failing child such as the home-store collector does not cancel this
     * scope.
     */
    private val coroutineScope = CoroutineScope(
        dispatcher + SupervisorJob(),
    )

    private fun shouldShowAnonymousExperience(): Boolean = configurationProvider.loyaltyConfiguration.rebatesConfiguration.showAnonymousExperience

    private suspend fun fetchShopperId(): String? = shopperAccountInteractor.getShopperId()

    /**
     * Batched calls always run with null category and limit, whatever categoryId and size the
     * single requests carried; only states, storeId and isReloading of the batched arguments reach
     * fetchRebates.
     */
    private val batcher =
        SharedBatcher(
            dispatcher = dispatcher,
            systemTimeProvider = systemTimeProvider,
            batchImpl = { arguments: AllRebatesByCategoryBatchedRequestArguments ->
                fetchRebates(
                    arguments.states,
                    null,
                    null,
                    arguments.storeId,
                    arguments.isReloading,
                )
            },
            requestMultiplexer = allRebatesByCategoryMultiplexer,
        )

    /**
     * Forwards each new, non-null home store state to the rebates repository.
     */
    init {
        // Records with a null record or location are dropped, and repeated states are skipped.
        // collectLatest cancels a dismiss still running when a new state arrives.
        coroutineScope.launch {
            userHomeStoreInteractor.load()
                .map { record -> record?.location?.state }
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest { state -> rebatesRepository.dismiss(state) }
        }
    }

    /**
     * Tries three sources in order and returns the first non-null one: the store path, then the
     * shopper path, then the anonymous path behind the config gate. For example, with storeId
     * null, shopper ID "X", createOrder returning null and showAnonymousExperience false, the
     * result is Failure(ApiError.Unknown).
     */
    private suspend fun fetchRebates(
        states: List<LineMode>,
        category: String?,
        limit: Int?,
        storeId: String?,
        isReloading: Boolean,
    ): Result2<List<Rebate>> {
        // Runs only for a non-null storeId. A null from setEnabled falls through to the shopper
        // path instead of ending the call.
        storeId?.let {
            rebatesRepository.setEnabled(it, isReloading)?.let { return it }
        }

        // The state name is read once and reused by both the shopper request and the anonymous
        // request.
        val storeStateName = storeStateNameInteractor.getStoreStateName()
        fetchShopperId()?.let {
            rebatesRepository.createOrder(storeStateName, it, states, category, limit)?.let { return it }
        }

        // The anonymous request is reached only when there is no shopper ID or createOrder
        // returned null.
        if (!shouldShowAnonymousExperience()) {
            return Result2.Failure(ApiError.Unknown)
        }

        return rebatesRepository.updateOrder(storeStateName, states, category, limit)
    }

    /**
     * These delegations skip both the config gate and the switch of coroutine context.
     */
    override suspend fun fetchRebates(): Result2<List<Rebate>> = rebatesRepository.fetchRebates()

    override suspend fun fetchOffer(storeId: String): Result2<Rebate> = rebatesRepository.fetchOffer(storeId)

    override suspend fun fetchRebates(
        states: List<LineMode>,
        category: String?,
        limit: Int?,
        storeId: String?,
        isReloading: Boolean,
        batchMode: ShareStrategy?,
    ): Result2<List<Rebate>> =
        withContext(coroutineContext) {
            // Any non-null ShareStrategy sends the request through the shared batcher. A null
            // batchMode calls the repository logic directly, without batching.
            if (batchMode != null) {
                batcher.request(
                    item = AllRebatesByCategorySingleRequestArguments(
                        states = states,
                        categoryId = category,
                        size = limit,
                        storeId = storeId,
                        isReloading = isReloading,
                    ),
                    strategy = batchMode,
                )
            } else {
                // These five named arguments, with no batchMode, resolve to the private overload,
                // so this call does not recurse into the public one.
                fetchRebates(
                    states = states,
                    category = category,
                    limit = limit,
                    storeId = storeId,
                    isReloading = isReloading,
                )
            }
        }

    override fun isVisible(): Boolean = active

    /**
     * Same fallback order as the private fetchRebates: syncUser with the shopper ID, then the
     * config gate, then deleteOrder keyed by m.
     */
    override suspend fun fetchAccount(m: String): Result2<List<Rebate>> =
        withContext(coroutineContext) {
            fetchShopperId()?.let {
                rebatesRepository.syncUser(account = it, source = m)?.let { return@withContext it }
            }

            if (!shouldShowAnonymousExperience()) {
                return@withContext Result2.Failure(ApiError.Unknown)
            }

            return@withContext rebatesRepository.deleteOrder(account = m)
        }

    override suspend fun fetchDetails(v: String): Result2<List<Rebate>> = rebatesRepository.fetchStatus(v)

    override suspend fun fetchRange(
        latitude: Double,
        longitude: Double,
    ): Result2<List<Rebate>> = withContext(coroutineContext) {
        // Unlike most methods here, this has no shopper path, so the config flag alone decides
        // between calculateDistance and Failure(ApiError.Unknown).
        if (!shouldShowAnonymousExperience()) {
            return@withContext Result2.Failure(ApiError.Unknown)
        }

        rebatesRepository.calculateDistance(latitude, longitude)
    }

    override suspend fun updateAccount(
        h: String,
        j: Boolean,
    ): Result2<List<Rebate>> =
        withContext(coroutineContext) {
            // The shopper ID is passed even when null (as an empty one), so this call never falls back or fails on
            // config.
            rebatesRepository.updateMember(storeStateNameInteractor.getStoreStateName(), fetchShopperId().orEmpty(), h, j)
        }

    /**
     * Same shopper-then-anonymous fallback, but yields a single Rebate. The anonymous path uses
     * getUser keyed by o.
     */
    override suspend fun fetchItem(o: String): Result2<Rebate> =
        withContext(coroutineContext) {
            fetchShopperId()?.let {
                rebatesRepository.deleteUser(account = it, source = o)?.let { return@withContext it }
            }

            if (!shouldShowAnonymousExperience()) {
                return@withContext Result2.Failure(ApiError.Unknown)
            }

            return@withContext rebatesRepository.getUser(account = o)
        }

    /**
     * Not gated by showAnonymousExperience, unlike fetchRange, and runs in the caller's context.
     */
    override suspend fun fetchNearby(
        latitude: Double,
        longitude: Double,
    ): Result2<List<Rebate>> = rebatesRepository.calculateScore(latitude, longitude)

    /**
     * A missing shopper ID becomes an empty string, so the repository is always called, with no
     * config gate.
     */
    override suspend fun setActive(v: Boolean): Result2<Int> = rebatesRepository.updateSetting(fetchShopperId() ?: "", storeStateNameInteractor.getStoreStateName(), v)

    override suspend fun submitRequest(
        text: String,
        attachment: Filter,
    ): Result2<Unit> =
        withContext(coroutineContext) {
            // An unauthenticated state yields Unauthorized. An authenticated state with no shopper
            // account, or a null result from sendMessage, yields Unknown. flatMap collapses the
            // nested Result2 built by the mapping.
            shopperAccountInteractor
                .getShopperAccountWithAuthInfo()
                .mapSuspend map@{ authInfo: ShopperAccountWithAuthInfo ->
                    if (authInfo.authStatus !is AuthState.AuthenticatedState2) {
                        return@map Result2.Failure(ApiError.Unauthorized)
                    }

                    authInfo.shopperAccount?.let {
                        rebatesRepository.sendMessage(
                            swiftlyShopperId = it.swiftlyShopperId,
                            text = text,
                            attachment = attachment,
                        )?.let { return@map it }
                    }

                    Result2.Failure(ApiError.Unknown)
                }.flatMap { it }
        }

    override suspend fun fetchItems(i: List<RebateActiveDisplay>): Result2<List<*>> =
        withContext(coroutineContext) {
            // A non-null replaceItems result wins. Otherwise saveAll with the same items runs only
            // when the anonymous experience is enabled.
            fetchShopperId()?.let {
                rebatesRepository.replaceItems(account = it, set = i)?.let { return@withContext it }
            }

            if (!shouldShowAnonymousExperience()) {
                return@withContext Result2.Failure(ApiError.Unknown)
            }

            return@withContext rebatesRepository.saveAll(items = i)
        }

    override suspend fun loadProfile(): Nothing = TODO("(asmith) Implement")

    override suspend fun clearCache(): Result2<List<Rebate>> =
        withContext(coroutineContext) {
            // If the shopper account cannot be loaded, the result is treated as success with an
            // empty list rather than as an error.
            shopperAccountInteractor
                .getShopperAccount()
                .fold(
                    onSuccess = { rebatesRepository.removeItem(it.swiftlyShopperId) },
                    onFailure = { Result2.Success(emptyList()) },
                )
        }

    override fun setVisible(visible: Boolean) {
        active = visible
    }

    override fun getStore(): Flow<Map<String, LineMode>> = rebatesRepository.getStore()
}
