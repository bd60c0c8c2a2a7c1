/*
 * Models a product card as a sealed hierarchy, so consumers branch on the subtype. Skeleton
 * carries only an id. Loaded carries the image, optional flag, buttons and title, coupon and
 * sponsored flags, a price layout and a click callback. The nested PriceTemplate subtype decides
 * which price strings exist.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyVProductCardViewState : ViewState {
    /**
     * Abstract so that each subtype declares its own id, and both subtypes default it to the empty
     * string.
     */
    abstract override val id: String

    @Serializable
    data class Skeleton(
        override val id: String = ""
    ) : SwiftlyVProductCardViewState()

    @Serializable
    data class Loaded(
        override val id: String = "",
        val imageSource: SwiftlyImageSource,
        val flag: SwiftlyFlagViewState?,
        val addToListButton: SwiftlyButtonViewState?,
        val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
        val priceTemplate: PriceTemplate,
        val productTitle: String?,
        val hasCoupons: Boolean,
        val isSponsored: Boolean,
        val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        val cardAction: (String) -> Unit
    ) : SwiftlyVProductCardViewState() {
        @Serializable
        sealed class PriceTemplate {
            @Serializable
            data class Text(val text: String?) : PriceTemplate()

            @Serializable
            data class RegPrice(val regPrice: String) : PriceTemplate()

            @Serializable
            data class OnPromo(val regPrice: String, val promoString: String?) : PriceTemplate()

            @Serializable
            data class NewPrice(val newPrice: String, val regPrice: String) : PriceTemplate()

            @Serializable
            data class StackedNewPrice(val newPrice: String, val regPrice: String, val promoString: String) : PriceTemplate()
        }
    }
}
