/*
 * Turns product-card interactions into analytics events. A tap flattens the product's flag,
 * sponsorship, discount state and price into strings for a ProductTap, and a quantity change
 * becomes a QuantityStepperTap. Missing values become empty strings, except the landing page id,
 * which passes through unchanged. The two plain functions at the end only forward to the extension
 * forms, with the logger as their first argument.
 */
package app.tracking2

import app.fulfillment.FulfillmentType
import app.analytics.events.AnalyticsLogger
import app.analytics.events.ProductTap
import app.analytics.events.QuantityStepperTap
import app.search.results.PriceState
import app.search.results.PriceType
import app.search.results.Product
import shop.cart.model.ItemQuantity
import mapping.ContextMapper

/**
 * Only an Ok price state can count as discounted; every other state yields false.
 */
fun PriceState.isDiscounted(): Boolean {
    return when (this) {
        is PriceState.PriceStateOk -> when (priceDisplay.priceType) {
            PriceType.NewPrice, PriceType.OnPromo, PriceType.StackedNewPrice -> true
            PriceType.RegPrice, PriceType.Unavailable -> false
        }
        else -> false
    }
}

/**
 * Every value sent is a string. A missing flag, price or category is sent as "".
 */
fun AnalyticsLogger.sendProductTap(
    product: Product,
    position: Int,
    categoryId: String? = null,
    tapType: ActionLabel,
    ecomEnabled: Boolean,
    ecomAvailable: Boolean? = false,
    brandLandingPageId: String? = null,
    fulfillmentType: FulfillmentType? = null
) {
    // A product with no flag is sent with an empty flagType rather than without the key.
    val flagType = product.productFlag?.flagType ?: ""
    val sponsored = product.sponsored.toString()
    // The result is "true" or "false", as decided by isDiscounted above.
    val discounted = product.priceState.isDiscounted().toString()
    // The price is sent only for an Ok state with a price; otherwise it is "".
    val price = product.priceState.let {
        when (it) {
            is PriceState.PriceStateOk -> it.priceDisplay.price ?: ""
            else -> ""
        }
    }

    // The ecom flag is true only when both inputs are true. For example, ecomEnabled=true with
    // ecomAvailable=null is sent as "false".
    this.logEvent(
        ProductTap(
            productId = product.productId,
            categoryId = categoryId ?: "",
            position = position,
            priceDiscounted = discounted,
            flagType = flagType,
            sponsoredProduct = sponsored,
            tapType = tapType.label,
            price = price,
            brandLandingPageId = brandLandingPageId,
            ecomEnabled = (ecomEnabled && (ecomAvailable ?: false)).toString(),
            fulfillmentMethod = ContextMapper.map(fulfillmentType)
        )
    )
}

/**
 * Logs a quantity-stepper change. If itemQuantity is null, both the count and the weight text are
 * sent as "".
 */
fun AnalyticsLogger.sendProductPromo(
    productId: String,
    itemQuantity: ItemQuantity?,
    fulfillmentType: FulfillmentType? = null
) {
    this.logEvent(
        QuantityStepperTap(
            productId = productId,
            productCount = itemQuantity?.selected ?: "",
            productWeight = itemQuantity?.unitOfMeasureText ?: "",
            fulfillmentMethod = ContextMapper.map(fulfillmentType)
        )
    )
}

/** The product cards' form of [sendProductTap]: the logger and the tap's names as the cards give them. */
@JvmName("sendProductTapTo")
fun sendProductTap(
    logger: AnalyticsLogger,
    product: Product,
    tapPosition: Int,
    categoryId: String?,
    actionLabel: ActionLabel,
    cartEnabled: Boolean,
    storeSupportsFulfillmentOptions: Boolean?,
    brandLandingPageId: String?,
    fulfillmentType: FulfillmentType?,
) = logger.sendProductTap(
    product, tapPosition, categoryId, actionLabel, cartEnabled, storeSupportsFulfillmentOptions, brandLandingPageId, fulfillmentType,
)

@JvmName("sendProductPromoTo")
fun sendProductPromo(logger: AnalyticsLogger, productId: String, quantity: ItemQuantity?, fulfillmentType: FulfillmentType?) =
    logger.sendProductPromo(productId, quantity, fulfillmentType)
