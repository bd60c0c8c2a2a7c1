package app.cart2

import cartapi.BadgeType
import cartapi.CartManager
import cartapi.CartRepository
import quantity.SavedQuantity
import app.analytics.events.AnalyticsLogger
import app.analytics.events.EcomActionFailure as EcomActionFailureEvent
import app.auth.api.AuthState
import app.auth.api.SessionInteractor2
import app.config.AppConfigProvider
import app.outcome.Result2
import badge.BadgeChannel
import badge.BadgeCount
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import model.QuantityChangeType
import shop.cart.model.ShoppingCart
import shop.cart.model.ShoppingCartItem
import errors.ApiError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Keeps a local cart in a state flow and applies quantity changes to it at once. It sends those
 * changes to the repository in batches after a configured delay, and on a failed save it puts back
 * the quantity the item had before.
 */
class CartQuantityManager(
    private val configProvider: AppConfigProvider,
    coroutineDispatcher: CoroutineDispatcher,
    private val repository: cartapi.CartRepository,
    private val sessionInteractor: SessionInteractor2,
    private val badgeChannel: BadgeChannel,
    private val logger: AnalyticsLogger
) : app.cart.CartInteractor {


    /**
     * SupervisorJob means a failure in one launched coroutine does not cancel the scope or its
     * other children, such as the per-item saves.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    /**
     * Starts as ShoppingCart.EMPTY until the repository emits. Every value emitted here also
     * drives the cart badge collector.
     */
    private val cartState = MutableStateFlow(ShoppingCart.EMPTY)
    private val pendingState = MutableStateFlow<ShoppingCartItem?>(null)
    /**
     * Has no replay or buffer, so an error emitted while nobody collects is dropped.
     */
    private val events = MutableSharedFlow<ApiError>()

    /**
     * Holds the pending delayed batch, which each call to scheduleUpdateProcessing replaces.
     */
    private var updateJob: Job? = null

    /**
     * Keyed by cart item id. Holds the latest unsent quantity and the quantity the item had before
     * the first unsent change.
     */
    private val savedQuantities = hashMapOf<String, SavedQuantity>()

    /**
     * Items removed from the local cart because they fell below the minimum, keyed by id, so a
     * failed save can put them back.
     */
    private val removedItems = hashMapOf<String, ShoppingCartItem>()

    /**
     * Read once at construction, so later config changes do not alter the batching delay.
     */
    private val quantityChangeDelayMs =
        configProvider.ecommConfiguration.itemQuantityChangeProcessDelayInMs.toLong()

    override fun isEcommerceEnabled2(): Boolean = configProvider.ecommConfiguration.isEcommerceEnabled

    override suspend fun getCartState() = cartState
    override suspend fun getEvents() = events

    init {

        // When e-commerce is disabled, neither collector is started and the badge is never updated
        // from here.
        if (isEcommerceEnabled2()) {
            scope.launch {
                // distinctUntilChanged means cart observation starts once per switch into the
                // authenticated state, not for each repeated authenticated emission.
                sessionInteractor.authStateFlow
                    .map { state -> state is AuthState.AuthenticatedState2 }
                    .distinctUntilChanged()
                    .collect {
                        if (it) {
                            observeCartItems()
                        }
                    }
            }

            scope.launch {
                cartState.collect { cart ->
                    val count = cart.summary.itemCount.takeIf { it > 0 }
                    badgeChannel.send(
                        BadgeCount(
                            count,
                            type = BadgeType.CART,
                            maxCount = configProvider.ecommConfiguration.maxCartBadgeCount
                        )
                    )
                }
            }
        }
    }

    /**
     * Each successful result from the repository is emitted into cartState.
     */
    override suspend fun observeCartItems() =
        repository
            .observeCart()
            .flatMapSuspend { cartState.emit(it) }

    override suspend fun fetchQuantityUpdate(
        storeId: String,
        productId: String
    ): Result2<ShoppingCart> =
        repository.fetchCartUpdate(storeId, productId)
            .flatMapSuspend {
                cartState.emit(it)
            }
            .recoverSuspend {
                // Failures are logged under "Add To Cart" with the product id as the identifier.
                logger.logEvent(EcomActionFailureEvent("Add To Cart", it.toString(), productId))
            }

    override suspend fun validateQuantityChange(
        shoppingCartItem: ShoppingCartItem,
        quantityChangeType: QuantityChangeType
    ): Result2<ShoppingCart> {
        // Strings that do not parse fall back to 0.0. Example: selected "2", incrementBy "1",
        // maximumAllowed "3". Increase gives 3.0, which passes; a second Increase from "3" gives
        // 4.0, which is rejected.
        val currentQty = shoppingCartItem.quantity.selected.toDoubleOrNull()
            ?: 0.0
        val incrementBy = shoppingCartItem.quantity.incrementBy.toDoubleOrNull()
            ?: 0.0
        val maximumAllowed = shoppingCartItem.quantity.maximumAllowed.toDoubleOrNull()
            ?: 0.0

        val newQty = when (quantityChangeType) {
            QuantityChangeType.Increase -> currentQty + incrementBy
            QuantityChangeType.Decrease -> currentQty - incrementBy
        }


        // A quantity that is not a number is rejected as well
        if (!(newQty <= maximumAllowed)) {
            // This failure is logged but not emitted on events, unlike the rejection in
            // changeQuantity.
            return Result2.Failure(ApiError.ExceptionError(Exception("Max quantity allowed has been reached")))
                .recoverSuspend {
                    logger.logEvent(
                        EcomActionFailureEvent(
                            "Quantity Change",
                            it.toString(),
                            shoppingCartItem.productId
                        )
                    )
                }
        }

        // Double.toString sends the quantity unformatted, so 3 is sent as "3.0".
        return repository
            .saveQuantity(shoppingCartItem.id, newQty.toString())
            .flatMapSuspend { cartState.emit(it) }
            .recoverSuspend {
                logger.logEvent(
                    EcomActionFailureEvent(
                        "Quantity Change",
                        it.toString(),
                        shoppingCartItem.productId
                    )
                )
            }
    }


    /**
     * Updates the local cart at once and only schedules the network save. Errors reach callers
     * through events, not through a return value.
     */
    override suspend fun changeQuantity(
        shoppingCartItem: ShoppingCartItem,
        quantityChangeType: QuantityChangeType
    ) {
        val currentQty = shoppingCartItem.quantity.selected.toDoubleOrNull()
            ?: 0.0
        val incrementBy = shoppingCartItem.quantity.incrementBy.toDoubleOrNull()
            ?: 0.0
        val maximumAllowed = shoppingCartItem.quantity.maximumAllowed.toDoubleOrNull()
            ?: 0.0
        val minimumAllowed = shoppingCartItem.quantity.minimumAllowed.toDoubleOrNull()
            ?: 0.0

        val newQty = when (quantityChangeType) {
            QuantityChangeType.Increase -> currentQty + incrementBy
            QuantityChangeType.Decrease -> currentQty - incrementBy
        }

        // Nothing is stored or emitted on this path, so the cart keeps its current quantity.
        if (newQty > maximumAllowed) {
            trackQuantityChange(
                ApiError.ExceptionError(Exception("Max quantity allowed has been reached")),
                shoppingCartItem.productId
            )
            return
        }

        // Example: minimumAllowed "1", selected "1", incrementBy "1". Decrease gives 0.0, which is
        // below 1, so the item is dropped locally and remembered for rollback.
        val shouldRemove = newQty < minimumAllowed
        if (shouldRemove) removedItems[shoppingCartItem.id] = shoppingCartItem

        val newQuantityFinal = newQty.toString()

        // The first original is kept across repeated changes before a flush. Increasing from "2"
        // twice stores originalQuantity "2" both times, not "3".
        val originalQty = this.savedQuantities[shoppingCartItem.id]?.originalQuantity
            ?: currentQty.formatQuantity()

        this.savedQuantities[shoppingCartItem.id] =
            SavedQuantity(newQuantityFinal, originalQty, shoppingCartItem.productId)

        // This is an optimistic update, so the UI shows the new quantity before the server
        // confirms it.
        cartState.emit(cartState.value.copy(
            items = cartState.value.items.overrideItemQuantity(
                itemId = shoppingCartItem.id,
                quantity = newQty.formatQuantity(),
                shouldRemove = shouldRemove
            )
        ))

        if (this.savedQuantities.isNotEmpty()) {
            scheduleUpdateProcessing { processSavedQuantityUpdates() }
        }
    }

    /**
     * Rolls one item back to its original quantity after a failed save, then reports the error.
     */
    private suspend fun updateQuantity(
        error: ApiError,
        itemId: String,
        savedQuantity: SavedQuantity
    ) {
        val cart = cartState.value
        val removedItem = removedItems.remove(itemId)
        // A removed item is added back only if it is not already in the list, which avoids a
        // duplicate. It is placed at the end of the list.
        val items = if (removedItem != null && cart.items.none { it.id == itemId }) {
            cart.items + removedItem
        } else cart.items

        cartState.emit(cart.copy(
            items = items.overrideItemQuantity(
                itemId = itemId,
                quantity = savedQuantity.originalQuantity,
                shouldRemove = false
            )
        ))

        trackQuantityChange(error, savedQuantity.productId)
    }

    /**
     * For example, 3.0 becomes "3" and 2.5 stays "2.5".
     */
    private fun Double.formatQuantity(): String {
        return this.toString().removeSuffix(".0")
    }

    private fun List<ShoppingCartItem>.overrideItemQuantity(
        itemId: String,
        quantity: String,
        shouldRemove: Boolean
    ): List<ShoppingCartItem> {
        // mapNotNull drops the matching item when shouldRemove is true. Items with other ids pass
        // through unchanged.
        return mapNotNull { item ->
            if (item.id == itemId) {
                if (shouldRemove) {
                    null
                } else {
                    // Only the selected quantity is replaced. The other quantity fields stay as they
                    // were.
                    item.copy(
                        quantity = item.quantity.copy(
                            selected = quantity
                        )
                    )
                }
            } else item
        }
    }


    // Restarts the delayed job so that quick successive changes are sent together
    private fun scheduleUpdateProcessing(action: () -> Unit) {
        // The cancel just before the check leaves any earlier job inactive, so every call starts a
        // fresh delayed job and the delay restarts.
        scope.launch {
            updateJob?.cancel()
            if (updateJob == null || updateJob?.isActive == false) {
                updateJob = launchDelayedJob(quantityChangeDelayMs) {
                    // The flag is cleared after the action so the next change starts a new job.
                    if (updateJob != null) {
                        action()
                        updateJob = null
                    }
                }
            }
        }
    }

    private suspend fun trackQuantityChange(
        error: ApiError,
        productId: String
    ) {
        events.emit(error)
        logger.logEvent(
            EcomActionFailureEvent(
                "Quantity Change",
                error.toString(),
                productId
            )
        )
    }

    private fun processSavedQuantityUpdates() {
        // Takes a snapshot and clears the map, so changes made while these saves are running form
        // a new batch with a fresh original.
        val targets = HashMap(this.savedQuantities)
        this.savedQuantities.clear()
        targets.forEach { (itemId, quantity) ->
            scope.launch {
                repository
                    .saveQuantity(itemId, quantity.quantity)
                    .flatMapSuspend {
                        removedItems.remove(itemId)
                        // Overlays the current local quantities on the server cart, so changes
                        // made after this batch was sent stay visible.
                        cartState.emit(it.applyQuantityOverrides(cartState.value.items))
                    }
                    .recoverSuspend {
                        updateQuantity(it, itemId, quantity)
                    }
            }

        }
    }

    /**
     * Calls function after delayInMs unless the returned job is cancelled first.
     */
    private fun CoroutineScope.launchDelayedJob(
        delayInMs: Long,
        function: () -> Unit
    ): Job {
        return launch {
            delay(delayInMs)
            function()
        }
    }

    /**
     * Server items with no matching local item keep the server quantity. Local items missing from
     * the server cart are dropped.
     */
    private fun ShoppingCart.applyQuantityOverrides(pendingItems: List<ShoppingCartItem>): ShoppingCart =
        copy(
            items = items.map { item ->
                val override = pendingItems.firstOrNull { it.id == item.id }
                item.copy(
                    quantity = override?.quantity ?: item.quantity
                )
            }
        )


}
