/*
 * Describes the core product tile: image, brand, name, price, aisle, sponsored label, add-to-list
 * button, flag, button-or-stepper control and a select-a-store callback. At construction, the
 * optional image and the three optional text inputs become styled child view states, each left
 * null when its input is null. A companion factory builds a skeleton placeholder from just an id.
 * Equality, hashing and toString are written by hand over the constructor parameters only, so the
 * derived child states and their generated ids never affect whether two tiles are equal.
 */
package com.caltano.platform.ui.componentCore

import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor

class SwiftlyProductCoreViewState(
    override val id: String = "",
    private val imageSource: SwiftlyImageSource?,
    private val addToListButtonViewState: SwiftlyButtonViewState?,
    private val flagViewState: SwiftlyFlagViewState?,

    private val brandText: String?,
    private val productNameText: String,
    private val priceViewState: ProductPriceState?,
    private val aisleText: String?,
    private val sponsoredText: String?,
    private val onSelectAStoreClick: () -> Unit = {},

    private val buttonOrStepper: SwiftlyButtonOrStepperViewState?,

    private val isSkeleton: Boolean = false
) : ViewState {
    // Shows the image at the extra-large scale with small padding and passes on the skeleton flag;
    // when imageSource is null no image state exists, whatever isSkeleton says.
    private val imageViewState: SwiftlyImageViewState? = imageSource?.let {
        SwiftlyImageViewState(
            source = imageSource,
            size = TypeScale.XLarge,
            padding = ImageContentMode.Small,
            skeleton = isSkeleton
        )
    }
    // Each text state here and below gets a new id per instance, which is why equals ignores these
    // fields.
    private val brandTextState: SwiftlyTextViewState? = brandText?.let {
        SwiftlyTextViewState(
            id = ViewState.factory.generateId(),
            semanticText = SemanticText.Raw(it),
            typography = SemanticTypography.CaptionMedium,
            color = SemanticColor.LayoutOnSurface,
            false
        )
    }
    private val aisleTextState: SwiftlyTextViewState? = aisleText?.let {
        SwiftlyTextViewState(
            id = ViewState.factory.generateId(),
            semanticText = SemanticText.Raw(it),
            typography = SemanticTypography.FootnoteMedium,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            false
        )
    }
    private val sponsoredTextState: SwiftlyTextViewState? = sponsoredText?.let {
        SwiftlyTextViewState(
            id = ViewState.factory.generateId(),
            semanticText = SemanticText.Raw(it),
            typography = SemanticTypography.CaptionRegular,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            false
        )
    }

    // create(id) yields a loading placeholder with every optional input null, an empty product
    // name, a no-op click and isSkeleton true; because imageSource is null, imageViewState is also
    // null, so the skeleton flag reaches no image.
    companion object Factory {
        fun create(
            id: String
        ) = SwiftlyProductCoreViewState(
            id = id,
            imageSource = null,
            addToListButtonViewState = null,
            flagViewState = null,
            brandText = null,
            productNameText = "",
            priceViewState = null,
            aisleText = null,
            sponsoredText = null,
            onSelectAStoreClick = {},
            buttonOrStepper = null,
            isSkeleton = true
        )
    }

    // Any parameter added to the constructor must be compared here and mixed into hashCode below,
    // or equal tiles could hash differently.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SwiftlyProductCoreViewState) return false

        if (id != other.id) return false
        if (imageSource != other.imageSource) return false
        if (addToListButtonViewState != other.addToListButtonViewState) return false
        if (flagViewState != other.flagViewState) return false
        if (brandText != other.brandText) return false
        if (productNameText != other.productNameText) return false
        if (priceViewState != other.priceViewState) return false
        if (aisleText != other.aisleText) return false
        if (sponsoredText != other.sponsoredText) return false
        // A Kotlin lambda is equal only to itself, so two tiles built with separately created
        // callbacks compare unequal even when their data matches.
        if (onSelectAStoreClick != other.onSelectAStoreClick) return false
        if (buttonOrStepper != other.buttonOrStepper) return false
        return isSkeleton == other.isSkeleton
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual multiplier of 31; a null parameter contributes 0, which
        // matches equals treating two nulls as equal.
        var result = id.hashCode()
        result = 31 * result + (imageSource?.hashCode() ?: 0)
        result = 31 * result + (addToListButtonViewState?.hashCode() ?: 0)
        result = 31 * result + (flagViewState?.hashCode() ?: 0)
        result = 31 * result + (brandText?.hashCode() ?: 0)
        result = 31 * result + productNameText.hashCode()
        result = 31 * result + (priceViewState?.hashCode() ?: 0)
        result = 31 * result + (aisleText?.hashCode() ?: 0)
        result = 31 * result + (sponsoredText?.hashCode() ?: 0)
        result = 31 * result + onSelectAStoreClick.hashCode()
        result = 31 * result + (buttonOrStepper?.hashCode() ?: 0)
        result = 31 * result + isSkeleton.hashCode()
        return result
    }

    override fun toString(): String {
        return "SwiftlyProductCoreViewState(" +
            "id=$id, " +
            "imageSource=$imageSource, " +
            "addToListButtonViewState=$addToListButtonViewState, " +
            "flagViewState=$flagViewState, " +
            "brandText=$brandText, " +
            "productNameText=$productNameText, " +
            "priceViewState=$priceViewState, " +
            "aisleText=$aisleText, " +
            "sponsoredText=$sponsoredText, " +
            "onSelectAStoreClick=$onSelectAStoreClick, " +
            "buttonOrStepper=$buttonOrStepper, " +
            "isSkeleton=$isSkeleton)"
    }
}
