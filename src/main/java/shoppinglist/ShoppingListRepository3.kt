/*
 * Keeps a shopping list in step between a local store, a queue of pending changes and a remote
 * service. The published state is the locally stored list with the queued changes replayed on top.
 * A separate flow sends each non-empty batch of queued changes to the remote source. On success
 * that flow reloads the list and applies the batch in the queue. On failure it reports the error
 * through the event flow.
 */
package shoppinglist

import app.analytics.events.AnalyticsLogger
import app.analytics.events.EcomActionFailure
import app.auth.api.ShopperAccountInteractor2
import app.config.AppConfigProvider
import errors.ApiError
import app.core.logger as appLogger
import app.ordering.ListSorter
import app.outcome.Result2
import app.products.ProductCatalog
import app.shopping.ShoppingListNotifier
import app.shopping.ShoppingListRepository
import app.shopping.ShoppingListSyncJob
import app.shopping.api.ShoppingListRemoteSource
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.supervisorScope
import shopping.list.AddResult
import shopping.list.ListItem
import shopping.list.ProductAttributes
import shopping.list.ShoppingList
import shopping.list.isMaxListSizeExceeded
import shoppinglist.change.ListChange
import java.util.UUID

class ShoppingListRepository3(
    dispatcher: CoroutineDispatcher,
    private val remoteDataSource: ShoppingListRepository,
    private val actionQueue: ShoppingListSyncJob,
    private val localDataSource: ShoppingListNotifier,
    private val productsRepository: ProductCatalog,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val appConfigurationProvider: AppConfigProvider,
    private val logger: AnalyticsLogger
) : ShoppingListRemoteSource {

    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the eagerly shared state
     * below.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val localFlow = localDataSource.observe()

    /**
     * Items are first deduplicated by id, keeping the first of each. Each new local list then
     * switches to the queue's change stream, and every pending batch is merged onto that list.
     * Eager sharing starts collecting at construction, so readers see EMPTY only until the first
     * merge.
     */
    override val state: StateFlow<ShoppingList> = localFlow
        .map { it.copy(items = it.items.distinctBy { item -> item.id }) }
        .flatMapLatest { actionQueue.observeChanges().mapLatest { pending -> mergeChanges(it, pending) } }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, ShoppingList.EMPTY)

    /**
     * Written by mergeChanges while the state flow is collected and read by callers on other
     * threads, so it is marked volatile.
     */
    @Volatile
    private var _count: Int = 0
    override val count: Int
        get() = _count

    /**
     * One extra buffer slot with DROP_OLDEST means emit never suspends; if no collector keeps up,
     * only the newest error is kept.
     */
    private val _eventFlow = MutableSharedFlow<ApiError>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val eventFlow: Flow<ApiError>
        get() = _eventFlow

    /**
     * mapLatest cancels a sync still in flight as soon as the queue reports a newer batch.
     */
    override val items: Flow<Result2<Unit>>
        get() = actionQueue.observeChanges()
            .filter { it.isNotEmpty() }
            .mapLatest { changes ->
                // Quantity changes are left out of the sync request.
                val filtered = changes.filterNot { it is ListChange.UpdateQuantity }
                // A batch holding only quantity changes is reported as success without any remote
                // call.
                if (filtered.isEmpty()) {
                    return@mapLatest Result2.Success(Unit)
                }
                // The changes are sent with the revision id of the latest locally stored list.
                val csvList = remoteDataSource.applyChanges(localFlow.first().revisionId, filtered)

                csvList
                    .mapSuspend {
                        // The list is reloaded before the queue is updated. The full batch,
                        // quantity changes included, is then applied to the queue, not just the
                        // filtered part that was sent.
                        refresh()
                        actionQueue.applyChanges(changes)
                    }
                    .recoverSuspend { throwable ->
                        if (throwable.isMaxListSizeExceeded()) {
                            // Only when the list size limit is hit are the add changes dropped
                            // from the queue and the list reloaded; the merge recounts the items.
                            val csv = filtered.filterIsInstance<ListChange.AddItem>()
                            actionQueue.applyChanges(csv)
                            refresh()
                        }

                        // One failure event is logged per add change in the batch, so three adds
                        // that fail together produce three events.
                        filtered
                            .filterIsInstance<ListChange.AddItem>()
                            .forEach { _ ->
                                logger.logEvent(
                                    EcomActionFailure(
                                        "Add To List",
                                        throwable.toString(),
                                        null,
                                    )
                                )
                            }
                        _eventFlow.emit(throwable)
                    }
            }

    /**
     * Two separate random ids are made: one correlates the queued change, the other becomes the
     * new item's id.
     */
    override suspend fun addItem(product: ProductAttributes): Result2<AddResult> {
        val i = UUID.randomUUID().toString()
        val i2 = UUID.randomUUID().toString()
        val t = i2.toItem(product)
        return actionQueue.enqueue(ListChange.AddItem(correlationId = i, item = t))
    }

    override suspend fun removeItem(itemId: String): Result2<Unit> {
        val changeId = UUID.randomUUID().toString()
        // The enqueue result is mapped to Unit, so callers only learn success or failure.
        return actionQueue.enqueue(ListChange.RemoveItem(correlationId = changeId, itemId = itemId)).map { }
    }

    override suspend fun clearLocalCache() {
        localDataSource.clear()
    }

    /**
     * The local store is prepared before the account lookup. If the account lookup fails, the
     * failure is returned and nothing is saved.
     */
    private suspend fun processResponse(s: ShoppingListResponse): Result2<Unit> {
        localDataSource.prepare()
        return shopperAccountInteractor.getShopperAccount().fold({ account ->
            val shopperId = account.swiftlyShopperId
            val productIds = s.items.mapNotNull { it.attributes?.productId }
            // Product ids are fetched in chunks of 100, so 250 ids make three requests of 100, 100
            // and 50. A failed chunk is logged and becomes null. It is then dropped, so the saved
            // list can hold fewer products than ids.
            val products = supervisorScope {
                val productsListDeferred = productIds.chunked(100).map { ids ->
                    this.async(start = CoroutineStart.LAZY) {
                        productsRepository.loadProductsByIds(ids, shopperId = shopperId)
                            .recover {
                                appLogger.e("Failed to retrieve Shopping List ProductsByIds $it")
                            }
                            .getOrNull()
                    }
                }
                // awaitAll starts the lazily created requests and waits for every one of them.
                productsListDeferred.awaitAll().filterNotNull().flatten()
            }

            localDataSource.save(s, products)
        }, { Result2.Failure(it) })
    }

    override suspend fun refresh(): Result2<Unit> {
        return remoteDataSource.fetchList().fold({ processResponse(it) }, { Result2.Failure(it) })
    }

    override suspend fun fetchProducts(shopperNumber: String?): Result2<Unit> {
        // The id comes from the current state value, so it is EMPTY's id if no merge has happened
        // yet.
        val shoppingListProductId = state.value.id
        return remoteDataSource.copyList(shopperNumber ?: "", shoppingListProductId).fold({ processResponse(it) }, { Result2.Failure(it) })
    }

    private fun mergeChanges(list: ShoppingList, changes: List<ListChange>): ShoppingList {
        // Changes are applied in queue order to a mutable copy of the items, and each change
        // returns the list the next one receives.
        val new = if (changes.isEmpty()) list.items else changes.fold(list.items.toMutableList()) { items, change -> change.apply(items) }
        val newReorder = if (!appConfigurationProvider.shoppingListConfiguration.isReorderEnabled) {
            ListSorter.sortItems(new)
        } else {
            new
        }
        // The count is taken after changes and sorting, so it matches the size of the published
        // list.
        _count = newReorder.size
        return list.copy(items = newReorder)
    }

    /**
     * The receiver string becomes the item id. A new item always starts not completed with
     * quantity 1.0.
     */
    private fun String.toItem(product: ProductAttributes): ListItem.Product {
        return ListItem.Product(
            id = this,
            isCompleted = false,
            title = product.title,
            productId = product.productId,
            imageUrl = product.imageUrl,
            aisle = product.aisle,
            isSponsored = product.isSponsored,
            hasCoupons = product.hasCoupons,
            pricing = product.pricing,
            flag = product.flag,
            quantity = 1.0,
            categories = product.categories,
        )
    }
}
