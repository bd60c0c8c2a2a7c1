/*
 * Builds the horizontal product card view state for one product. The createLoadedCard extension
 * branches on the price state first. An unavailable price always gives a Text card, with a message
 * picked from the offer category. An OK price picks one of five card variants from the price type.
 * The flag, aisle text, add-to-list button, cart control and visibility tracker are built once per
 * call and passed to whichever variant is chosen. ProductCardLoadedMapper only maps the list view
 * model's argument names onto the extension.
 */
package product.mapping

import app.config.AppConfigProvider
import app.search.results.PriceState.PriceStateOk
import app.search.results.PriceState.PriceStateUnavailable
import app.search.results.PriceType
import app.search.results.OfferCategory
import app.search.results.Product as Product2
import app.strings.StringResourceKey
import app.strings.StringProvider
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyHProductCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState

/**
 * Yields the fixed localized label, not a price, and only when promo details are shown. Otherwise
 * it yields null and the card has no current-price text.
 */
private fun actualPriceLabel(
    showActualPrice: Boolean,
    stringProvider: StringProvider,
): String? = if (showActualPrice) stringProvider.getString(StringResourceKey.product_card_actual_price_label) else null

/**
 * Null in two cases: when promo details are hidden, and when the price has no promotion or that
 * promotion has no validity info.
 */
private fun validityText(
    showPromoDetails: Boolean,
    priceState: PriceStateOk,
): String? =
    if (showPromoDetails) {
        priceState.details.promotion?.validityInfo
    } else {
        null
    }

@Suppress("LongParameterList")
fun Product2.createLoadedCard(
    stringProvider: StringProvider,
    appConfigurationProvider: AppConfigProvider,
    showQuantityControl: Boolean,
    quantityText: String?,
    isInShoppingList: Boolean,
    addToListAction: () -> Unit,
    cardAction: (String) -> Unit,
    addToCartAction: () -> Unit,
    quantityIncreaseAction: (String) -> Unit,
    quantityDecreaseAction: (String) -> Unit,
    trailingDivider: SwiftlyDividerViewState?,
    showPromoDetails: Boolean,
    onVisibilityChanged: (String, Boolean) -> Unit,
): SwiftlyHProductCardViewState.Loaded {
    val productId = this.id

    // One tracker serves every variant below. It is keyed by the product id, so the callback
    // receives that id together with the new visibility flag.
    val visibilityTracker =
        SwiftlyVisibilityTrackerViewState(
            id = this.id,
            onVisibilityChanged = onVisibilityChanged,
        )

    // Binding priceState in the subject smart-casts each branch to its subtype, which gives access
    // to offerCategory or details without casts. The when has no else branch, so a new price state
    // subtype must be handled here.
    return when (val priceState = this.priceState) {
        is PriceStateUnavailable -> {
            // With no price there is no price text at all. The card shows only the noOffer
            // message, wrapped as a resource key and not as a resolved string.
            SwiftlyHProductCardViewState.Loaded.Text(
                productId = productId,
                image = SwiftlyImageSource.Remote(this.imageUrl),
                flag =
                    createFlagState(
                        this.flag,
                        ProductLayout.ProductCard,
                        appConfigurationProvider.products.flagIconConfiguration,
                    ),
                noOffer =
                    SemanticText.Res(
                        when (priceState.offerCategory) {
                            // The message depends on the pricing setting. With product pricing
                            // enabled, the card prompts the user to pick a store. With it
                            // disabled, the card shows the same price-off text as DisabledPricing.
                            OfferCategory.StoreNotSelected -> {
                                if (appConfigurationProvider.products.productPricingEnabled) {
                                    StringResourceKey.product_card_select_a_store_label
                                } else {
                                    StringResourceKey.product_card_price_off
                                }
                            }

                            // Unavailable and UnavailableAtStore each map to their own message
                            // key.
                            OfferCategory.Unavailable -> {
                                StringResourceKey.products_price_unavailable_label
                            }

                            OfferCategory.UnavailableAtStore -> {
                                StringResourceKey.products_unavailable_at_store_label
                            }

                            OfferCategory.DisabledPricing -> {
                                StringResourceKey.product_card_price_off
                            }
                        },
                    ),
                text = this.semanticText(),
                isHighlighted = this.isHighlighted,
                isSponsored = this.isSponsored,
                aisle = this.aisle?.let { stringProvider.getString(StringResourceKey.product_card_aisle_text, it) },
                addToListButtonState =
                    addToListButton(
                        appConfigurationProvider.shoppingList.isShoppingListEnabled,
                        isInShoppingList,
                        addToListAction,
                    ),
                cardAction = cardAction,
                cartControlState =
                    localizedCartControl(
                        stringProvider = stringProvider,
                        showQuantityControl = showQuantityControl,
                        quantityText = quantityText,
                        productId = this.id,
                        addToCartAction = addToCartAction,
                        quantityIncreaseAction = quantityIncreaseAction,
                        quantityDecreaseAction = quantityDecreaseAction,
                    ),
                bottomDivider = trailingDivider,
                visibilityTracker = visibilityTracker,
            )
        }

        is PriceStateOk -> {
            // Price details exist only on the OK state, so every variant below reads the price and
            // promotion from here.
            val priceDetail = priceState.details
            val productId = this.id
            val image = SwiftlyImageSource.Remote(this.imageUrl)
            // Uses the same ProductCard layout and icon configuration as the unavailable branch,
            // so a flag looks the same whether or not a price is known.
            val flag: SwiftlyFlagViewState? =
                createFlagState(
                    this.flag,
                    ProductLayout.ProductCard,
                    appConfigurationProvider.products.flagIconConfiguration,
                )
            // The promotion may be null. Each variant deals with that itself: some turn missing
            // promo text into an empty string, and Qualified passes null on.
            val promotion = priceDetail.promotion
            val isHighlighted = this.isHighlighted
            val isSponsored = this.isSponsored
            // The aisle value is inserted as the format argument of the aisle string. A product
            // without an aisle gets null, and the card shows no aisle text.
            val aisle = this.aisle?.let { stringProvider.getString(StringResourceKey.product_card_aisle_text, it) }
            val text = this.semanticText()
            val addToListState = addToListButton(appConfigurationProvider.shoppingList.isShoppingListEnabled, isInShoppingList, addToListAction)
            val cartControlState =
                localizedCartControl(
                    stringProvider = stringProvider,
                    showQuantityControl = showQuantityControl,
                    quantityText = quantityText,
                    productId = this.id,
                    addToCartAction = addToCartAction,
                    quantityIncreaseAction = quantityIncreaseAction,
                    quantityDecreaseAction = quantityDecreaseAction,
                )
            // Both values depend only on showPromoDetails and the price state, so they are worked
            // out once and reused by the variants that take them.
            val actualPriceText = actualPriceLabel(showPromoDetails, stringProvider)
            val validityInfo = validityText(showPromoDetails, priceState)
            // This when is the return value of the branch and has no else, so every PriceType must
            // map to a card variant. Adding a type means adding a branch here.
            when (priceDetail.type) {
                // NewPrice gives a Discount card. A missing promo becomes an empty newPriceText,
                // not null. The product's isHighlighted value feeds hasCoupons.
                PriceType.NewPrice -> {
                    SwiftlyHProductCardViewState.Loaded.Discount(
                        id = productId,
                        imageSource = image,
                        flag = flag,
                        priceSemanticText = SemanticText.Raw(priceDetail.price),
                        newPriceText = promotion?.promo.orEmpty(),
                        productDescriptionSemanticText = text,
                        hasCoupons = isHighlighted,
                        isSponsored = isSponsored,
                        aisleText = aisle,
                        addToListButtonViewState = addToListState,
                        cardAction = cardAction,
                        buttonOrStepper = cartControlState,
                        dividerViewState = trailingDivider,
                        validDatesText = validityInfo,
                        currentPriceText = actualPriceText,
                        visibilityTrackerViewState = visibilityTracker,
                    )
                }

                // OnPromo gives a Qualified card. Unlike the other promo variants, it passes a
                // missing promo through as null.
                PriceType.OnPromo -> {
                    SwiftlyHProductCardViewState.Loaded.Qualified(
                        id = productId,
                        imageSource = image,
                        flag = flag,
                        priceSemanticText = SemanticText.Raw(priceDetail.price),
                        promoText = promotion?.promo,
                        productDescriptionSemanticText = text,
                        hasCoupons = isHighlighted,
                        isSponsored = isSponsored,
                        aisleText = aisle,
                        addToListButtonViewState = addToListState,
                        cardAction = cardAction,
                        buttonOrStepper = cartControlState,
                        dividerViewState = trailingDivider,
                        validDatesText = validityInfo,
                        currentPriceText = actualPriceText,
                        visibilityTrackerViewState = visibilityTracker,
                    )
                }

                // A regular price gives the Simple card. It has no promo or validity text, only
                // the optional actual-price label.
                PriceType.RegPrice -> {
                    SwiftlyHProductCardViewState.Loaded.Simple(
                        productId = productId,
                        image = image,
                        flag = flag,
                        price = SemanticText.Raw(priceDetail.price),
                        text = text,
                        isHighlighted = isHighlighted,
                        isSponsored = isSponsored,
                        aisle = aisle,
                        addToListButtonState = addToListState,
                        cardAction = cardAction,
                        cartControlState = cartControlState,
                        bottomDivider = trailingDivider,
                        actualPrice = actualPriceText,
                        visibilityTracker = visibilityTracker,
                    )
                }

                // The stacked case shows two texts, the promo and the stacked promo text, and each
                // becomes an empty string when missing. For example, a promotion with promo set
                // but no stackedPromoText gives an empty qualifiedInfo.
                PriceType.StackedNewPrice -> {
                    SwiftlyHProductCardViewState.Loaded.DiscountQualified(
                        productId = productId,
                        image = image,
                        flag = flag,
                        price = SemanticText.Raw(priceDetail.price),
                        discountPromo = promotion?.promo.orEmpty(),
                        qualifiedInfo = promotion?.stackedPromoText.orEmpty(),
                        text = text,
                        isHighlighted = isHighlighted,
                        isSponsored = isSponsored,
                        aisle = aisle,
                        addToListButtonState = addToListState,
                        cardAction = cardAction,
                        cartControlState = cartControlState,
                        bottomDivider = trailingDivider,
                        validityInfo = validityInfo,
                        actualPrice = actualPriceText,
                        visibilityTracker = visibilityTracker,
                    )
                }

                // An OK state whose type is Unavailable shows the same message as
                // OfferCategory.Unavailable. It still keeps the flag, aisle and cart control built
                // above, but has no actual-price or validity text.
                PriceType.Unavailable -> {
                    val textValue = SemanticText.Res(StringResourceKey.products_price_unavailable_label)
                    SwiftlyHProductCardViewState.Loaded.Text(
                        productId = productId,
                        image = image,
                        flag = flag,
                        noOffer = textValue,
                        text = text,
                        isHighlighted = isHighlighted,
                        isSponsored = isSponsored,
                        aisle = aisle,
                        addToListButtonState = addToListState,
                        cardAction = cardAction,
                        cartControlState = cartControlState,
                        bottomDivider = trailingDivider,
                        visibilityTracker = visibilityTracker,
                    )
                }
            }
        }
    }
}

/** The horizontal card as the product list view model asks for it. */
object ProductCardLoadedMapper {
    /**
     * Maps the view model's names onto the extension's: userHasWaysToShop becomes
     * showQuantityControl, isCompleted becomes isInShoppingList, and showCircularPromoInfo becomes
     * showPromoDetails. The card action is wrapped in a lambda that ignores the String it
     * receives, because onViewDetails takes no argument.
     */
    @Suppress("LongParameterList")
    fun createLoadedCard(
        product: Product2,
        stringProvider: StringProvider,
        coreConfig: AppConfigProvider,
        userHasWaysToShop: Boolean,
        cartItemQuantity: String?,
        isCompleted: Boolean,
        onAddToShoppingList: () -> Unit,
        onViewDetails: () -> Unit,
        onAddToCart: () -> Unit,
        onVisibilityChanged: (String, Boolean) -> Unit,
        onCartQuantityIncreased: (String) -> Unit,
        onCartQuantityDecreased: (String) -> Unit,
        dividerState: SwiftlyDividerViewState?,
        showCircularPromoInfo: Boolean,
    ): SwiftlyHProductCardViewState.Loaded = product.createLoadedCard(
        stringProvider = stringProvider,
        appConfigurationProvider = coreConfig,
        showQuantityControl = userHasWaysToShop,
        quantityText = cartItemQuantity,
        isInShoppingList = isCompleted,
        addToListAction = onAddToShoppingList,
        cardAction = { onViewDetails() },
        addToCartAction = onAddToCart,
        quantityIncreaseAction = onCartQuantityIncreased,
        quantityDecreaseAction = onCartQuantityDecreased,
        trailingDivider = dividerState,
        showPromoDetails = showCircularPromoInfo,
        onVisibilityChanged = onVisibilityChanged,
    )
}
