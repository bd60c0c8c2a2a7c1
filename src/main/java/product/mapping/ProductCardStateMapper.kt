/*
 * Turns a search-result product into the loaded vertical product card state. createLoadedState
 * fills the card from the product's id, image URL, flags, price, title and coupon and sponsored
 * markers. It passes the caller's callbacks through to the visibility tracker, the add-to-list
 * button and the cart control, which are built by helpers in this package. priceTemplate picks the
 * price layout: an OK price state maps by its price type, and an unavailable one becomes a
 * localized text chosen by offer category. ProductCardStateMapper offers the same build as a plain
 * function, mapping its own parameter names onto the extension's.
 */
package product.mapping

import app.config.AppConfigProvider
import app.search.results.PriceState
import app.search.results.Product as Product2
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState

/**
 * The product's id() serves as the card id, the visibility tracker id and the stepper id, so every
 * callback can identify the same product. Whether the cart control appears is up to the caller.
 * The add-to-list button appears only when the shopping list configuration enables it, whatever
 * the caller passes.
 */
fun Product2.createLoadedState(
    stringProvider: StringProvider,
    appConfigurationProvider: AppConfigProvider,
    showCartControl: Boolean,
    isInShoppingList: Boolean,
    cardAction: (String) -> Unit,
    addToListAction: () -> Unit,
    addToCartAction: () -> Unit,
    quantityIncreaseAction: (String) -> Unit,
    quantityDecreaseAction: (String) -> Unit,
    cartQuantity: String?,
    onVisibilityChanged: (String, Boolean) -> Unit,
): SwiftlyVProductCardViewState.Loaded {
    // The tracker reports the product id together with a visibility flag to onVisibilityChanged.
    val visibilityTracker = SwiftlyVisibilityTrackerViewState(
        id = id(),
        onVisibilityChanged = onVisibilityChanged
    )
    // The cart control is the icon-only cartControl, not the labelled localizedCartControl.
    return SwiftlyVProductCardViewState.Loaded(
        id = id(),
        imageSource = SwiftlyImageSource.Remote(imageUrl()),
        flag = createFlagState(
            flags(),
            ProductLayout.ProductCard,
            iconConfig = appConfigurationProvider.productsConfiguration.flagIconConfiguration
        ),
        priceTemplate = priceTemplate(
            priceState(),
            stringProvider,
            appConfigurationProvider
        ),
        productTitle = description(),
        hasCoupons = hasCoupons,
        isSponsored = isSponsored,
        visibilityTrackerViewState = visibilityTracker,
        addToListButton = addToListButton(
            showAddToList = appConfigurationProvider.shoppingListConfiguration.isShoppingListEnabled,
            isInShoppingList = isInShoppingList,
            addToListAction = addToListAction
        ),
        buttonOrStepper = cartControl(
            showCartControl,
            cartQuantity,
            id(),
            addToCartAction,
            quantityIncreaseAction,
            quantityDecreaseAction,
        ),
        cardAction = cardAction
    )
}

/**
 * Each when here is used as an expression, so Kotlin requires every case to be covered. A new
 * price state, price type or offer category must get a branch here before this code compiles,
 * unless it is covered by an else.
 */
private fun priceTemplate(
    priceState: PriceState,
    stringProvider: StringProvider,
    appConfigurationProvider: AppConfigProvider,
): SwiftlyVProductCardViewState.Loaded.PriceTemplate =
    when (priceState) {
        is app.search.results.PriceState.PriceStateOk -> {
            val priceInfo = priceState.priceInfo()
            when (priceInfo.priceType()) {
                // A missing promotion becomes an empty new-price string, not null, and the regular
                // price is passed alongside it.
                app.search.results.PriceType.NewPrice ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.NewPrice(
                        priceInfo.promotion()?.promo ?: "",
                        priceInfo.price()
                    )

                // Unlike NewPrice, the promo text is passed on as nullable, so the template itself
                // must handle a missing promotion.
                app.search.results.PriceType.OnPromo ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.OnPromo(
                        priceInfo.price(),
                        priceInfo.promotion()?.promo
                    )

                // Shows only the price, with no promotion text.
                app.search.results.PriceType.RegPrice ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.RegPrice(priceInfo.price())
                // Both the promo and the stacked promo text fall back to empty strings when there
                // is no promotion.
                app.search.results.PriceType.StackedNewPrice ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.StackedNewPrice(
                        newPrice = priceInfo.promotion()?.promo ?: "",
                        priceInfo.price(),
                        promoString = priceInfo.promotion()?.stackedPromoText ?: ""
                    )

                // Uses the same unavailable label as the Unavailable offer category below, so both
                // paths read the same.
                app.search.results.PriceType.Unavailable ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )
            }

        }

        is app.search.results.PriceState.PriceStateUnavailable -> {
            // Every unavailable category becomes a plain text template, with no price shown.
            when (priceState.category()) {
                app.search.results.OfferCategory.Unavailable ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )

                // Has its own label for a product that is not offered at the chosen store.
                app.search.results.OfferCategory.UnavailableAtStore ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.products_unavailable_at_store_label),
                    )

                // Uses the same price-off label that StoreNotSelected falls back to.
                app.search.results.OfferCategory.DisabledPricing -> {
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.product_card_price_off),
                    )
                }

                // The select-a-store prompt appears only when product pricing is enabled.
                // Otherwise the price-off label is shown, matching DisabledPricing.
                app.search.results.OfferCategory.StoreNotSelected ->
                    if (appConfigurationProvider.productsConfiguration.productPricingEnabled) {
                        SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                            text = stringProvider.getString(StringResourceKey.product_card_select_a_store_label),
                        )
                    } else {
                        SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                            text = stringProvider.getString(StringResourceKey.product_card_price_off),
                        )
                    }
            }
        }
    }

/** The vertical card as the product list view model asks for it. */
object ProductCardStateMapper {
    /**
     * Silences the long-parameter-list warning for the twelve parameters this wrapper forwards.
     * Here userHasWaysToShop controls the cart control, isCompleted picks the Added icon, and
     * onViewProductDetail is wrapped so that the String the card action receives is ignored.
     */
    @Suppress("LongParameterList")
    fun createLoadedState(
        product: Product2,
        stringProvider: StringProvider,
        appConfig: AppConfigProvider,
        userHasWaysToShop: Boolean,
        isCompleted: Boolean,
        onViewProductDetail: () -> Unit,
        onAddToList: () -> Unit,
        onAddToCart: () -> Unit,
        onCartQuantityIncreased: (String) -> Unit,
        onCartQuantityDecreased: (String) -> Unit,
        cartItemQuantity: String?,
        onVisibilityChanged: (String, Boolean) -> Unit,
    ): SwiftlyVProductCardViewState.Loaded = product.createLoadedState(
        stringProvider = stringProvider,
        appConfigurationProvider = appConfig,
        showCartControl = userHasWaysToShop,
        isInShoppingList = isCompleted,
        cardAction = { onViewProductDetail() },
        addToListAction = onAddToList,
        addToCartAction = onAddToCart,
        quantityIncreaseAction = onCartQuantityIncreased,
        quantityDecreaseAction = onCartQuantityDecreased,
        cartQuantity = cartItemQuantity,
        onVisibilityChanged = onVisibilityChanged,
    )
}
