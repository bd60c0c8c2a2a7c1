package shoppinglist

import app.analytics.events.AnalyticsLogger
import app.analytics.events.EcomActionFailureEvent
import app.auth.api.ShopperAccountInteractor2
import app.config.AppConfigProvider
import app.errors.ServiceError
import app.logging.appLogger
import app.ordering.sortItems
import app.outcome.Result2
import app.outcome.flatMap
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

    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    private val localFlow = localDataSource.observe()

    /**
     * Stored items are de-duplicated by id, then pending queued changes are laid over them. A new
     * local list restarts the overlay, and the flow starts at construction with an empty list.
     */
    override val state: StateFlow<ShoppingList> = localFlow
        .map { it.copy(items = it.items.distinctBy { item -> item.id }) }
        .flatMapLatest { actionQueue.observeChanges().mapLatest { pending -> mergeChanges(it, pending) } }
        .distinctUntilChanged()
        .stateIn(scope, SharingStarted.Eagerly, ShoppingList.empty)

    private var _count: Int = 0
    override val count: Int
        get() = _count

    /**
     * With one spare slot and drop-oldest, emit never suspends, and a slow collector sees only the
     * newest error.
     */
    private val _eventFlow = MutableSharedFlow<ServiceError>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val eventFlow: Flow<ServiceError>
        get() = _eventFlow

    override val items: Flow<Result2<Unit>>
        get() = actionQueue.observeChanges()
            .filter { it.isNotEmpty() }
            .mapLatest { changes ->
                // Quantity changes are left out of the sync request.
                val filtered = changes.filterNot { it is ListChange.UpdateQuantity }
                // When only quantity changes are pending, no request is sent and nothing is
                // applied to the queue.
                if (filtered.isEmpty()) {
                    return@mapLatest Result2.Success(Unit)
                }
                val csvList = remoteDataSource.syncItems(localFlow.first().revisionId, filtered)

                csvList
                    .mapSuspend {
                        refresh()
                        // The full batch, quantity changes included, is applied after the reload.
                        actionQueue.applyChanges(changes)
                    }
                    .recover { throwable ->
                        if (throwable.isMaxListSizeExceeded) {
                            // Only when the list size limit is hit are the add changes dropped
                            // from the queue, the count lowered by their number and the list
                            // reloaded.
                            val csv = filtered.filterIsInstance<ListChange.AddItem>()
                            actionQueue.applyChanges(csv)
                            _count -= csv.size
                            refresh()
                        }

                        // One failure event is logged for each add change in the failed batch.
                        filtered
                            .filterIsInstance<ListChange.AddItem>()
                            .forEach { _ ->
                                logger.logEvent(
                                    EcomActionFailureEvent(
                                        "Add To List",
                                        throwable.errorMessage,
                                        null,
                                    )
                                )
                            }
                        _eventFlow.emit(throwable)
                    }
            }

    override suspend fun addItem(product: ProductAttributes): Result2<AddResult> {
        // The change and the new item each get their own id.
        val i = UUID.randomUUID().toString()
        val i2 = UUID.randomUUID().toString()
        val t = i2.toItem(product)
        return actionQueue.enqueue(ListChange.AddItem(changeId = i, item = t))
    }

    override suspend fun removeItem(itemId: String): Result2<Unit> {
        val changeId = UUID.randomUUID().toString()
        return actionQueue.enqueue(ListChange.RemoveItem(changeId = changeId, itemId = itemId)).map { }
    }

    override suspend fun clearLocalCache() {
        localDataSource.clear()
    }

    private suspend fun processResponse(s: ShoppingListResponse): Result2<Unit> {
        // This runs before the account lookup, even if that lookup fails.
        localDataSource.prepare()
        return shopperAccountInteractor.getShopperAccount().flatMap { account ->
            val shopperId = account.attributes.shopperId
            val productIds = s.items.mapNotNull { it.attributes?.productId }
            // supervisorScope keeps a failed chunk from cancelling the others. For example, 250
            // ids make chunks of 100, 100 and 50.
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
                // Chunks that failed yield null and are dropped, so the save goes ahead without
                // their products.
                productsListDeferred.awaitAll().filterNotNull().flatten()
            }

            localDataSource.save(s, products)
        }
    }

    override suspend fun refresh(): Result2<Unit> {
        return remoteDataSource.getShoppingList().flatMap(::processResponse)
    }

    override suspend fun fetchProducts(shopperNumber: String?): Result2<Unit> {
        val shoppingListProductId = state.value.id
        return remoteDataSource.validateProducts(shopperNumber, shoppingListProductId).flatMap(::processResponse)
    }

    private fun mergeChanges(list: ShoppingList, changes: List<ListChange>): ShoppingList {
        val new = if (changes.isEmpty()) list.items else list.items.toMutableList().apply { changes.forEach { it.apply(this) } }
        // Items are sorted only when reordering is off; otherwise merged order is kept.
        val newReorder = if (!appConfigurationProvider.shoppingListConfiguration.isReorderEnabled) {
            new.sortItems()
        } else {
            new
        }
        // This is set as a side effect of merging, so count follows the last merged list, pending
        // changes included.
        _count = newReorder.size
        return list.copy(items = newReorder)
    }

    /**
     * A new item starts unchecked with quantity 1.0.
     */
    private fun String.toItem(product: ProductAttributes): ListItem.Product {
        return ListItem.Product(
            internalId = this,
            isChecked = false,
            title = product.title,
            productIds = product.productId,
            imageUrl = product.imageUrl,
            departmentId = product.aisle,
            isSponsored = product.isSponsored,
            hasCoupon = product.hasCoupons,
            pricing = product.pricing,
            flag = product.flag,
            quantity = 1.0,
            categories = product.categories,
        )
    }
}
