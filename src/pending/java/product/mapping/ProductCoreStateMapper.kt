package product.mapping

import app.config.AppConfigProvider
import app.search.results.OfferCategory
import app.search.results.PriceState
import app.search.results.PriceState.PriceStateOk
import app.search.results.PriceState.PriceStateUnavailable
import app.search.results.PriceType
import app.search.results.Product2
import shop.cart.model.ItemQuantity
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.ProductPriceState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyProductCoreViewState

/**
 * Strings are resolved here through stringProvider, while the card mapper passes resource keys for
 * the view to resolve.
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
                // Unlike the card's Discount variant, this passes qualificationInfo as well as the
                // promo and validity texts.
                PriceType.NewPrice ->
                    ProductPriceState.NewPrice(
                        price = details.price,
                        discountPromo = details.promotion?.promo ?: "",
                        qualifiedInfo = details.promotion?.qualificationInfo,
                        validityInfo = details.promotion?.validityInfo,
                    )

                // The promotion's promo text goes to qualifiedInfo and its qualificationInfo to
                // discountPromo, the reverse of NewPrice. The card mapper likewise shows promo as
                // the qualified text.
                PriceType.OnPromo ->
                    ProductPriceState.OnPromotion(
                        price = details.price,
                        qualifiedInfo = details.promotion?.promo ?: "",
                        discountPromo = details.promotion?.qualificationInfo,
                        validityInfo = details.promotion?.validityInfo,
                    )

                PriceType.RegPrice ->
                    ProductPriceState.RegularPrice(price = details.price)

                PriceType.StackedNewPrice ->
                    ProductPriceState.DiscountQualified(
                        price = details.price,
                        discountPromo = details.promotion?.promo ?: "",
                        qualifiedInfo = details.promotion?.stackedPromoText ?: "",
                        validityInfo = details.promotion?.validityInfo,
                    )

                // Same label as OfferCategory.Unavailable, so both unavailable paths look
                // identical.
                PriceType.Unavailable ->
                    ProductPriceState.TextValue(
                        value = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )
            }
        }

        is PriceStateUnavailable ->
            when (priceState.offerCategory) {
                // Both outcomes use the StoreNotSelected variant, and only the text differs. With
                // pricing disabled, the core view still treats this as a missing store while
                // showing the price-off label.
                OfferCategory.StoreNotSelected -> {
                    if (appConfigProvider.products.productPricingEnabled) {
                        ProductPriceState.StoreNotSelected(
                            value = stringProvider.getString(StringResourceKey.product_card_select_a_store_label),
                        )
                    } else {
                        ProductPriceState.StoreNotSelected(
                            value = stringProvider.getString(StringResourceKey.product_card_price_off),
                        )
                    }
                }

                OfferCategory.Unavailable ->
                    ProductPriceState.TextValue(
                        value = stringProvider.getString(StringResourceKey.products_price_unavailable_label),
                    )

                OfferCategory.UnavailableAtStore ->
                    ProductPriceState.TextValue(
                        value = stringProvider.getString(StringResourceKey.products_unavailable_at_store_label),
                    )

                OfferCategory.DisabledPricing -> {
                    ProductPriceState.TextValue(
                        value = stringProvider.getString(StringResourceKey.product_card_price_off),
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
    // Loading returns a placeholder keyed only by the product id and ignores every other argument.
    if (isLoading) {
        return SwiftlyProductCoreViewState.Factory.loading(id = this.id)
    } else {
        // The core layout is passed to createFlagState so the flag uses the radius for this view
        // rather than the card's.
        return SwiftlyProductCoreViewState(
            productId = this.id,
            image = SwiftlyImageSource.Remote(this.imageUrl),
            addToListButtonState =
                addToListButton(
                    appConfigurationProvider.shoppingList.isShoppingListEnabled,
                    isInShoppingList,
                    addToListAction,
                ),
            flagState =
                createFlagState(
                    this.flag,
                    ProductLayout.ProductCore,
                    appConfigurationProvider.products.flagIconConfiguration,
                ),
            brandText = this.brand,
            nameText = this.productName,
            price = createPriceState(this.priceState, stringProvider, appConfigurationProvider),
            aisleText = this.aisle?.let { stringProvider.getString(StringResourceKey.product_card_aisle_text, it) },
            sponsoredText = if (this.isSponsored) stringProvider.getString(StringResourceKey.price_sponsored) else null,
            cartControlState =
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
