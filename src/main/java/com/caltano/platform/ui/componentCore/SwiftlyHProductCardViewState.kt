package com.caltano.platform.ui.componentCore

import app.strings.StringResourceKey
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.raw
import com.caltano.platform.resources.rawTextOrNull
import kotlinx.serialization.Contextual
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

@Serializable
sealed class SwiftlyHProductCardViewState : ViewState {

    abstract override val id: String

    /**
     * There are two types of price texts which are displayed in the UI in following format -
     * Price (with strike-through) New Price [Price has `strick-through`]
     */
    @Serializable
    sealed class Loaded : SwiftlyHProductCardViewState() {
        abstract override val id: String
        abstract val imageSource: SwiftlyImageSource
        abstract val cardAction: (String) -> Unit
        abstract val flag: SwiftlyFlagViewState?
        abstract val aisleTextViewState: SwiftlyTextViewState?
        abstract val productDescriptionTextViewState: SwiftlyTextViewState?
        abstract val priceTextViewState: SwiftlyTextViewState?
        abstract val validDatesTextViewState: SwiftlyTextViewState?
        abstract val currentPriceTextViewState: SwiftlyTextViewState?
        abstract val addToListButtonViewState: SwiftlyButtonViewState?
        abstract val buttonOrStepper: SwiftlyButtonOrStepperViewState?
        abstract val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?
        abstract val dividerViewState: SwiftlyDividerViewState?

        @Deprecated("Use priceTextViewState instead")
        val priceText: String? get() = priceTextViewState?.semanticText?.rawTextOrNull()
        /**
         * Yields null whenever productDescriptionTextViewState is null, and otherwise whatever
         * rawTextOrNull returns for its text.
         */
        @Deprecated("Use productDescriptionTextViewState instead")
        val productDescription: String? get() = productDescriptionTextViewState?.semanticText?.rawTextOrNull()
        abstract val isSponsored: Boolean
        abstract val hasCoupons: Boolean

        /**
         * A getter rather than a stored value, so every read builds a new SwiftlyTextViewState
         * with a freshly generated id. Two reads never return equal objects, so read it once per
         * render if the id must stay stable.
         */
        val sponsoredTextViewState: SwiftlyTextViewState?
            get() = if (isSponsored) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Res(StringResourceKey.price_sponsored),
                    SemanticTypography.CaptionRegular,
                    SemanticColor.LayoutOnSurfaceSecondary,
                    false
                )
            } else {
                null
            }

        /**
         * A getter like sponsoredTextViewState, so each read when hasCoupons is true yields a new
         * instance with a new id.
         */
        val couponsTextViewState: SwiftlyTextViewState?
            get() = if (hasCoupons) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Res(StringResourceKey.product_card_coupons_banner),
                    SemanticTypography.CaptionMedium,
                    SemanticColor.PricesCouponValue,
                    false
                )
            } else {
                null
            }

        @Serializable
        data class Discount(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            private val newPriceText: String,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: (String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {

            // Wraps the plain strings with raw() and forwards everything else unchanged. It takes
            // no visibilityTrackerViewState, so objects built here always get the primary
            // constructor's null default.
            @Deprecated("Replaced with SwiftlyHProductCardViewState.Loaded.Discount constructor that takes SemanticText arguments")
            constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                newPriceText: String,
                productDescription: String?,
                hasCoupons: Boolean,
                isSponsored: Boolean,
                aisleText: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                validDatesText: String? = null,
                currentPriceText: String? = null,
            ) : this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                newPriceText = newPriceText,
                productDescriptionSemanticText = productDescription?.raw(),
                hasCoupons = hasCoupons,
                isSponsored = isSponsored,
                aisleText = aisleText,
                addToListButtonViewState = addToListButtonViewState,
                cardAction = cardAction,
                buttonOrStepper = buttonOrStepper,
                dividerViewState = dividerViewState,
                validDatesText = validDatesText,
                currentPriceText = currentPriceText,
            )

            // Built once when the object is created, so the generated id stays fixed for this
            // instance. It is not a constructor parameter, so data class equals and hashCode
            // ignore it, and copy() builds it again with a new id.
            override val validDatesTextViewState: SwiftlyTextViewState? = if (validDatesText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Raw(validDatesText),
                    SemanticTypography.CaptionMedium,
                    SemanticColor.LayoutOnSurface,
                    false
                )
            } else {
                null
            }

            override val currentPriceTextViewState: SwiftlyTextViewState? = if (currentPriceText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Raw(currentPriceText),
                    SemanticTypography.CaptionMedium,
                    SemanticColor.LayoutOnSurface,
                    false
                )
            } else {
                null
            }

            // Null aisleText gives no aisle view state at all, rather than one holding empty text.
            override val aisleTextViewState: SwiftlyTextViewState? = if (aisleText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    SemanticText.Raw(aisleText),
                    SemanticTypography.FootnoteMedium,
                    SemanticColor.LayoutOnSurfaceSecondary,
                    false
                )
            } else {
                null
            }

            // The SemanticText is passed through unchanged, so resource-based descriptions keep
            // working. Only the deprecated constructor forces raw text.
            override val productDescriptionTextViewState: SwiftlyTextViewState? = if (productDescriptionSemanticText != null) {
                SwiftlyTextViewState(
                    ViewState.factory.generateId(),
                    productDescriptionSemanticText,
                    SemanticTypography.CaptionMedium,
                    SemanticColor.LayoutOnSurface,
                    false
                )
            } else {
                null
            }

            // Narrows the inherited nullable type to non-null, because a discount card always
            // shows the old price with strikethrough.
            override val priceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
                ViewState.factory.generateId(),
                priceSemanticText,
                SemanticTypography.SubtitleRegularStrikethrough,
                SemanticColor.LayoutOnSurfaceSecondary,
                false
            )

            // Exists only on Discount, not on Loaded, so code holding a Loaded reference must cast
            // to Discount to reach the new price.
            val newPriceTextViewState: SwiftlyTextViewState = SwiftlyTextViewState(
                ViewState.factory.generateId(),
                SemanticText.Raw(newPriceText),
                SemanticTypography.TitleBold,
                SemanticColor.AccentsAccent,
                false
            )
        }

        /**
         * Class representing a discount-qualified variant of the H card in a loaded state.
         * Extends the [SwiftlyHProductCardViewState.Loaded] base class.
         *
         * This variant displays additional promotional messaging for the product.
         *
         * @property id Unique identifier for the product.
         * @property imageSource Image used in the card to represent the product.
         * @property flag Optional product-related flags such as "Sale" or "New".
         * @property priceSemanticText [SemanticText] used for the price.
         * @property newPriceText The new product price formatted as a string (e.g. "$5.00").
         * @property promoText The promotional label (e.g. "2 for $5.00", "Save 20%").
         * @property productDescriptionSemanticText Optional [SemanticText] used for the description.
         * @property hasCoupons Whether coupons are applicable for this product card.
         * @property isSponsored Whether this product is considered sponsored.
         * @property aisleText Optional aisle location text.
         * @property addToListButtonViewState Optional configuration for the "Add to List" button.
         * @property cardAction Invoked when the user interacts with the card.
         * @property buttonOrStepper Optional button/stepper for quantity or add action.
         * @property dividerViewState Optional divider displayed below the card.
         * @property validDatesText Optional pre-formatted string describing promo validity dates (e.g. "May 1 - May 14").
         * @property currentPriceText Optional current price text.
         * @property visibilityTrackerViewState Optional tracker configuration for when the card becomes visible.
         * @property validDatesTextViewState Optional [SwiftlyTextViewState] representing formatted promo validity dates.
         * @property currentPriceTextViewState Optional [SwiftlyTextViewState] representing current price.
         * @property aisleTextViewState Optional [SwiftlyTextViewState] representing formatted aisle text.
         * @property productDescriptionTextViewState Optional [SwiftlyTextViewState] representing formatted description text.
         * @property priceTextViewState [SwiftlyTextViewState] representing formatted price text.
         * @property promoTextViewState Optional [SwiftlyTextViewState] representing formatted promo text (e.g. "2 for $5.00").
         * @property newPriceTextViewState [SwiftlyTextViewState] representing formatted new price (e.g. "$5.00").
         */
        @Serializable
        class DiscountQualified(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            private val newPriceText: String,
            private val promoText: String,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: (action: String) -> Unit,
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState?,
            private val validDatesText: String?,
            private val currentPriceText: String?,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState?,
            override val validDatesTextViewState: SwiftlyTextViewState?,
            override val currentPriceTextViewState: SwiftlyTextViewState?,
            override val aisleTextViewState: SwiftlyTextViewState?,
            override val productDescriptionTextViewState: SwiftlyTextViewState?,
            override val priceTextViewState: SwiftlyTextViewState,
            private val promoTextViewState: SwiftlyTextViewState?,
            private val newPriceTextViewState: SwiftlyTextViewState
        ) : Loaded() {
            /** The product cards' form: the texts as strings, their view states built here. */
            constructor(
                productId: String,
                image: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                price: SemanticText,
                discountPromo: String,
                qualifiedInfo: String,
                text: SemanticText?,
                isHighlighted: Boolean,
                isSponsored: Boolean,
                aisle: String?,
                addToListButtonState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit,
                cartControlState: SwiftlyButtonOrStepperViewState?,
                bottomDivider: SwiftlyDividerViewState?,
                validityInfo: String?,
                actualPrice: String?,
                visibilityTracker: SwiftlyVisibilityTrackerViewState?,
            ) : this(
                id = productId,
                imageSource = image,
                flag = flag,
                priceSemanticText = price,
                newPriceText = discountPromo,
                promoText = qualifiedInfo,
                productDescriptionSemanticText = text,
                hasCoupons = isHighlighted,
                isSponsored = isSponsored,
                aisleText = aisle,
                addToListButtonViewState = addToListButtonState,
                cardAction = cardAction,
                buttonOrStepper = cartControlState,
                dividerViewState = bottomDivider,
                validDatesText = validityInfo,
                currentPriceText = actualPrice,
                visibilityTrackerViewState = visibilityTracker,
                validDatesTextViewState = validityInfo?.let { textState(it.raw(), SemanticTypography.CaptionMedium, SemanticColor.LayoutOnSurface) },
                currentPriceTextViewState = actualPrice?.let { textState(it.raw(), SemanticTypography.CaptionMedium, SemanticColor.LayoutOnSurface) },
                aisleTextViewState = aisle?.let { textState(it.raw(), SemanticTypography.FootnoteMedium, SemanticColor.LayoutOnSurfaceSecondary) },
                productDescriptionTextViewState = text?.let { textState(it, SemanticTypography.CaptionMedium, SemanticColor.LayoutOnSurface) },
                priceTextViewState = textState(price, SemanticTypography.SubtitleRegularStrikethrough, SemanticColor.LayoutOnSurfaceSecondary),
                promoTextViewState = textState(qualifiedInfo.raw(), SemanticTypography.CaptionBold, SemanticColor.AccentsAccent),
                newPriceTextViewState = textState(discountPromo.raw(), SemanticTypography.TitleBold, SemanticColor.AccentsAccent),
            )
            // promoTextViewState is private, so this getter is the only way to read it from
            // outside the class. The other text view states are read through their overrides.
            fun getPromoTextViewState(): SwiftlyTextViewState? = promoTextViewState

            // Same for newPriceTextViewState, which, unlike the promo view state, is never null.
            fun getNewPriceTextViewState(): SwiftlyTextViewState = newPriceTextViewState

            // Equality covers the seventeen properties from id through visibilityTrackerViewState,
            // in constructor order. The seven text view state properties are not compared, so two
            // cards that differ only in those are equal. A property added to this comparison must
            // also be added to hashCode and toString to keep the three in step.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // The class is final, so this matches only another DiscountQualified, never a
                // sibling Loaded variant.
                if (other !is DiscountQualified) return false

                if (id != other.id) return false
                if (imageSource != other.imageSource) return false
                if (flag != other.flag) return false
                if (priceSemanticText != other.priceSemanticText) return false
                if (newPriceText != other.newPriceText) return false
                if (promoText != other.promoText) return false
                if (productDescriptionSemanticText != other.productDescriptionSemanticText) return false
                if (hasCoupons != other.hasCoupons) return false
                if (isSponsored != other.isSponsored) return false
                if (aisleText != other.aisleText) return false
                if (addToListButtonViewState != other.addToListButtonViewState) return false
                // Function values compare by identity, so two cards built with separately created
                // lambdas are unequal even when every other field matches.
                if (cardAction != other.cardAction) return false
                if (buttonOrStepper != other.buttonOrStepper) return false
                if (dividerViewState != other.dividerViewState) return false
                if (validDatesText != other.validDatesText) return false
                if (currentPriceText != other.currentPriceText) return false
                if (visibilityTrackerViewState != other.visibilityTrackerViewState) return false

                return true
            }

            // This hashes exactly the fields that equals compares, so equal cards always hash
            // alike.
            override fun hashCode(): Int {
                var result = id.hashCode()
                // Each step computes result = 31 * result + h in wrapping Int arithmetic. For
                // example, with an id hash of 1 and an imageSource hash of 2, the result here is
                // 31 * 1 + 2 = 33.
                result = 31 * result + imageSource.hashCode()
                // A null flag contributes 0, the same as a value whose hash is 0. The same holds
                // for every nullable field below.
                result = 31 * result + (flag?.hashCode() ?: 0)
                result = 31 * result + priceSemanticText.hashCode()
                result = 31 * result + newPriceText.hashCode()
                result = 31 * result + promoText.hashCode()
                result = 31 * result + (productDescriptionSemanticText?.hashCode() ?: 0)
                result = 31 * result + hasCoupons.hashCode()
                result = 31 * result + isSponsored.hashCode()
                result = 31 * result + (aisleText?.hashCode() ?: 0)
                result = 31 * result + (addToListButtonViewState?.hashCode() ?: 0)
                // This hashes the lambda instance, which matches the identity comparison in
                // equals.
                result = 31 * result + cardAction.hashCode()
                result = 31 * result + (buttonOrStepper?.hashCode() ?: 0)
                result = 31 * result + (dividerViewState?.hashCode() ?: 0)
                result = 31 * result + (validDatesText?.hashCode() ?: 0)
                result = 31 * result + (currentPriceText?.hashCode() ?: 0)
                result = 31 * result + (visibilityTrackerViewState?.hashCode() ?: 0)
                return result
            }

            // This lists the same seventeen properties as equals, so the text view states never
            // appear in the output.
            override fun toString(): String =
                "DiscountQualified(id=$id, imageSource=$imageSource, flag=$flag, priceSemanticText=$priceSemanticText, " +
                    "newPriceText=$newPriceText, promoText=$promoText, productDescriptionSemanticText=$productDescriptionSemanticText, " +
                    "hasCoupons=$hasCoupons, isSponsored=$isSponsored, aisleText=$aisleText, addToListButtonViewState=$addToListButtonViewState, " +
                    "cardAction=$cardAction, buttonOrStepper=$buttonOrStepper, dividerViewState=$dividerViewState, " +
                    "validDatesText=$validDatesText, currentPriceText=$currentPriceText, " +
                    "visibilityTrackerViewState=$visibilityTrackerViewState)"
        }

        @Serializable
        data class Qualified(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText,
            val promoText: String?,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: (actionId: String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {

            @Deprecated(
                "Should use other constructor with semantic text for priceText",
            )
            // Plain strings are wrapped with raw() so they fit the semantic-text fields. This path
            // takes no visibilityTrackerViewState, so that value is always null. Unlike the
            // primary constructor, hasCoupons has no default here.
            constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                promoText: String?,
                productDescriptionText: String?,
                hasCoupons: Boolean,
                isSponsored: Boolean,
                aisleText: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (actionId: String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                validDatesText: String? = null,
                currentPriceText: String? = null,
            ) : this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                promoText = promoText,
                productDescriptionSemanticText = productDescriptionText?.raw(),
                hasCoupons = hasCoupons,
                isSponsored = isSponsored,
                aisleText = aisleText,
                addToListButtonViewState = addToListButtonViewState,
                cardAction = cardAction,
                buttonOrStepper = buttonOrStepper,
                dividerViewState = dividerViewState,
                validDatesText = validDatesText,
                currentPriceText = currentPriceText,
            )

            // These view states are body properties, so data-class equals, hashCode and toString
            // ignore them. copy() runs the primary constructor again and rebuilds them, calling
            // factory.generateId() anew. A null source text yields a null view state.
            override val aisleTextViewState = aisleText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = it.raw(),
                    typography = SemanticTypography.FootnoteMedium,
                    color = SemanticColor.LayoutOnSurfaceSecondary,
                )
            }
            override val currentPriceTextViewState = currentPriceText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = it.raw(),
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            // The description is already a SemanticText, so it is passed through without raw().
            override val productDescriptionTextViewState = productDescriptionSemanticText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = it,
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            override val validDatesTextViewState = validDatesText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = it.raw(),
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            // The price text is required, so this view state is never null.
            override val priceTextViewState = SwiftlyTextViewState(
                id = ViewState.generateId(),
                semanticText = priceSemanticText,
                typography = SemanticTypography.TitleBold,
                color = SemanticColor.LayoutOnSurface,
            )

            private val promoTextViewState = promoText?.let {
                SwiftlyTextViewState(
                    id = ViewState.generateId(),
                    semanticText = it.raw(),
                    typography = SemanticTypography.CaptionBold,
                    color = SemanticColor.AccentsAccent,
                )
            }
        }

        /**
         * cardAction is a primary constructor property, so it takes part in the generated equals
         * and hashCode. Lambdas compare by reference, so two cards with the same data but
         * different lambda instances are unequal.
         */
        @Serializable
        public data class Simple(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            // Flag
            override val flag: SwiftlyFlagViewState?,
            // Price
            private val priceSemanticText: SemanticText,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean,
            override val isSponsored: Boolean,
            // Location
            private val aisleText: String?,
            // Add to List
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: (String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            // Divider
            override val dividerViewState: SwiftlyDividerViewState? = null,
            // Valid dates
            private val validDatesText: String? = null,
            // Current price
            private val currentPriceText: String? = null,
            // visibility tracker
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {
            /** The product cards' form. */
            constructor(
                productId: String,
                image: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                price: SemanticText,
                text: SemanticText?,
                isHighlighted: Boolean,
                isSponsored: Boolean,
                aisle: String?,
                addToListButtonState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit,
                cartControlState: SwiftlyButtonOrStepperViewState?,
                bottomDivider: SwiftlyDividerViewState?,
                actualPrice: String?,
                visibilityTracker: SwiftlyVisibilityTrackerViewState?,
            ) : this(
                id = productId,
                imageSource = image,
                flag = flag,
                priceSemanticText = price,
                productDescriptionSemanticText = text,
                hasCoupons = isHighlighted,
                isSponsored = isSponsored,
                aisleText = aisle,
                addToListButtonViewState = addToListButtonState,
                cardAction = cardAction,
                buttonOrStepper = cartControlState,
                dividerViewState = bottomDivider,
                currentPriceText = actualPrice,
                visibilityTrackerViewState = visibilityTracker,
            )

            // Location
            override val aisleTextViewState: SwiftlyTextViewState? = aisleText?.let {
                // Each optional text state is built once at construction and is null exactly when
                // its source text is null. The aisle text alone uses footnote typography and the
                // secondary color.
                SwiftlyTextViewState(
                    semanticText = SemanticText.Raw(it),
                    typography = SemanticTypography.FootnoteMedium,
                    color = SemanticColor.LayoutOnSurfaceSecondary,
                )
            }

            // Current price
            override val currentPriceTextViewState: SwiftlyTextViewState? = currentPriceText?.let {
                SwiftlyTextViewState(
                    semanticText = SemanticText.Raw(it),
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            // Product description
            override val productDescriptionTextViewState: SwiftlyTextViewState? = productDescriptionSemanticText?.let {
                // Uses the given SemanticText as is, unlike the aisle, dates and current price
                // strings, which are wrapped as SemanticText.Raw.
                SwiftlyTextViewState(
                    semanticText = it,
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            // Valid dates
            override val validDatesTextViewState: SwiftlyTextViewState? = validDatesText?.let {
                SwiftlyTextViewState(
                    semanticText = SemanticText.Raw(it),
                    typography = SemanticTypography.CaptionMedium,
                    color = SemanticColor.LayoutOnSurface,
                )
            }

            // The price is the only text state that is never null, styled TitleBold to stand out
            // above the caption-sized lines.
            override val priceTextViewState = SwiftlyTextViewState(
                semanticText = priceSemanticText,
                typography = SemanticTypography.TitleBold,
                color = SemanticColor.LayoutOnSurface,
            )

            // Accepts plain strings and wraps the price and description with raw(). It has no
            // visibility tracker parameter, so states built here always have a null
            // visibilityTrackerViewState.
            @Deprecated("")
            constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                productDescriptionText: String?,
                hasCoupons: Boolean,
                isSponsored: Boolean,
                aisleText: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                validDatesText: String? = null,
                currentPriceText: String? = null,
            ): this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                productDescriptionSemanticText = productDescriptionText?.raw(),
                hasCoupons = hasCoupons,
                isSponsored = isSponsored,
                aisleText = aisleText,
                addToListButtonViewState = addToListButtonViewState,
                cardAction = cardAction,
                buttonOrStepper = buttonOrStepper,
                dividerViewState = dividerViewState,
                validDatesText = validDatesText,
                currentPriceText = currentPriceText,
            )
        }

        @Serializable
        public data class Text(
            override val id: String,
            override val imageSource: SwiftlyImageSource,
            override val flag: SwiftlyFlagViewState?,
            private val priceSemanticText: SemanticText?,
            private val productDescriptionSemanticText: SemanticText?,
            override val hasCoupons: Boolean = false,
            override val isSponsored: Boolean,
            private val aisleText: String?,
            override val addToListButtonViewState: SwiftlyButtonViewState?,
            override val cardAction: @Polymorphic (String) -> Unit = {},
            override val buttonOrStepper: SwiftlyButtonOrStepperViewState?,
            override val dividerViewState: SwiftlyDividerViewState? = null,
            private val validDatesText: String? = null,
            private val currentPriceText: String? = null,
            override val visibilityTrackerViewState: SwiftlyVisibilityTrackerViewState? = null,
        ) : Loaded() {
            /** The product cards' form: the no-offer text stands where the price would. */
            constructor(
                productId: String,
                image: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                noOffer: SemanticText,
                text: SemanticText?,
                isHighlighted: Boolean,
                isSponsored: Boolean,
                aisle: String?,
                addToListButtonState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit,
                cartControlState: SwiftlyButtonOrStepperViewState?,
                bottomDivider: SwiftlyDividerViewState?,
                visibilityTracker: SwiftlyVisibilityTrackerViewState?,
            ) : this(
                id = productId,
                imageSource = image,
                flag = flag,
                priceSemanticText = noOffer,
                productDescriptionSemanticText = text,
                hasCoupons = isHighlighted,
                isSponsored = isSponsored,
                aisleText = aisle,
                addToListButtonViewState = addToListButtonState,
                cardAction = cardAction,
                buttonOrStepper = cartControlState,
                dividerViewState = bottomDivider,
                visibilityTrackerViewState = visibilityTracker,
            )
            // Kept for String callers. priceText is non-null here, so priceTextViewState is always
            // built. affectedByCoupons maps to hasCoupons and saleInformation to validDatesText.
            // No visibility tracker is passed.
            @Deprecated("Text model is now using SemanticText instead of String, use the SemanticText version of the constructor.")
            public constructor(
                id: String,
                imageSource: SwiftlyImageSource,
                flag: SwiftlyFlagViewState?,
                priceText: String,
                priceSemanticText: String?,
                affectedByCoupons: Boolean,
                isSponsored: Boolean,
                aisleInformation: String?,
                addToListButtonViewState: SwiftlyButtonViewState?,
                cardAction: (String) -> Unit = {},
                buttonOrStepper: SwiftlyButtonOrStepperViewState?,
                dividerViewState: SwiftlyDividerViewState? = null,
                saleInformation: String? = null,
                currentPriceInformation: String? = null,
            ) : this(
                id = id,
                imageSource = imageSource,
                flag = flag,
                priceSemanticText = priceText.raw(),
                productDescriptionSemanticText = priceSemanticText?.raw(),
                hasCoupons = affectedByCoupons,
                isSponsored = isSponsored,
                aisleText = aisleInformation,
                addToListButtonViewState = addToListButtonViewState,
                cardAction = cardAction,
                buttonOrStepper = buttonOrStepper,
                dividerViewState = dividerViewState,
                validDatesText = saleInformation,
                currentPriceText = currentPriceInformation,
                visibilityTrackerViewState = null,
            )

            /** Styled text view states, derived by default from the corresponding text fields. */
            override val validDatesTextViewState: SwiftlyTextViewState? =
                validDatesText?.let {
                    // Each derived view state is built once, at construction, with a fresh id from
                    // ViewState.factory.create(). These are body properties, so data class equals
                    // and hashCode ignore them, and copy() rebuilds them with new ids.
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        SemanticText.Raw(it),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false,
                    )
                }

            // Uses the same caption style and color as the valid dates text.
            override val currentPriceTextViewState: SwiftlyTextViewState? =
                currentPriceText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        SemanticText.Raw(it),
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false,
                    )
                }

            // A null aisleText leaves this view state null, as with every derived text.
            override val aisleTextViewState: SwiftlyTextViewState? =
                aisleText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        SemanticText.Raw(it),
                        SemanticTypography.FootnoteMedium,
                        SemanticColor.LayoutOnSurfaceSecondary,
                        false,
                    )
                }

            // The given SemanticText is used as is, not wrapped with Raw like the String fields.
            override val productDescriptionTextViewState: SwiftlyTextViewState? =
                productDescriptionSemanticText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        it,
                        SemanticTypography.CaptionMedium,
                        SemanticColor.LayoutOnSurface,
                        false,
                    )
                }

            // The price uses TitleMedium with the secondary on-surface color. That is the largest
            // style on the card, and it shares its color only with the aisle text.
            override val priceTextViewState: SwiftlyTextViewState? =
                priceSemanticText?.let {
                    SwiftlyTextViewState(
                        ViewState.factory.create(),
                        it,
                        SemanticTypography.TitleMedium,
                        SemanticColor.LayoutOnSurfaceSecondary,
                        false,
                    )
                }
        }
    }

    /**
     * Holds no product data; the id default lets it be built without one.
     */
    @Serializable
    data class Skeleton(override val id: String = "") : SwiftlyHProductCardViewState()
}

private fun textState(text: SemanticText, typography: SemanticTypography, color: SemanticColor) =
    SwiftlyTextViewState(ViewState.factory.generateId(), text, typography, color, false)
