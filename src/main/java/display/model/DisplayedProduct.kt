/*
 * Turns a search-result Product into a display model, mapping its price state to either formatted
 * price data or an error status, each with a display style. The companion create is the mapping
 * path here: it copies identity, text and flag fields straight across and wraps the image URL as a
 * single remote image source. inTheList starts at its default of false.
 */
package display.model

import app.search.results.OfferCategory
import app.search.results.PriceState
import app.search.results.PriceType
import app.search.results.Product
import app.search.results.ProductFlag
import com.caltano.platform.ui.componentCore.SwiftlyImageSource

/**
 * inTheList is the only mutable field, and as a data class constructor property it still takes
 * part in equals and hashCode, so changing it changes both.
 */
data class DisplayedProduct(
    val id: String,
    val productFlag: ProductFlag?,
    val images: List<SwiftlyImageSource>,
    val brand: String?,
    val name: String,
    val pricing: DisplayedPricing,
    var inTheList: Boolean = false,
    val description: String?,
    val isSponsored: Boolean = false,
    val hasCoupons: Boolean = false,
    val aisle: String? = null,
    val eligibilityCriteria: List<Any?>?
) {
    companion object {

        fun create(product: Product): DisplayedProduct {
            // Always a one-element list built from imageUrl.
            val images = listOf(SwiftlyImageSource.Remote(product.imageUrl))
            // A loaded price gives data and a null error, while an unavailable one gives an error
            // and null data, so exactly one of the two is set.
            val pricing = when (val priceState = product.priceState) {
                is PriceState.PriceStateOk -> {
                    val price = priceState.priceDisplay.price
                    val pd = priceState.priceDisplay.promotion
                    // A missing promotion leaves promotion null while the price string is still
                    // shown.
                    val promotion = if (pd != null) {
                        DisplayedPromotionDetails(pd.promo, pd.qualificationInfo, pd.validityInfo)
                    } else {
                        null
                    }
                    DisplayedPricing(
                        error = null,
                        data = DisplayedPricingData(price, promotion),
                        template = when (priceState.priceDisplay.priceType) {
                            PriceType.RegPrice -> PriceStyle.RegPrice
                            PriceType.NewPrice -> PriceStyle.NewPrice
                            PriceType.StackedNewPrice -> PriceStyle.StackedNewPrice
                            PriceType.OnPromo -> PriceStyle.OnPromo
                            // This price type still carries a price string but is styled as plain
                            // text.
                            PriceType.Unavailable -> PriceStyle.Text
                        }
                    )
                }

                is PriceState.PriceStateUnavailable -> {
                    // Example: reason StoreNotSelected gives error StoreNotSelected and style
                    // StoreNotSelected; DisabledPricing gives error DisabledPricing but style
                    // Text; any other reason gives Unavailable with Text.
                    DisplayedPricing(
                        error = when (priceState.reason) {
                            OfferCategory.StoreNotSelected -> PriceStatus.StoreNotSelected
                            OfferCategory.DisabledPricing -> PriceStatus.DisabledPricing
                            else -> PriceStatus.Unavailable
                        },
                        data = null,
                        template = when (priceState.reason) {
                            OfferCategory.StoreNotSelected -> PriceStyle.StoreNotSelected
                            else -> PriceStyle.Text
                        }
                    )
                }
            }

            // inTheList is not passed, so it takes its default false.
            return DisplayedProduct(
                id = product.id,
                productFlag = product.productFlag,
                images = images,
                brand = product.brand,
                name = product.name,
                pricing = pricing,
                description = product.description,
                isSponsored = product.isSponsored,
                hasCoupons = product.hasCoupons,
                aisle = product.aisle,
                eligibilityCriteria = product.eligibilityCriteria
            )
        }
    }
}
