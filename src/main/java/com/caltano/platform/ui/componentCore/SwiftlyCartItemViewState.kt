/*
 * Serializable state for one cart item row: title, image, price text, quantity stepper and
 * divider, with an optional click callback that tapAction binds to the item's id.
 */
package com.caltano.platform.ui.componentCore

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * onClick is private, so callers reach it only through tapAction, which is null when no callback
 * was given.
 */
@Serializable
public data class SwiftlyCartItemViewState(
    override val id: String = "",
    val cartTitle: String,
    val imageViewState: SwiftlyImageViewState,
    val priceTemplate: PriceTemplate,
    val stepperViewState: SwiftlyStepperViewState,
    val dividerViewState: SwiftlyDividerViewState = SwiftlyDividerViewState(),
    @Contextual private val onClick: ((id: String) -> Unit)? = null,
    val skeleton: Boolean = false,
) : ViewState {

    // Computed on each access so it is not part of the serialized state.
    val tapAction: (() -> Unit)?
        get() = onClick?.let { { it.invoke(id) } }

    /**
     * Only totalListPrice is required; the discount and savings fields may be null.
     */
    @Serializable
    public data class PriceTemplate(
        val totalListPrice: String,
        val discountPrice: String?,
        val discountTitle: String?,
        val savings: String?,
    )
}
