package product.mapping

import app.config.AppConfigProvider
import app.search.results.PriceState
import app.search.results.Product2
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState

/**
 * Builds the loaded product card. The card and its visibility tracker share the same id(). The
 * add-to-list and cart controls are null when their features are off.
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
    onVisibilityChanged: (Boolean, Float) -> Unit,
): SwiftlyVProductCardViewState.Loaded {
    // The tracker reports visibility changes through the caller's callback, keyed by the product
    // id.
    val visibilityTracker = SwiftlyVisibilityTrackerViewState(
        id = id(),
        onVisibilityChanged = onVisibilityChanged
    )
    return SwiftlyVProductCardViewState.Loaded(
        id = id(),
        imageSource = SwiftlyImageSource.Remote(imageUrl()),
        flagState = createFlagState(
            flags(),
            ProductLayout.ProductCard,
            flagIconConfiguration = appConfigurationProvider.productsConfiguration.flagIconConfiguration
        ),
        priceTemplate = priceTemplate(
            priceState(),
            stringProvider,
            appConfigurationProvider
        ),
        description = description(),
        isAvailable = isAvailable(),
        isRestricted = isRestricted(),
        visibilityTrackerViewState = visibilityTracker,
        addToListComponentViewState = addToListButton(
            showAddToList = appConfigurationProvider.shoppingListConfiguration.isShoppingListEnabled,
            isInShoppingList = isInShoppingList,
            addToListAction = addToListAction
        ),
        cartActionComponentViewState = cartControl(
            showCartControl,
            cartQuantity,
            id(),
            addToCartAction,
            quantityIncreaseAction,
            quantityDecreaseAction,
        ),
        onCardClickCallback = cardAction
    )
}

/**
 * This when is an expression, so it must be exhaustive. Adding a PriceState, PriceType or
 * OfferCategory value fails to compile until it is mapped here.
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
                // With no promotion, the promo text is an empty string, not null.
                app.search.results.PriceType.NewPrice ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.NewPrice(
                        priceInfo.promotion()?.promo ?: "",
                        priceInfo.price()
                    )

                // Unlike NewPrice, the promo text is passed through as nullable.
                app.search.results.PriceType.OnPromo ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.OnPromo(
                        priceInfo.price(),
                        priceInfo.promotion()?.promo
                    )

                app.search.results.PriceType.RegPrice ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.RegPrice(priceInfo.price())
                // Each missing promotion field falls back to an empty string on its own. A
                // promotion with no stackedPromoText still shows its promo text.
                app.search.results.PriceType.StackedNewPrice ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.StackedNewPrice(
                        promoText = priceInfo.promotion()?.promo ?: "",
                        priceInfo.price(),
                        sideText = priceInfo.promotion()?.stackedPromoText ?: ""
                    )

                // A priced offer whose type is Unavailable shows the same label as
                // OfferCategory.Unavailable.
                app.search.results.PriceType.Unavailable ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )
            }

        }

        is app.search.results.PriceState.PriceStateUnavailable -> {
            when (priceState.category()) {
                app.search.results.OfferCategory.Unavailable ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )

                app.search.results.OfferCategory.UnavailableAtStore ->
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.products_unavailable_at_store_label),
                    )

                // Shows the same "price off" text as StoreNotSelected does when pricing is
                // disabled.
                app.search.results.OfferCategory.DisabledPricing -> {
                    SwiftlyVProductCardViewState.Loaded.PriceTemplate.Text(
                        text = stringProvider.getString(StringResourceKey.product_card_price_off),
                    )
                }

                // Asks the user to pick a store only when product pricing is enabled. Otherwise no
                // store choice would reveal a price, so the price-off text is shown.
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
