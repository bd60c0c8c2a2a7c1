/*
 * Builds the core product view state for one product, with a price state that holds strings
 * already resolved. createCoreState returns a factory placeholder while loading. Otherwise it
 * fills in the image, a flag with the ProductCore layout, brand and name, price, aisle, sponsored
 * label and cart control. createPriceState turns the domain price state into a ProductPriceState
 * and looks up every message through the StringProvider, while the horizontal card passes resource
 * keys instead. The ProductCoreStateMapper object always calls the extension with isLoading set to
 * false.
 */
package product.mapping

import app.config.AppConfigProvider
import app.search.results.OfferCategory
import app.search.results.PriceState
import app.search.results.PriceState.PriceStateOk
import app.search.results.PriceState.PriceStateUnavailable
import app.search.results.PriceType
import app.search.results.Product as Product2
import shop.cart.model.ItemQuantity
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.ProductPriceState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyProductCoreViewState

/**
 * Every missing promo or stacked text becomes an empty string. Qualification and validity texts
 * stay null when absent, so the view can leave those lines out.
 */
private fun createPriceState(
    priceState: PriceState,
    stringProvider: StringProvider,
    appConfigProvider: AppConfigProvider,
): ProductPriceState =
    when (priceState) {
        is PriceStateOk -> {
            val details = priceState.details
            when (details.type) {
                // Unlike the horizontal Discount card, this state also carries the promotion's
                // qualification info.
                PriceType.NewPrice ->
                    ProductPriceState.NewPrice(
                        priceText = details.price,
                        newPriceText = details.promotion?.promo ?: "",
                        qualificationText = details.promotion?.qualificationInfo,
                        validityText = details.promotion?.validityInfo,
                    )

                PriceType.OnPromo ->
                    ProductPriceState.OnPromotion(
                        priceText = details.price,
                        promoText = details.promotion?.promo ?: "",
                        qualificationText = details.promotion?.qualificationInfo,
                        validityText = details.promotion?.validityInfo,
                    )

                // The regular price keeps only the price text, and any promotion present is
                // ignored.
                PriceType.RegPrice ->
                    ProductPriceState.RegularPrice(priceText = details.price)

                // The stacked promo text fills promoText here, while the promo fills newPriceText.
                PriceType.StackedNewPrice ->
                    ProductPriceState.DiscountQualified(
                        priceText = details.price,
                        newPriceText = details.promotion?.promo ?: "",
                        promoText = details.promotion?.stackedPromoText ?: "",
                        validityText = details.promotion?.validityInfo,
                    )

                // Same message as OfferCategory.Unavailable below, but reached from an OK state
                // whose price type is Unavailable.
                PriceType.Unavailable ->
                    ProductPriceState.TextValue(
                        text = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )
            }
        }

        is PriceStateUnavailable ->
            when (priceState.offerCategory) {
                // Both branches build a StoreNotSelected state and differ only in the text. With
                // pricing disabled, the text matches DisabledPricing, but the state type stays
                // StoreNotSelected.
                OfferCategory.StoreNotSelected -> {
                    if (appConfigProvider.products.productPricingEnabled) {
                        ProductPriceState.StoreNotSelected(
                            text = stringProvider.getString(StringResourceKey.product_card_select_a_store_label),
                        )
                    } else {
                        ProductPriceState.StoreNotSelected(
                            text = stringProvider.getString(StringResourceKey.product_card_price_off),
                        )
                    }
                }

                OfferCategory.Unavailable ->
                    ProductPriceState.TextValue(
                        text = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )

                // A product not sold at the chosen store gets its own message, separate from the
                // general unavailable one.
                OfferCategory.UnavailableAtStore ->
                    ProductPriceState.TextValue(
                        text = stringProvider.getString(StringResourceKey.products_unavailable_at_store_label),
                    )

                // Uses the same price-off text as StoreNotSelected with pricing disabled, but as a
                // plain TextValue.
                OfferCategory.DisabledPricing -> {
                    ProductPriceState.TextValue(
                        text = stringProvider.getString(StringResourceKey.product_card_price_off),
                    )
                }
            }
    }

@Suppress("LongParameterList")
fun Product2.createCoreState(
    isLoading: Boolean,
    stringProvider: StringProvider,
    appConfigurationProvider: AppConfigProvider,
    showQuantityControl: Boolean,
    itemQuantity: ItemQuantity?,
    isInShoppingList: Boolean,
    addToListAction: () -> Unit,
    addToCartAction: () -> Unit,
    quantityIncreaseAction: (String) -> Unit,
    quantityDecreaseAction: (String) -> Unit,
): SwiftlyProductCoreViewState {
    // While loading, only the product id goes into the factory. No other product field is read,
    // and none of the callbacks are wired into the placeholder.
    if (isLoading) {
        return SwiftlyProductCoreViewState.Factory.create(id = this.id)
    } else {
        // The sponsored text is a localized label only when the product is sponsored. The quantity
        // text comes from itemQuantity's fullName and is null when no quantity is given.
        return SwiftlyProductCoreViewState(
            id = this.id,
            imageSource = SwiftlyImageSource.Remote(this.imageUrl),
            addToListButtonViewState =
                addToListButton(
                    appConfigurationProvider.shoppingList.isShoppingListEnabled,
                    isInShoppingList,
                    addToListAction,
                ),
            flagViewState =
                createFlagState(
                    this.flag,
                    ProductLayout.ProductCore,
                    appConfigurationProvider.products.flagIconConfiguration,
                ),
            brandText = this.brand,
            productNameText = this.productName,
            priceViewState = createPriceState(this.priceState, stringProvider, appConfigurationProvider),
            aisleText = this.aisle?.let { stringProvider.getString(StringResourceKey.product_card_aisle_text, it) },
            sponsoredText = if (this.isSponsored) stringProvider.getString(StringResourceKey.price_sponsored) else null,
            buttonOrStepper =
                localizedCartControl(
                    stringProvider = stringProvider,
                    showQuantityControl = showQuantityControl,
                    quantityText = itemQuantity?.fullName(),
                    productId = this.id,
                    addToCartAction = addToCartAction,
                    quantityIncreaseAction = quantityIncreaseAction,
                    quantityDecreaseAction = quantityDecreaseAction,
                ),
        )
    }
}

/** The core card as the product list view model asks for it. */
object ProductCoreStateMapper {
    /**
     * Maps the view model's names onto the extension's: userHasWaysToShop becomes
     * showQuantityControl, productSelected becomes isInShoppingList, and the two add callbacks
     * become the add-to-list and add-to-cart actions. isLoading is always false, so the loading
     * placeholder is never produced through this entry point.
     */
    @Suppress("LongParameterList", "UNUSED_PARAMETER")
    fun createCoreState(
        product: Product2,
        isPharmacyItemsInCart: Boolean,
        stringProvider: StringProvider,
        appConfigurationProvider: AppConfigProvider,
        userHasWaysToShop: Boolean,
        cartItemQuantity: ItemQuantity?,
        productSelected: Boolean,
        onProductAddRequested: () -> Unit,
        onProductCartAdd: () -> Unit,
        onCartQuantityIncreased: (String) -> Unit,
        onCartQuantityDecreased: (String) -> Unit,
    ): SwiftlyProductCoreViewState = product.createCoreState(
        isLoading = false,
        stringProvider = stringProvider,
        appConfigurationProvider = appConfigurationProvider,
        showQuantityControl = userHasWaysToShop,
        itemQuantity = cartItemQuantity,
        isInShoppingList = productSelected,
        addToListAction = onProductAddRequested,
        addToCartAction = onProductCartAdd,
        quantityIncreaseAction = onCartQuantityIncreased,
        quantityDecreaseAction = onCartQuantityDecreased,
    )
}
