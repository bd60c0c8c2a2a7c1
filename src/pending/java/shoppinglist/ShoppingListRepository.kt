package shoppinglist

import action.Action
import app.cash.sqldelight.Query
import app.search.results.OfferCategory
import app.search.results.PriceDisplay
import app.search.results.PriceState
import app.search.results.PriceType
import catalog.Product
import app.search.results.PromotionDetails
import com.caltano.platform.swiftlyservice.shoppinglist.model.ItemResponse
import com.caltano.platform.swiftlyservice.shoppinglist.model.ItemStatus
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListResponse
import errors.AppError
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import logging.appLogger
import shopping.list.ListItem
import model.ShoppingList
import model.ShoppingListError
import outcome.Outcome
import app.shoppinglist.DatabaseWrapper
import app.shoppinglist.ListActionType
import app.shopping.ProductAction
import storage.ProductItem
import app.shopping.ShoppingListNotifier
import app.shopping.ShoppingListSyncJob
import storage.WriteInItem
import threading.createSingleThreadContext
import kotlin.coroutines.CoroutineContext

class ShoppingListRepository(
    private val database: DatabaseWrapper,
    private val singleThreadedCoroutineContext: CoroutineContext = createSingleThreadContext("shopping_list_db")
) : ShoppingListNotifier, ShoppingListSyncJob {

    /**
     * This stays empty until refresh or a sync loads the stored list.
     */
    private val _state = MutableStateFlow(ShoppingList.EMPTY)
    override val state: Flow<ShoppingList>
        get() = _state

    // Signals that the queued actions changed; keeps the last signal for new collectors.
    private val actionsTrigger = MutableSharedFlow<Unit>(replay = 1)

    /**
     * The onStart emission makes a first collector load the queue before any trigger. mapLatest
     * cancels a load still running when a newer trigger arrives.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val itemsFlow: Flow<List<Action>> = actionsTrigger
        .onStart { emit(Unit) }
        .mapLatest { loadPendingActions() }

    override suspend fun refresh() {
        _state.value = loadShoppingList()
    }

    override suspend fun clearList() {
        executeQuery { shoppingListQueries.deleteAll() }
        _state.value = ShoppingList.EMPTY
        clearActions()
    }

    /**
     * Only the queue is cleared, and collectors of itemsFlow are told to reload.
     */
    suspend fun clearActions() {
        executeQuery { actionQueries.deleteAll() }
        actionsTrigger.emit(Unit)
    }

    override suspend fun applyAction(action: Action): Outcome<Unit> {
        val result: Outcome<Unit> = executeQuery {
            transactionWithResult {
                val type = ListActionType.fromAction(action)
                // The duplicate check runs inside the same transaction as the insert, so both see
                // the same queue and list.
                if (isDuplicate(this@executeQuery, action, type)) {
                    Outcome.Failure(ShoppingListError.DuplicateItem)
                } else {
                    // The action row goes in first and its type-specific detail row second, both
                    // in one transaction. readActions drops an action row that has no detail row.
                    actionQueries.insert(action.id, type)
                    // inserterFor only builds the write and does not run it. Invoking it here
                    // keeps the write inside the transaction.
                    inserterFor(this@executeQuery, action).invoke()
                    Outcome.Success(Unit)
                }
            }
        }
        // This fires even when the action was rejected as a duplicate, so itemsFlow always
        // reloads.
        actionsTrigger.emit(Unit)
        return result
    }

    /**
     * Only the queue rows with these ids are deleted. The stored list is left as it is, and
     * itemsFlow re-emits afterwards.
     */
    override suspend fun applyActions(actions: List<Action>) {
        executeQuery {
            actions.forEach { action ->
                actionQueries.deleteById(action.id)
            }
        }
        actionsTrigger.emit(Unit)
    }

    /**
     * Entries with a productId become products and all others become write-ins. Quantities come
     * from the stored product rows before they are replaced, so local quantity changes survive a
     * sync.
     */
    override suspend fun syncFromResponse(response: ShoppingListResponse, items: List<Product>): Outcome<Unit> {
        val mappedItems = response.items.map { item ->
            val quantities = executeQuery { productQueries.selectAll().executeAsList() }
                .associate { it.key to it.quantity }
            // The first catalog product with a matching id supplies the details. With no match,
            // the response title is kept and price fields stay null.
            val product = items.firstOrNull { it.productId == item.attributes?.productId }
            if (item.attributes?.productId != null) {
                // Items without a stored quantity count as one.
                buildProductItem(item, product, quantities[item.key] ?: 1.0)
            } else {
                toWriteIn(item)
            }
        }.filterNotNull()

        val outcome: Outcome<Unit> = executeQuery {
            try {
                transaction {
                    shoppingListQueries.deleteAll()
                    shoppingListQueries.insert(response.id, response.revision)
                    // Duplicate keys keep their first occurrence, and indexes are counted after
                    // de-duplication. Keys a, b, a are stored at positions 0 and 1. Write-ins and
                    // products share one position sequence.
                    mappedItems.distinctBy { it.key }.withIndex().forEach { (index, item) ->
                        insertItem(this@executeQuery, response.id, index, item)
                    }
                }
                Outcome.Success(Unit)
            } catch (e: Exception) {
                Outcome.Failure(AppError.Database(e.cause))
            }
        }

        // The state is reloaded whether or not the write succeeded, so it always mirrors what is
        // stored.
        _state.value = loadShoppingList()
        return outcome
    }

    private fun toWriteIn(response: ItemResponse): ListItem.WriteIn =
        ListItem.WriteIn(response.key, isCompleted(response.status), response.title)

    private fun buildProductItem(
        response: ItemResponse,
        product: Product?,
        quantity: Double
    ): ListItem.Product? {
        val attrs = response.attributes ?: return null
        val productId = attrs.productId ?: return null
        return ListItem.Product(
            key = response.key,
            completed = isCompleted(response.status),
            title = product?.title ?: response.title,
            productId = productId,
            imageUrl = product?.imageUrl,
            productPrice = product?.productPrice,
            price = product?.price,
            unitPrice = product?.unitPrice,
            isInPromotion = product?.isInPromotion ?: false,
            isUnavailable = product?.isUnavailable ?: false,
            quantity = quantity,
            tags = product?.tags ?: emptyList()
        )
    }

    /**
     * A null status counts as not completed.
     */
    private fun isCompleted(status: ItemStatus?): Boolean = status == ItemStatus.COMPLETED

    /**
     * Every database call goes through this single-threaded context, so reads and writes never
     * interleave. The block runs with the database as its receiver.
     */
    private suspend fun <T> executeQuery(block: ShoppingListDatabase.() -> T): T =
        withContext(singleThreadedCoroutineContext) { database.withDatabase { db -> db.block() } }

    /**
     * This gives null for no row and throws if the query yields more than one row.
     */
    private fun <T : Any> selectOne(query: () -> Query<T>): T? = query().executeAsOneOrNull()

    private suspend fun loadPendingActions(): List<Action> = executeQuery { readActions(this) }

    private suspend fun loadShoppingList(): ShoppingList = executeQuery { readShoppingList(this) }

    private fun insertItem(db: ShoppingListDatabase, listId: String, position: Int, item: ListItem) {
        if (item is ListItem.WriteIn) {
            db.writeInQueries.insert(item.key, listId, item.completed, item.title, position.toLong())
        } else if (item is ListItem.Product) {
            val priceDisplay = (item.price as? PriceState.Ok)?.display
            // One column holds the promotion price for NewPrice and OnPromo, and the label for
            // StackedNewPrice. Any other type stores null. insertProductAction uses the same
            // mapping.
            val promotionValue = when (priceDisplay?.type) {
                PriceType.NewPrice, PriceType.OnPromo -> priceDisplay?.promotion?.price
                PriceType.StackedNewPrice -> priceDisplay?.promotion?.label
                else -> null
            }
            db.productQueries.insert(
                item.key,
                item.productId,
                listId,
                item.completed,
                item.title,
                item.imageUrl,
                item.productPrice,
                item.isInPromotion,
                item.isUnavailable,
                position.toLong(),
                priceDisplay?.promotion?.id,
                priceDisplay?.amount,
                promotionValue,
                priceDisplay?.promotion?.stackedPrice,
                priceDisplay?.type,
                (item.price as? PriceState.Unavailable)?.reason,
                item.unitPrice,
                item.quantity,
                // Tags are stored as one column, joined with "|,|".
                item.tags.joinToString("|,|")
            )
        } else {
            // Any other item is logged and not stored, but its index is still used, which leaves a
            // gap in positions.
            appLogger().d { "Unknown Shopping list item" }
        }
    }

    private fun containsIdentifier(items: List<ListItem>, identifier: String): Boolean =
        items.any { item ->
            when (item) {
                is ListItem.Product -> item.productId == identifier
                is ListItem.WriteIn -> item.title == identifier
            }
        }

    // An add or replace is a duplicate when the list, with the queued actions applied, already
    // holds the same product or write-in title, or an item with the added item's key.
    private fun isDuplicate(db: ShoppingListDatabase, action: Action, type: ListActionType): Boolean {
        // Only an Add has a key to check. A replace is matched by product id alone.
        val addedKey = (action as? Action.Add)?.item?.key
        val identifier = when (type) {
            // These casts rely on ListActionType matching the action's own class and item type. A
            // mismatch throws inside the transaction.
            ListActionType.ADD_PRODUCT -> ((action as Action.Add).item as ListItem.Product).productId
            ListActionType.REPLACE_WITH_PRODUCT -> (action as Action.ReplaceWithProduct).product.productId
            ListActionType.ADD_WRITE_IN -> ((action as Action.Add).item as ListItem.WriteIn).title
            else -> null
        } ?: return false

        val items = readShoppingList(db).items.toMutableList()
        // Queued actions are replayed in stored order on a copy, so the check sees the list as it
        // will be once they apply.
        for (pending in readActions(db)) {
            pending.applyTo(items)
        }
        return containsIdentifier(items, identifier) || items.any { it.key == addedKey }
    }

    private fun inserterFor(db: ShoppingListDatabase, action: Action): () -> Unit {
        val actionId = action.id
        val inserter: () -> Unit = when (action) {
            is Action.Add -> when (action.item) {
                is ListItem.Product -> insertProductAction(db, actionId, action.item as ListItem.Product)
                is ListItem.WriteIn -> {
                    { db.writeInActionQueries.insert(actionId, action.item.key, action.item.title) }
                }
                else -> {
                    // An unknown item gets a no-op writer, so only the bare action row is stored
                    // and readActions will skip it.
                    appLogger().d { "Unknown Shopping list item" }
                    return {}
                }
            }
            is Action.ReplaceWithProduct -> insertProductAction(db, actionId, action.product)
            is Action.Remove -> {
                { db.removeActionQueries.insert(actionId, action.key) }
            }
            is Action.UpdateTitle -> {
                { db.updateTitleActionQueries.insert(actionId, action.key, action.title) }
            }
            is Action.SetCompletion -> {
                { db.setCompletionActionQueries.insert(actionId, action.key, action.completed) }
            }
            is Action.Reorder -> {
                { db.reorderActionQueries.insert(actionId, action.order) }
            }
            is Action.UpdateQuantity -> {
                {
                    db.updateQuantityActionQueries.insert(actionId, action.key, action.quantity)
                    // The quantity is also written to the stored product row now, which is where
                    // syncFromResponse reads quantities from.
                    db.productQueries.updateQuantity(action.quantity, action.key)
                }
            }
            else -> {
                appLogger().w { "Unknown action type." }
                return {}
            }
        }
        return inserter
    }

    private fun insertProductAction(db: ShoppingListDatabase, actionId: String, item: ListItem.Product): () -> Unit = {
        val priceDisplay = (item.price as? PriceState.Ok)?.display
        val promotionValue = when (priceDisplay?.type) {
            PriceType.NewPrice, PriceType.OnPromo -> priceDisplay?.promotion?.price
            PriceType.StackedNewPrice -> priceDisplay?.promotion?.label
            else -> null
        }
        db.productActionQueries.insert(
            actionId,
            item.key,
            item.productId,
            item.imageUrl,
            item.title,
            item.productPrice,
            item.isInPromotion,
            item.isUnavailable,
            priceDisplay?.amount,
            priceDisplay?.promotion?.id,
            promotionValue,
            priceDisplay?.promotion?.stackedPrice,
            priceDisplay?.type,
            (item.price as? PriceState.Unavailable)?.reason,
            item.unitPrice,
            item.tags.joinToString("|,|")
        )
    }

    private fun readActions(db: ShoppingListDatabase): List<Action> {
        val actions = mutableListOf<Action>()
        for (row in db.actionQueries.selectAll().executeAsList()) {
            val actionId = row.id
            // Rows are turned back into actions in the order selectAll returns. A row whose detail
            // row is missing is dropped, and an unknown type throws and fails the whole load.
            when (row.type) {
                ListActionType.ADD_PRODUCT, ListActionType.REPLACE_WITH_PRODUCT -> {
                    val productAction = selectOne { db.productActionQueries.selectByActionId(actionId) }
                    if (productAction != null) {
                        val product = productFromAction(productAction)
                        actions.add(
                            if (row.type == ListActionType.ADD_PRODUCT) {
                                Action.Add(actionId, product)
                            } else {
                                Action.ReplaceWithProduct(actionId, product)
                            }
                        )
                    }
                }
                ListActionType.ADD_WRITE_IN -> {
                    val writeIn = selectOne { db.writeInActionQueries.selectByActionId(actionId) }
                    if (writeIn != null) {
                        // Write-ins rebuilt from the queue always start not completed.
                        actions.add(Action.Add(actionId, buildWriteInItem(writeIn.key, writeIn.title, false)))
                    }
                }
                ListActionType.REMOVE -> {
                    val remove = selectOne { db.removeActionQueries.selectByActionId(actionId) }
                    if (remove != null) {
                        actions.add(Action.Remove(actionId, remove.key))
                    }
                }
                ListActionType.UPDATE_TITLE -> {
                    val updateTitle = selectOne { db.updateTitleActionQueries.selectByActionId(actionId) }
                    if (updateTitle != null) {
                        actions.add(Action.UpdateTitle(actionId, updateTitle.key, updateTitle.title))
                    }
                }
                ListActionType.SET_COMPLETION -> {
                    val setCompletion = selectOne { db.setCompletionActionQueries.selectByActionId(actionId) }
                    if (setCompletion != null) {
                        actions.add(Action.SetCompletion(actionId, setCompletion.key, setCompletion.completed))
                    }
                }
                ListActionType.REORDER -> {
                    val reorder = selectOne { db.reorderActionQueries.selectByActionId(actionId) }
                    if (reorder != null) {
                        actions.add(Action.Reorder(actionId, reorder.order))
                    }
                }
                ListActionType.UPDATE_QUANTITY -> {
                    val updateQuantity = selectOne { db.updateQuantityActionQueries.selectByActionId(actionId) }
                    if (updateQuantity != null) {
                        actions.add(Action.UpdateQuantity(actionId, updateQuantity.key, updateQuantity.quantity))
                    }
                }
                else -> throw IllegalStateException("Item action not found!")
            }
        }
        return actions
    }

    private fun readShoppingList(db: ShoppingListDatabase): ShoppingList {
        val info = db.shoppingListQueries.select().executeAsOneOrNull()
        if (info != null) {
            val writeIns = writeInsWithPosition(db.writeInQueries.selectAll().executeAsList())
            val products = productsWithPosition(db.productQueries.selectAll().executeAsList())
            // Write-ins and products are stored apart; merge them back in list order.
            val items = (writeIns + products).sortedBy { it.first }.map { it.second }
            return ShoppingList(
                id = info.id,
                revision = info.revision,
                items = items
            )
        }
        return ShoppingList.EMPTY
    }

    private fun buildPrice(
        amount: String?,
        unavailableReason: OfferCategory?,
        priceType: PriceType?,
        promotionPrice: String?,
        promotionLabel: String?,
        promotionId: String?
    ): PriceState {
        // A stored unavailable reason always wins. An amount without a price type is also treated
        // as unavailable, with the default category.
        return if (unavailableReason == null && amount != null) {
            if (priceType != null) {
                val display = when (priceType) {
                    PriceType.NewPrice, PriceType.OnPromo -> PriceDisplay(
                        amount,
                        PromotionDetails(promotionId ?: "", promotionPrice, promotionLabel, null),
                        priceType
                    )
                    PriceType.StackedNewPrice -> PriceDisplay(
                        amount,
                        PromotionDetails(promotionId ?: "", null, promotionLabel, promotionPrice),
                        priceType
                    )
                    // These types keep the amount but carry no promotion.
                    PriceType.RegPrice, PriceType.Unavailable -> PriceDisplay(amount, null, priceType)
                }
                PriceState.Ok(display)
            } else {
                PriceState.Unavailable(OfferCategory.Unavailable)
            }
        } else {
            PriceState.Unavailable(unavailableReason ?: OfferCategory.Unavailable)
        }
    }

    /**
     * Queued products always start not completed with quantity 1.0. Only the stored list keeps
     * real values.
     */
    private fun productFromAction(row: ProductAction): ListItem.Product = ListItem.Product(
        key = row.key,
        completed = false,
        title = row.title,
        productId = row.productId,
        imageUrl = row.imageUrl,
        productPrice = row.productPrice,
        price = buildPrice(
            row.amount,
            row.unavailableReason,
            row.priceType,
            row.promotionPrice,
            row.promotionLabel,
            row.promotionId
        ),
        unitPrice = row.unitPrice,
        isInPromotion = row.isInPromotion,
        isUnavailable = row.isUnavailable,
        quantity = 1.0,
        tags = row.tags.split("|,|")
    )

    private fun productFromRow(row: ProductItem): ListItem.Product = ListItem.Product(
        key = row.key,
        completed = row.completed,
        title = row.title,
        productId = row.productId,
        imageUrl = row.imageUrl,
        productPrice = row.productPrice,
        price = buildPrice(
            row.amount,
            row.unavailableReason,
            row.priceType,
            row.promotionPrice,
            row.promotionLabel,
            row.promotionId
        ),
        unitPrice = row.unitPrice,
        isInPromotion = row.isInPromotion,
        isUnavailable = row.isUnavailable,
        quantity = row.quantity,
        tags = row.tags.split("|,|")
    )

    private fun productsWithPosition(rows: List<ProductItem>): List<Pair<Int, ListItem.Product>> =
        rows.map { it.position.toInt() to productFromRow(it) }

    private fun buildWriteInItem(
        itemId: String,
        title: String,
        completed: Boolean
    ): ListItem.WriteIn = ListItem.WriteIn(
        key = itemId,
        completed = completed,
        title = title
    )

    private fun writeInsWithPosition(rows: List<WriteInItem>): List<Pair<Int, ListItem.WriteIn>> =
        rows.map { it.position.toInt() to buildWriteInItem(it.key, it.title, it.completed) }

}
