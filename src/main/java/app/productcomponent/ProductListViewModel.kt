/*
 * Keeps a product list's model state in step with the cart, the shopping list, the home store and
 * the shopper account, and turns that state into card view states for one of three card layouts.
 * onStart launches the collectors, and each one folds what it receives into model state through
 * updateState. buildViewState reads that state to work out flags and to bind callbacks, and those
 * callbacks lead back into the private handlers for list, cart, quantity, tap and visibility
 * actions. Add-to-list taps go through dispatch and handleIntent rather than being handled in the
 * callback itself. setArguments supplies the component type, category and brand landing page that
 * buildViewState and the tap logging read.
 */
package app.productcomponent

import app.analytics.events.ProductAddToCartAttempt
import app.analytics.events.ProductAddToCartFailure
import app.analytics.events.ProductView
import app.auth.api.AuthState
import app.auth.api.SessionInteractor2
import app.auth.api.ShopperAccountInteractor2
import app.cart.CartInteractor
import app.cart.dialog.SignupDialogFactory
import errors.ApiError
import app.fulfillment.FulfillmentType
import product.ui.state.ProductComponentArguments
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductComponentViewState
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction
import homestore.UserHomeStoreInteractorContract as UserHomeStoreV2Gateway
import app.search.results.Product as Product2
import app.search.results.ProductErrorCode
import app.strings.StringResourceKey
import app.tap.OriginatingTap
import app.tap.TapOriginLogger
import app.tap.TapType
import app.tap.TapTypeLogger
import app.tracking.EventTracker
import app.tracking2.ActionLabel
import app.tracking2.sendProductPromo
import app.tracking2.sendProductTap
import app.viewmodel.ViewModelDependencies
import app.analytics.events.AnalyticsEvent
import app.analytics.events.AnalyticsLogger
import app.outcome.Result2
import app.tracking.EventTracker.EventTrackerHelper
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import auth.state.ShoppingListGateway
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import product.mapping.ProductCardComponents
import product.mapping.ProductCardLoadedMapper
import product.mapping.ProductCardStateMapper
import product.mapping.ProductCoreStateMapper
import shop.cart.model.ItemQuantity
import model.QuantityChangeType as QuantityChange
import shop.cart.model.ShoppingCartItem
import shopping.attributes.ProductAttributesMapper
import shopping.list.ListItem
import shopping.list.isMaxListSizeExceeded

/**
 * Joins the data-load MVI base with EventTracker. The model state type is
 * ProductComponentModelState, the actions are ProductsListAction, and the rendered output is
 * ProductComponentViewState.
 */
class ProductListViewModel(
    private val shoppingListInteractor: ShoppingListGateway,
    private val cartInteractor: CartInteractor,
    private val sessionInteractor: SessionInteractor2,
    private val userHomeStoreInteractor: UserHomeStoreV2Gateway,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val viewModelDependencies: ViewModelDependencies,
    singleThreadDispatcher: CoroutineDispatcher,
) : DataLoadViewModel<ProductComponentArguments, ProductComponentModelState, ProductsListAction, ProductComponentViewState>(
    singleThreadDispatcher,
    ProductComponentModelState(),
    viewModelDependencies = viewModelDependencies,
), ProductComponentViewModel, EventTracker {
    /**
     * Each loader launches its own coroutine and returns at once, so these calls only start
     * long-running collectors. The cart collectors start only when the cart is enabled, and the
     * list collectors only when the shopping list is enabled.
     */
    override fun onStart() {
        super.onStart()
        loadShoppingLists()
        loadBatchItemQuantities()
        observeShoppingListState()
        observeHomeStoreChanges()
        observeHomeStore()
    }

    /**
     * Despite its name, this copies cart items into shoppingCartItems. buildViewState reads them
     * for quantities, and findItemById reads them for quantity changes. If the cart is disabled
     * the list stays empty, so quantity callbacks do nothing. collectLatest drops an unfinished
     * state update when a newer cart arrives.
     */
    private fun loadShoppingLists() {
        if (cartInteractor.isEnabled()) {
            launch {
                cartInteractor.observeCart()
                    .collectLatest { shoppingCart ->
                        updateState {
                            it.copy(shoppingCartItems = shoppingCart.items)
                        }
                    }
            }
        }
    }

    private fun loadBatchItemQuantities() {
        // Quantity errors are surfaced here only in batched mode. In that mode updateCartQuantity
        // calls updateQuantityBatched without its own error handling, so this stream is where
        // those failures become toasts.
        if (cartInteractor.isEnabled() && getEcommConfiguration().isBatchItemQuantityRequestsEnabled) {
            launch {
                cartInteractor.observeQuantityErrors().collect { error ->
                    showErrorToast(error)
                }
            }
        }
    }

    private fun getEcommConfiguration() =
        viewModelDependencies.appConfigurationProvider.ecommConfiguration

    /**
     * Despite its name, this tracks the shopper account rather than the home store. A null
     * account, attributes object or waysToShop leaves shopperWaysToShop null. buildViewState
     * treats null as not able to shop beyond the store when the fulfillment selector is enabled.
     */
    private fun observeHomeStore() = launch {
        shopperAccountInteractor.observeShopperAccount().collect { shopperAccount ->
            updateState {
                it.copy(
                    shopperWaysToShop = shopperAccount?.attributes?.waysToShop?.let { waysToShop ->
                        FulfillmentType.fromValue(waysToShop)
                    },
                )
            }
        }
    }

    private fun observeShoppingListState() {
        if (shoppingListInteractor.isEnabled()) {
            launch {
                // Each list emission replaces the state with (productId, isCompleted) pairs.
                // Non-product list items are dropped. isInShoppingList and handleAddAction decide
                // every toggle from these pairs.
                shoppingListInteractor.observeShoppingList().collect { list ->
                    updateState {
                        it.copy(
                            shoppingListIdsWithCompletedState = list.items.filterIsInstance<ListItem.Product>()
                                .map { item ->
                                    item.productId to item.isCompleted
                                },
                        )
                    }
                }
            }
            // Only the max-size error reaches the user; the filter discards every other list
            // error. The subtitle is formatted with shoppingListInteractor.maxListSize().
            launchInBackground {
                shoppingListInteractor.observeListErrors()
                    .filter { it.isMaxListSizeExceeded() }
                    .collect {
                        // show shopping list full error
                        showToastAlertWithDefaults(
                            viewState = ToastAlertViewState.Error(
                                viewModelDependencies.stringProvider.getString(StringResourceKey.shopping_list_full_error_title),
                                viewModelDependencies.stringProvider.getFormattedString(
                                    StringResourceKey.shopping_list_full_error_subtitle,
                                    shoppingListInteractor.maxListSize(),
                                ),
                            ),
                        )
                    }
            }
        }
    }

    // only reacts when the home store id differs from the one already in state
    private fun observeHomeStoreChanges() = launch {
        // The filter reads the model state at the moment each value is emitted. A null store
        // passes whenever a store is already set, which clears storeDetail. Without storeDetail,
        // addToCart skips the cart request and userHasWaysToShop becomes false.
        userHomeStoreInteractor.load()
            .filter { it?.storeId != getModelState().storeDetail?.storeId }
            .collect { storeDetail ->
                updateState {
                    it.copy(storeDetail = storeDetail)
                }
            }
    }

    /**
     * Returns the same mutable set that backs the seenIds property, not a copy.
     */
    fun seenIds(): MutableSet<String> {
        return seenIds
    }

    /**
     * Overrides the EventTracker property. This instance is passed to
     * EventTrackerHelper.recordEventOnce, and LinkedHashSet keeps ids in insertion order.
     */
    override val seenIds = LinkedHashSet<String>()

    override suspend fun handleIntent(state: ProductComponentModelState, action: ProductsListAction) {
        when (action) {
            is ProductsListAction.OnProductsLoaded -> {
                updateState {
                    // Entries that are not ProductCellDataState are dropped. The card positions
                    // passed to tap handlers therefore index this filtered list, not the list the
                    // action carried.
                    it.copy(products = action.products.filterIsInstance<ProductCellDataState>())
                }
            }

            is ProductsListAction.OnAddToListTap -> {
                handleAddAction(action.product, action.position)
            }
        }
    }

    /**
     * The AddToList tap is logged before mapping. If ProductAttributesMapper returns null, the tap
     * is still logged but nothing is added. A failed add is not reported to the user, and only
     * success sends DidAddProductToList.
     */
    private fun addToShoppingList(
        product: Product2,
        position: Int,
    ) {
        sendProductTap(
            logger = viewModelDependencies.logger,
            product = product,
            tapPosition = position,
            categoryId = getModelState().categoryId,
            actionLabel = ActionLabel.AddToList,
            cartEnabled = cartInteractor.isEnabled(),
            storeSupportsFulfillmentOptions = getModelState().storeDetail?.hasWaysBeyondInStore,
            brandLandingPageId = getModelState().brandLandingPageId,
            fulfillmentType = getModelState().shopperWaysToShop,
        )
        ProductAttributesMapper.map(product)?.let { productAttributes ->
            launch {
                shoppingListInteractor.addProduct(
                    productAttributes,
                    getModelState().brandLandingPageId,
                ).onSuccess {
                    sendEvent(ProductListEvent.DidAddProductToList(product.id))
                }
            }
        }
    }

    /**
     * When findListItemId returns null, removeItem is still called, with an empty string as the
     * id.
     */
    private fun removeFromShoppingList(
        productId: String,
    ) {
        launch {
            val shoppingListId = shoppingListInteractor.findListItemId(productId)
            shoppingListInteractor.removeItem(shoppingListId ?: "")
        }
    }

    /**
     * An unauthenticated shopper gets the signup dialog, and no tap is logged. When authenticated,
     * the tap is always logged, but the cart request and the attempt event need a storeId from
     * storeDetail. On failure a toast is shown first, then ProductAddToCartFailure is logged, with
     * a null brand landing page id sent as an empty string.
     */
    private fun addToCart(product: Product2, position: Int) {
        if (!sessionInteractor.isAuthenticated()) {
            showAddToCartDialog()
            return
        }

        sendProductTap(
            logger = viewModelDependencies.logger,
            product = product,
            tapPosition = position,
            categoryId = getModelState().categoryId,
            actionLabel = ActionLabel.AddToCart,
            cartEnabled = cartInteractor.isEnabled(),
            storeSupportsFulfillmentOptions = getModelState().storeDetail?.hasWaysBeyondInStore,
            brandLandingPageId = getModelState().brandLandingPageId,
            fulfillmentType = getModelState().shopperWaysToShop,
        )

        getModelState().storeDetail?.storeId?.let { storeId ->
            launch {
                viewModelDependencies.logger.logEvent(
                    ProductAddToCartAttempt(
                        productId = product.id,
                        brandLandingPageId = getModelState().brandLandingPageId ?: "",
                    ),
                )
                cartInteractor.addToCart(storeId, product.id).recoverSuspend { error ->
                    showErrorToast(error)
                    viewModelDependencies.logger.logEvent(
                        ProductAddToCartFailure(
                            productId = product.id,
                            brandLandingPageId = getModelState().brandLandingPageId ?: "",
                        ),
                    )
                }
            }
        }
    }

    // Dispatches the add-to-list tap as an action
    private fun handleCard(product: Product2, position: Int) {
        dispatch(
            ProductsListAction.OnAddToListTap(
                product = product,
                position = position,
            ),
        )
    }

    /**
     * Acts as a toggle over the list pairs. For example, with pairs [("p1", false)], tapping p1
     * removes it. With [("p1", true)], it removes p1 and adds it again. With no p1 entry, it adds
     * p1. In the middle case the remove and the add each launch their own coroutine rather than
     * awaiting one another.
     */
    private fun handleAddAction(product: Product2, position: Int) {
        when {
            // already in list and not completed -> remove it
            isInShoppingList(product.id, false) -> {
                removeFromShoppingList(product.id)
            }
            // got completed item send remove item and add again
            isInShoppingList(product.id, true) -> {
                removeFromShoppingList(product.id)
                addToShoppingList(product = product, position = position)
            }

            else -> {
                addToShoppingList(product = product, position = position)
            }
        }
    }

    /**
     * The promo event carries the item's quantity before the change. Whether batching applies is
     * read from configuration when the coroutine runs. Only the unbatched path recovers errors
     * here; batched failures arrive through the collector started in loadBatchItemQuantities.
     */
    private fun updateCartQuantity(cartItem: ShoppingCartItem, quantityChange: QuantityChange) {
        sendProductPromo(
            logger = viewModelDependencies.logger,
            productId = cartItem.productId,
            quantity = cartItem.quantity,
            fulfillmentType = getModelState().shopperWaysToShop,
        )

        launch {
            if (getEcommConfiguration().isBatchItemQuantityRequestsEnabled) {
                cartInteractor.updateQuantityBatched(cartItem, quantityChange)
            } else {
                cartInteractor.updateQuantity(cartItem, quantityChange).recoverSuspend { error ->
                    showErrorToast(error)
                }
            }
        }
    }

    /**
     * Returns null when the product has no cart line, making the card callback a no-op.
     */
    private fun onCartQuantityDecrease(productId: String): Unit? {
        return findItemById(productId)?.let {
            updateCartQuantity(it, QuantityChange.Decrease)
        }
    }

    private fun onCartQuantityIncrease(productId: String): Unit? {
        return findItemById(productId)?.let {
            updateCartQuantity(it, QuantityChange.Increase)
        }
    }

    /**
     * The first cart item whose productId matches wins.
     */
    private fun findItemById(txt: String): ShoppingCartItem? {
        return getModelState().shoppingCartItems.firstOrNull { it.productId == txt }
    }

    /**
     * Closing the signup dialog without acting is logged as a NotNow tap.
     */
    private fun onLoginDialogDismissed() {
        // remove sign up dialog
        dismissDialog()
        TapTypeLogger.logTapType(TapType.NotNow, viewModelDependencies.logger)
    }

    // true when the product is in the shopping list with the given completed state
    private fun isInShoppingList(productId: String, isCompleted: Boolean): Boolean {
        // For example, with pairs [("p1", true)], isInShoppingList("p1", false) is false and
        // isInShoppingList("p1", true) is true. The card layouts pass false, so a card shows as
        // selected only while its item is not completed.
        return getModelState().shoppingListIdsWithCompletedState.any {
            it.first == productId && it.second == isCompleted
        }
    }

    /**
     * After the dialog closes and the tap is logged, DidClickSignUp is sent so the holding screen
     * can react.
     */
    private fun onSignUpDialogActionClicked() {
        // remove sign up dialog
        dismissDialog()
        TapTypeLogger.logTapType(TapType.SignUpOrSignIn, viewModelDependencies.logger)
        sendEvent(
            ProductListEvent.DidClickSignUp,
        )
    }

    /**
     * The tap is logged with the CardBody label, and the product id and position are then sent as
     * DidTapProductCard.
     */
    private fun onCardBodyClicked(product: Product2, position: Int) {
        sendProductTap(
            logger = viewModelDependencies.logger,
            product = product,
            tapPosition = position,
            categoryId = getModelState().categoryId,
            actionLabel = ActionLabel.CardBody,
            cartEnabled = cartInteractor.isEnabled(),
            storeSupportsFulfillmentOptions = getModelState().storeDetail?.hasWaysBeyondInStore,
            brandLandingPageId = getModelState().brandLandingPageId,
            fulfillmentType = getModelState().shopperWaysToShop,
        )

        sendEvent(
            ProductListEvent.DidTapProductCard(
                productId = product.id,
                productPosition = position,
            ),
        )
    }

    /**
     * The origin logger is created with AddToCart before the dialog is built. The dialog is shown
     * only when the factory returns a non-null value. Its dismiss and sign-up actions are bound to
     * the two dialog handlers above.
     */
    private fun showAddToCartDialog() {
        TapOriginLogger(OriginatingTap.AddToCart, viewModelDependencies.logger)

        SignupDialogFactory.createSignupDialog(
            isPharmacyItemsInCart = true,
            stringProvider = viewModelDependencies.stringProvider,
            onDismiss = ::onLoginDialogDismissed,
            onSignupOrSignInSelected = ::onSignUpDialogActionClicked,
        )?.also {
            showDialog(it)
        }
    }

    /**
     * The base class stores the arguments first, then the filter fields are copied into model
     * state so that buildViewState and the tap logging can read them.
     */
    override fun setArguments(args: ProductComponentArguments) {
        super.setArguments(args)
        applyFilterChange(args)
    }

    private fun applyFilterChange(args: ProductComponentArguments) {
        updateState {
            it.copy(
                productComponentType = args.productComponentType,
                categoryId = args.categoryId,
                brandLandingPageId = args.brandLandingPageId,
                showCircularPromoInfo = args.showCircularPromoInfo,
            )
        }
    }

    /**
     * Refreshes the cart only on a reload with the cart enabled. It always reports success, so
     * this load never fails through the base class's error handling.
     */
    override suspend fun fetchData(reload: Boolean) = run {
        if (cartInteractor.isEnabled() && reload) {
            cartInteractor.refresh()
        }
        Result2.Success(Unit)
    }

    private fun onVisibilityChanged(
        productId: String,
        visible: Boolean,
    ) {
        // Keyed by productId, so each product's ProductView is passed to recordEventOnce together
        // with its current visibility.
        recordEventOnce(
            id = productId,
            isVisible = visible,
            logger = viewModelDependencies.logger,
            event = ProductView(productId = productId, brandLandingPageId = getModelState().brandLandingPageId),
        )
    }

    private suspend fun showErrorToast(error: ApiError) {
        // The out-of-stock message is chosen only for an HttpApiError whose errorCode equals
        // ProductOutOfStock's code. Every other error, including other error types, gets the
        // common message.
        val message = when {
            error is ApiError.HttpApiError && error.errorCode == ProductErrorCode.ProductOutOfStock.code -> {
                viewModelDependencies.stringProvider.getString(StringResourceKey.product_unavailable_error)
            }
            else -> {
                viewModelDependencies.stringProvider.getString(StringResourceKey.common_error)
            }
        }

        showToastAlertWithDefaults(
            viewState = ToastAlertViewState.Error(message),
        )
    }

    override fun buildViewState(currentState: ProductComponentModelState): ProductComponentViewState {
        val fulfillmentSelectorEnabled = viewModelDependencies.appConfigurationProvider.fulfillmentSelectorConfiguration.fulfillmentSelectorEnabled
        val hasWaysInNonHomeStores = currentState.storeDetail?.hasWaysBeyondInStore ?: false
        // For example, hasWaysBeyondInStore true, cart enabled, selector enabled and
        // shopperWaysToShop InStore gives false. A null shopperWaysToShop also gives false. With
        // the selector disabled, the shopper's ways to shop are ignored and the result is true. A
        // missing storeDetail always gives false.
        val userHasWaysToShop: Boolean = hasWaysInNonHomeStores &&
            cartInteractor.isEnabled() &&
            (
                !fulfillmentSelectorEnabled ||
                    (currentState.shopperWaysToShop != null && currentState.shopperWaysToShop != FulfillmentType.InStore)
                )

        val commonViewState = CommonViewStateMapper.toCommonViewState(
            viewModel = this,
            currentState = currentState,
            stringProvider = viewModelDependencies.stringProvider,
        )

        // index is the product's position in the filtered list. Each callback captures its own
        // product and index, so taps are logged with that position.
        val productViewStates = currentState.products.mapIndexed { index, product ->
            when (currentState.productComponentType) {
                ProductCoreRoute.ProductCore -> {
                    // In this layout cartItemQuantity is the raw cart line, and the selected flag
                    // comes from a non-completed list entry.
                    ProductCoreStateMapper.createCoreState(
                        product = product,
                        isPharmacyItemsInCart = false,
                        stringProvider = viewModelDependencies.stringProvider,
                        appConfigurationProvider = viewModelDependencies.appConfigurationProvider,
                        userHasWaysToShop = userHasWaysToShop,
                        cartItemQuantity = this.findCartLine(product.id),
                        productSelected = isInShoppingList(product.id, false),

                        onProductAddRequested = {
                            handleCard(product, index)
                        },

                        onProductCartAdd = {
                            addToCart(product, index)
                        },

                        onCartQuantityIncreased = ::onCartQuantityIncrease,
                        onCartQuantityDecreased = ::onCartQuantityDecrease,
                    )
                }

                ProductCoreRoute.HProductCard -> {
                    // The divider depends on the design flag and needs more than one product, so a
                    // single horizontal card never gets a bottom divider.
                    val showBottomDivider = viewModelDependencies.appConfigurationProvider.designStyleConfiguration.showDividerForHProductCard && currentState.products.size > 1
                    ProductCardLoadedMapper.createLoadedCard(
                        product = product,
                        stringProvider = viewModelDependencies.stringProvider,
                        coreConfig = viewModelDependencies.appConfigurationProvider,
                        userHasWaysToShop = userHasWaysToShop,
                        cartItemQuantity = this.findCartLine(product.id)?.let { ProductCardComponents.fullName(it) },
                        isCompleted = isInShoppingList(product.id, false),
                        onAddToShoppingList = { handleCard(product, index) },
                        onViewDetails = { onCardBodyClicked(product, index) },
                        onAddToCart = { addToCart(product, index) },

                        onVisibilityChanged = ::onVisibilityChanged,
                        onCartQuantityIncreased = ::onCartQuantityIncrease,
                        onCartQuantityDecreased = ::onCartQuantityDecrease,
                        dividerState = if (showBottomDivider) SwiftlyDividerViewState() else null,
                        showCircularPromoInfo = currentState.showCircularPromoInfo,
                    )
                }

                ProductCoreRoute.VProductCard -> {
                    // Same callbacks as the horizontal card, but without a divider or circular
                    // promo info. The cart quantity is passed as text from
                    // ProductCardComponents.fullName, and a product with no cart line passes null.
                    ProductCardStateMapper.createLoadedState(
                        product = product,
                        stringProvider = viewModelDependencies.stringProvider,
                        appConfig = viewModelDependencies.appConfigurationProvider,
                        userHasWaysToShop = userHasWaysToShop,
                        isCompleted = isInShoppingList(product.id, false),
                        onViewProductDetail = {
                            onCardBodyClicked(product, index)
                        },
                        onAddToList = {
                            handleCard(product, index)
                        },
                        onAddToCart = {
                            addToCart(product, index)
                        },

                        onCartQuantityIncreased = ::onCartQuantityIncrease,
                        onCartQuantityDecreased = ::onCartQuantityDecrease,
                        cartItemQuantity = findCartLine(product.id)?.let { ProductCardComponents.fullName(it) },
                        onVisibilityChanged = ::onVisibilityChanged,
                    )
                }
            }
        }

        return ProductComponentViewState(
            commonViewState = commonViewState,
            productComponentViewStates = productViewStates,
        )
    }

    /**
     * Searches the cart items held in model state, so quantities follow the latest cart collected
     * in loadShoppingLists.
     */
    private fun findCartLine(id: String): ItemQuantity? {
        return ProductCardComponents.findProductById(getModelState().shoppingCartItems, id)
    }

    // ---- The MVI base's members under the names this view model and the screens holding it use ---- //

    override fun dispatch(action: ProductsListAction) = sendIntent(action)

    override fun viewStates(): Flow<ProductComponentViewState> = stateFlow()

    /**
     * Keeps only vertical card states. For the other two layouts every emitted list is empty.
     */
    override val productCardViewStates: Flow<List<SwiftlyVProductCardViewState>>
        get() = stateFlow().map { it.productComponentViewStates.filterIsInstance<SwiftlyVProductCardViewState>() }

    /**
     * Reads the current state at call time. Code inside coroutines therefore sees the state as of
     * when it runs, not when it was launched.
     */
    private fun getModelState(): ProductComponentModelState = currentState()

    private fun launchInBackground(block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) = launch(block)

    private suspend fun showToastAlertWithDefaults(viewState: ToastAlertViewState) = showToastAlert(viewState)

    private fun dismissDialog() = hideDialog()

    private fun sendEvent(event: ProductListEvent) = sendExternalEvent(event)

    /**
     * Passes this view model, and through it seenIds, to the shared helper that keeps the
     * once-only record.
     */
    private fun recordEventOnce(id: String, isVisible: Boolean, logger: AnalyticsLogger, event: AnalyticsEvent) =
        EventTrackerHelper.recordEventOnce(this, id, isVisible, logger, event)
}
