/*
 * Keeps a local copy of one shopping list and a queue of pending list changes in a SQLDelight
 * database, and publishes both as flows. Every database access goes through executeQuery, which
 * runs on one single-threaded context, so reads and writes never overlap. save replaces the stored
 * list from a server response and reloads it into the state flow. enqueue stores a change as a
 * generic action row plus a type-specific row and signals observers, and applyChanges deletes
 * handled action rows. readActions and readShoppingList rebuild domain objects from those tables,
 * and isDuplicate replays the queue over the stored list before accepting an add.
 */
package shoppinglist

import app.cash.sqldelight.ExecutableQuery as Query
import app.search.results.OfferCategory
import app.search.results.PriceDisplay
import app.search.results.PriceState
import app.search.results.PriceType
import app.search.results.Product
import app.search.results.PromotionDetails
import com.caltano.platform.swiftlyservice.shoppinglist.model.ItemResponse
import com.caltano.platform.swiftlyservice.shoppinglist.model.ItemStatus
import com.caltano.platform.swiftlyservice.shoppinglist.model.ShoppingListResponse
import errors.ApiError
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import app.core.getLogger as appLogger
import shopping.list.ListItem
import shopping.list.ShoppingList
import shopping.list.AddResult
import app.outcome.Result2
import app.shoppinglist.DatabaseWrapper
import app.shoppinglist.ListActionType
import app.shopping.ProductAction
import app.shopping.Product as ProductItem
import app.shopping.ShoppingListNotifier
import app.shopping.ShoppingListSyncJob
import shoppinglist.change.ListChange
import app.shopping.WriteIn as WriteInItem
import kotlinx.coroutines.newSingleThreadContext as createSingleThreadContext
import kotlin.coroutines.CoroutineContext

/**
 * By default a dedicated thread named shopping_list_db is created, and every query of this
 * repository runs on it.
 */
class ShoppingListRepository(
    private val database: DatabaseWrapper,
    private val singleThreadedCoroutineContext: CoroutineContext = createSingleThreadContext("shopping_list_db")
) : ShoppingListNotifier, ShoppingListSyncJob {

    /**
     * Starts as EMPTY until prepare or save loads the stored list; clear sets it back to EMPTY.
     */
    private val _state = MutableStateFlow(ShoppingList.EMPTY)
    override fun observe(): Flow<ShoppingList> = _state

    // Signals that the queued actions changed; keeps the last signal for new collectors.
    private val actionsTrigger = MutableSharedFlow<Unit>(replay = 1)

    /**
     * onStart sends one signal so a new collector reads the queue at once, and mapLatest cancels a
     * read still in progress when a newer signal arrives, so collectors see the latest queue
     * state.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun observeChanges(): Flow<List<ListChange>> = actionsTrigger
        .onStart { emit(Unit) }
        .mapLatest { loadPendingActions() }

    /**
     * Loads the stored list into the state flow; until this or save runs, observe only yields
     * EMPTY.
     */
    override suspend fun prepare() {
        _state.value = loadShoppingList()
    }

    /**
     * The list rows are deleted and the state reset before the queue is cleared, and clearActions
     * sends the signal that makes observeChanges reload.
     */
    override suspend fun clear() {
        executeQuery { shoppingListQueries.deleteAll() }
        _state.value = ShoppingList.EMPTY
        clearActions()
    }

    /**
     * Deletes every queued action row, then signals so collectors of observeChanges reload what is
     * left in the queue.
     */
    suspend fun clearActions() {
        executeQuery { actionQueries.deleteAllActions() }
        actionsTrigger.emit(Unit)
    }

    /**
     * The duplicate check and both inserts run in one transaction on the database thread, so no
     * other enqueue can slip in between the check and the write. A duplicate still returns
     * Success, with DuplicateEntry, and writes nothing.
     */
    override suspend fun enqueue(action: ListChange): Result2<AddResult> {
        val result: Result2<AddResult> = executeQuery {
            transactionWithResult {
                val type = ListActionType.toActionType(action)
                if (isDuplicate(this@executeQuery, action, type)) {
                    Result2.Success(AddResult.DuplicateEntry)
                } else {
                    actionQueries.insertAction(action.correlationId, type)
                    // inserterFor only builds the insert; running it here keeps the type-specific
                    // row in the same transaction as the action row, so both commit or neither
                    // does.
                    inserterFor(this@executeQuery, action).invoke()
                    Result2.Success(AddResult.Added)
                }
            }
        }
        // The signal is sent for duplicates too, so observers re-read a queue that may be
        // unchanged.
        actionsTrigger.emit(Unit)
        return result
    }

    /**
     * Removes the action row of each given change by correlation id; readActions starts from those
     * rows, so the changes drop out of the queue on the next read.
     */
    override suspend fun applyChanges(changes: List<ListChange>) {
        executeQuery {
            changes.forEach { action ->
                actionQueries.deleteActionByCorrelationId(action.correlationId)
            }
        }
        actionsTrigger.emit(Unit)
    }

    /**
     * Items with a product id become products, filled in from the matching search result and the
     * stored quantity; the rest become write-ins.
     */
    override suspend fun save(response: ShoppingListResponse, items: List<Product>): Result2<Unit> {
        val mappedItems = response.items.map { item ->
            val quantities = executeQuery { productQueries.selectAllProducts().executeAsList() }
                .associate { it.id to it.quantity }
            // The first search result whose id equals the item's product id is used; with none,
            // the product keeps the response title and gets default fields.
            val product = items.firstOrNull { it.id == item.attributes?.productId }
            if (item.attributes?.productId != null) {
                // Items without a stored quantity count as one.
                buildProductItem(item, product, quantities[item.key] ?: 1.0)
            } else {
                toWriteIn(item)
            }
        }.filterNotNull()

        // Deleting, inserting the header and inserting the items run as one transaction, so an
        // exception rolls the replacement back and is returned as an ExceptionError failure
        // instead of being thrown.
        val outcome: Result2<Unit> = executeQuery {
            try {
                transaction {
                    shoppingListQueries.deleteAll()
                    shoppingListQueries.insert(response.id, response.revision)
                    // distinctBy keeps the first item with each key, and positions are counted
                    // after it, so they run from zero without gaps; keys a, b, a store a at 0 and
                    // b at 1.
                    mappedItems.distinctBy { it.id }.withIndex().forEach { (index, item) ->
                        insertItem(this@executeQuery, response.id, index, item)
                    }
                }
                Result2.Success(Unit)
            } catch (e: Exception) {
                Result2.Failure(ApiError.ExceptionError(e))
            }
        }

        // The state is reloaded even when the write failed, so it always reflects what the
        // database holds.
        _state.value = loadShoppingList()
        return outcome
    }

    private fun toWriteIn(response: ItemResponse): ListItem.WriteIn =
        ListItem.WriteIn(response.key, isCompleted(response.status), response.title)

    /**
     * Fields from the search result win; without one, image, aisle, pricing and flag are null,
     * both booleans false and categories empty. A missing attributes block or product id gives
     * null.
     */
    private fun buildProductItem(
        response: ItemResponse,
        product: Product?,
        quantity: Double
    ): ListItem.Product? {
        val attrs = response.attributes ?: return null
        val productId = attrs.productId ?: return null
        return ListItem.Product(
            id = response.key,
            isCompleted = isCompleted(response.status),
            title = product?.name ?: response.title,
            productId = productId,
            imageUrl = product?.imageUrl,
            aisle = product?.aisle,
            pricing = product?.priceState,
            flag = product?.productFlag,
            isSponsored = product?.isSponsored ?: false,
            hasCoupons = product?.hasCoupons ?: false,
            quantity = quantity,
            categories = product?.categories ?: emptyList()
        )
    }

    /**
     * A null status or any status other than COMPLETED counts as not completed.
     */
    private fun isCompleted(status: ItemStatus?): Boolean = status == ItemStatus.COMPLETED

    /**
     * Runs the block with the database as receiver on the single-threaded context, so callers can
     * use its query groups directly.
     */
    private suspend fun <T> executeQuery(block: ShoppingListDatabase.() -> T): T =
        withContext(singleThreadedCoroutineContext) { database.withDatabase { block() } }

    /**
     * Gives null when the query finds no row; SQLDelight's executeAsOneOrNull throws when it finds
     * more than one.
     */
    private fun <T : Any> selectOne(query: () -> Query<T>): T? = query().executeAsOneOrNull()

    private suspend fun loadPendingActions(): List<ListChange> = executeQuery { readActions(this) }

    private suspend fun loadShoppingList(): ShoppingList = executeQuery { readShoppingList(this) }

    /**
     * Write-ins and products go to separate tables, each row carrying the position that
     * readShoppingList later sorts on.
     */
    private fun insertItem(db: ShoppingListDatabase, listId: String, position: Int, item: ListItem) {
        if (item is ListItem.WriteIn) {
            db.writeInQueries.insertWriteIn(item.id, listId, item.isCompleted, item.title, position.toLong())
        } else if (item is ListItem.Product) {
            // Price fields are stored only for PriceStateOk, and the unavailable reason only for
            // PriceStateUnavailable; for any other pricing both stay null.
            val priceDisplay = (item.pricing as? PriceState.PriceStateOk)?.priceDisplay
            // NewPrice and OnPromo store the promotion's qualificationInfo and StackedNewPrice its
            // validityInfo in the same argument; other price types store null there.
            val promotionValue = when (priceDisplay?.priceType) {
                PriceType.NewPrice, PriceType.OnPromo -> priceDisplay?.promotion?.qualificationInfo
                PriceType.StackedNewPrice -> priceDisplay?.promotion?.validityInfo
                else -> null
            }
            db.productQueries.insertProduct(
                item.id,
                item.productId,
                listId,
                item.isCompleted,
                item.title,
                item.imageUrl,
                item.aisle,
                item.isSponsored,
                item.hasCoupons,
                position.toLong(),
                priceDisplay?.promotion?.promo,
                priceDisplay?.price,
                promotionValue,
                priceDisplay?.promotion?.stackedPromoText,
                priceDisplay?.priceType,
                (item.pricing as? PriceState.PriceStateUnavailable)?.reason,
                item.flag,
                item.quantity,
                // Tags are stored as one column, joined with "|,|".
                item.categories.joinToString("|,|")
            )
        } else {
            appLogger().d { "Unknown Shopping list item" }
        }
    }

    /**
     * Products match on product id and write-ins on title, both by exact string equality.
     */
    private fun containsIdentifier(items: List<ListItem>, identifier: String): Boolean =
        items.any { item ->
            when (item) {
                is ListItem.Product -> item.productId == identifier
                is ListItem.WriteIn -> item.title == identifier
            }
        }

    // An add or replace is a duplicate when the list, with the queued actions applied, already
    // holds the same product or write-in title, or an item with the added item's key.
    private fun isDuplicate(db: ShoppingListDatabase, action: ListChange, type: ListActionType): Boolean {
        // Only an AddItem has an added key, so for a replace only the identifier check can find a
        // duplicate.
        val addedKey = (action as? ListChange.AddItem)?.item?.id
        // Every other action type returns false at once, so removals, renames, completion changes,
        // reorders and quantity changes are never duplicates. The casts rely on toActionType
        // giving these types only for the matching classes.
        val identifier = when (type) {
            ListActionType.ADD_PRODUCT -> ((action as ListChange.AddItem).item as ListItem.Product).productId
            ListActionType.REPLACE_WITH_PRODUCT -> (action as ListChange.ReplaceWithProduct).product.productId
            ListActionType.ADD_WRITE_IN -> ((action as ListChange.AddItem).item as ListItem.WriteIn).title
            else -> null
        } ?: return false

        // Each queued change is applied, in queue order, to a mutable copy of the stored items.
        // When the stored list holds product P and a removal of P is queued, adding P again is not
        // a duplicate.
        val items = readShoppingList(db).items.toMutableList()
        for (pending in readActions(db)) {
            pending.apply(items)
        }
        return containsIdentifier(items, identifier) || items.any { it.id == addedKey }
    }

    /**
     * Returns the insert as a lambda so enqueue can run it after its own insert. Unknown item or
     * action kinds log and return a no-op, leaving an action row with no detail row, which
     * readActions skips.
     */
    private fun inserterFor(db: ShoppingListDatabase, action: ListChange): () -> Unit {
        val actionId = action.correlationId
        val inserter: () -> Unit = when (action) {
            is ListChange.AddItem -> when (action.item) {
                is ListItem.Product -> insertProductAction(db, actionId, action.item as ListItem.Product)
                is ListItem.WriteIn -> {
                    { db.writeInActionQueries.insertWriteInAction(actionId, action.item.id, action.item.title) }
                }
                else -> {
                    appLogger().d { "Unknown Shopping list item" }
                    return {}
                }
            }
            is ListChange.ReplaceWithProduct -> insertProductAction(db, actionId, action.product)
            is ListChange.RemoveItem -> {
                { db.removeQueries.insertRemove(actionId, action.itemId) }
            }
            is ListChange.UpdateTitle -> {
                { db.updateTitleQueries.insertUpdateTitle(actionId, action.itemId, action.title) }
            }
            is ListChange.SetCompletion -> {
                { db.setCompletionQueries.insertSetCompletion(actionId, action.itemId, action.isCompleted) }
            }
            is ListChange.ReorderItems -> {
                { db.reorderQueries.insertReorder(actionId, action.idsOrder) }
            }
            is ListChange.UpdateQuantity -> {
                {
                    // Besides queuing, the new quantity is written straight into the stored
                    // product row, so readShoppingList shows it before the change is applied; the
                    // other actions only queue.
                    db.updateQuantityQueries.insert(actionId, action.itemId, action.quantity)
                    db.productQueries.updateQuantity(action.quantity, action.itemId)
                }
            }
            else -> {
                appLogger().w { "Unknown action type." }
                return {}
            }
        }
        return inserter
    }

    /**
     * Uses the same pricing split as insertItem but stores no completion or quantity, so
     * productFromAction rebuilds queued products as not completed with quantity 1.0.
     */
    private fun insertProductAction(db: ShoppingListDatabase, actionId: String, item: ListItem.Product): () -> Unit = {
        val priceDisplay = (item.pricing as? PriceState.PriceStateOk)?.priceDisplay
        val promotionValue = when (priceDisplay?.priceType) {
            PriceType.NewPrice, PriceType.OnPromo -> priceDisplay?.promotion?.qualificationInfo
            PriceType.StackedNewPrice -> priceDisplay?.promotion?.validityInfo
            else -> null
        }
        db.productActionQueries.insertProductAction(
            actionId,
            item.id,
            item.productId,
            item.imageUrl,
            item.title,
            item.aisle,
            item.isSponsored,
            item.hasCoupons,
            priceDisplay?.price,
            priceDisplay?.promotion?.promo,
            promotionValue,
            priceDisplay?.promotion?.stackedPromoText,
            priceDisplay?.priceType,
            (item.pricing as? PriceState.PriceStateUnavailable)?.reason,
            item.flag,
            item.categories.joinToString("|,|")
        )
    }

    /**
     * Walks the action rows in the order selectAllActions returns them and loads each one's detail
     * row by correlation id. A missing detail row skips that action, and an unknown type throws,
     * which fails the caller's executeQuery.
     */
    private fun readActions(db: ShoppingListDatabase): List<ListChange> {
        val actions = mutableListOf<ListChange>()
        for (row in db.actionQueries.selectAllActions().executeAsList()) {
            val actionId = row.correlationId
            when (row.type) {
                ListActionType.ADD_PRODUCT, ListActionType.REPLACE_WITH_PRODUCT -> {
                    val productAction = selectOne { db.productActionQueries.selectProductAction(actionId) }
                    if (productAction != null) {
                        val product = productFromAction(productAction)
                        actions.add(
                            if (row.type == ListActionType.ADD_PRODUCT) {
                                ListChange.AddItem(actionId, product)
                            } else {
                                ListChange.ReplaceWithProduct(actionId, product)
                            }
                        )
                    }
                }
                ListActionType.ADD_WRITE_IN -> {
                    val writeIn = selectOne { db.writeInActionQueries.selectWriteInAction(actionId) }
                    if (writeIn != null) {
                        // Queued write-in adds are always rebuilt as not completed.
                        actions.add(ListChange.AddItem(actionId, buildWriteInItem(writeIn.itemId, writeIn.title, false)))
                    }
                }
                ListActionType.REMOVE -> {
                    val remove = selectOne { db.removeQueries.selectRemove(actionId) }
                    if (remove != null) {
                        actions.add(ListChange.RemoveItem(actionId, remove.itemId))
                    }
                }
                ListActionType.UPDATE_TITLE -> {
                    val updateTitle = selectOne { db.updateTitleQueries.selectUpdateTitle(actionId) }
                    if (updateTitle != null) {
                        actions.add(ListChange.UpdateTitle(actionId, updateTitle.itemId, updateTitle.title))
                    }
                }
                ListActionType.SET_COMPLETION -> {
                    val setCompletion = selectOne { db.setCompletionQueries.selectSetCompletion(actionId) }
                    if (setCompletion != null) {
                        actions.add(ListChange.SetCompletion(actionId, setCompletion.itemId, setCompletion.isCompleted))
                    }
                }
                ListActionType.REORDER -> {
                    val reorder = selectOne { db.reorderQueries.selectReorder(actionId) }
                    if (reorder != null) {
                        actions.add(ListChange.ReorderItems(actionId, reorder.ids))
                    }
                }
                ListActionType.UPDATE_QUANTITY -> {
                    val updateQuantity = selectOne { db.updateQuantityQueries.selectById(actionId) }
                    if (updateQuantity != null) {
                        actions.add(ListChange.UpdateQuantity(actionId, updateQuantity.itemId, updateQuantity.quantity))
                    }
                }
                else -> throw IllegalStateException("Item action not found!")
            }
        }
        return actions
    }

    /**
     * Without a header row the result is EMPTY, even if item rows remain; more than one header row
     * makes executeAsOneOrNull throw.
     */
    private fun readShoppingList(db: ShoppingListDatabase): ShoppingList {
        val info = db.shoppingListQueries.selectShoppingLists().executeAsOneOrNull()
        if (info != null) {
            val writeIns = writeInsWithPosition(db.writeInQueries.selectWriteIn().executeAsList())
            val products = productsWithPosition(db.productQueries.selectAllProducts().executeAsList())
            // Write-ins and products are stored apart; merge them back in list order.
            val items = (writeIns + products).sortedBy { it.first }.map { it.second }
            return ShoppingList(
                id = info.id,
                revisionId = info.revisionId,
                items = items
            )
        }
        return ShoppingList.EMPTY
    }

    /**
     * Gives PriceStateOk only when there is an amount, no unavailable reason and a price type. An
     * amount with a reason gives Unavailable with that reason, an amount without a price type
     * gives OfferCategory.Unavailable, and no amount gives the reason or else
     * OfferCategory.Unavailable.
     */
    private fun buildPrice(
        amount: String?,
        unavailableReason: OfferCategory?,
        priceType: PriceType?,
        promotionPrice: String?,
        promotionLabel: String?,
        promotionId: String?
    ): PriceState {
        return if (unavailableReason == null && amount != null) {
            if (priceType != null) {
                val display = when (priceType) {
                    // A null promotion id becomes an empty string; the promotion price goes in
                    // PromotionDetails' second slot here and in its fourth for stacked prices.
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
                    // Regular and unavailable price types keep the amount but carry no promotion.
                    PriceType.RegPrice, PriceType.Unavailable -> PriceDisplay(amount, null, priceType)
                }
                PriceState.PriceStateOk(display)
            } else {
                PriceState.PriceStateUnavailable(OfferCategory.Unavailable)
            }
        } else {
            PriceState.PriceStateUnavailable(unavailableReason ?: OfferCategory.Unavailable)
        }
    }

    /**
     * Queued products carry no stored completion or quantity, so they start as not completed with
     * quantity 1.0. The empty check matters because splitting an empty string gives one empty
     * element, not an empty list.
     */
    private fun productFromAction(row: ProductAction): ListItem.Product = ListItem.Product(
        id = row.itemId,
        isCompleted = false,
        title = row.title,
        productId = row.productId,
        imageUrl = row.imageUrl,
        aisle = row.aisle,
        pricing = buildPrice(
            row.price,
            row.pricingError,
            row.pricingTemplate,
            row.qualificationInfo,
            row.validityInfo,
            row.promo
        ),
        flag = row.productFlag,
        isSponsored = row.isSponsored,
        hasCoupons = row.hasCoupons,
        quantity = 1.0,
        categories = if (row.categories.isEmpty()) emptyList() else row.categories.split("|,|")
    )

    /**
     * Builds a product like productFromAction but keeps the stored completion state and quantity.
     */
    private fun productFromRow(row: ProductItem): ListItem.Product = ListItem.Product(
        id = row.id,
        isCompleted = row.isCompleted,
        title = row.title,
        productId = row.productId,
        imageUrl = row.imageUrl,
        aisle = row.aisle,
        pricing = buildPrice(
            row.price,
            row.pricingError,
            row.pricingTemplate,
            row.qualificationInfo,
            row.validityInfo,
            row.promo
        ),
        flag = row.productFlag,
        isSponsored = row.isSponsored,
        hasCoupons = row.hasCoupons,
        quantity = row.quantity,
        categories = if (row.categories.isEmpty()) emptyList() else row.categories.split("|,|")
    )

    /**
     * Pairs each product with its stored position, converted to Int, so readShoppingList can merge
     * it with write-ins.
     */
    private fun productsWithPosition(rows: List<ProductItem>): List<Pair<Int, ListItem.Product>> =
        rows.map { it.position.toInt() to productFromRow(it) }

    private fun buildWriteInItem(
        itemId: String,
        title: String,
        completed: Boolean
    ): ListItem.WriteIn = ListItem.WriteIn(
        id = itemId,
        isCompleted = completed,
        title = title
    )

    /**
     * Pairs each write-in with its stored position and keeps its stored completion state, unlike
     * queued write-ins, which always start as not completed.
     */
    private fun writeInsWithPosition(rows: List<WriteInItem>): List<Pair<Int, ListItem.WriteIn>> =
        rows.map { it.position.toInt() to buildWriteInItem(it.id, it.title, it.isCompleted) }

}
