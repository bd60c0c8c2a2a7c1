/*
 * Turns a Rebate into a StatefulClippableOffer, and that offer into the coupon details view
 * states: the card, its style, the clip and category buttons and the error view. toClippableOffer
 * derives one line state and maps it twice, to CouponState2 and CouponUiState, so the two agree on
 * a freshly mapped offer; the builders then read mostly uiState. A null offer stands for one not
 * loaded yet, giving a skeleton card and an inactive clip button. All text comes from the
 * StringProvider by key.
 */
package wallet

import app.config.TicketOption
import app.coupons4.CouponState2
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.framework.config.CouponsConfiguration
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonHeight
import com.caltano.platform.ui.componentCore.SwiftlyButtonState
import com.caltano.platform.ui.componentCore.SwiftlyButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreStyle
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreViewState
import app.coupons4.CouponTag
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import com.caltano.platform.util.date.DateFormat
import couponsui.CouponUiState
import date.utils.MultiplatformDateTimeFormatter
import date.utils.parseLocalDate
import rebate.LineMode
import rebate.OfferDecorator
import rebate.Rebate

/**
 * Maps a rebate to the offer model that the scan button and the details screens hold.
 */
object WalletViewStateMapper {
    /** A clipped rebate counts as claimed whatever its line says; the expiry date is empty when it can't be read. */
    fun toClippableOffer(
        rebate: Rebate,
        isClippedRebate: Boolean,
        formatter: MultiplatformDateTimeFormatter,
        expiryDateFormat: DateFormat,
    ): StatefulClippableOffer {
        // Only an Available line is promoted: a clipped rebate whose line is Redeemed stays
        // Redeemed. For example, isClippedRebate true with Available gives Clipped, while false
        // with Available stays Available.
        val line = if (isClippedRebate && rebate.state == LineMode.Available) LineMode.Clipped else rebate.state
        // rebate.id fills both id and clippingId, and displayValue fills both value and
        // displayValue; redeemedDate is null on every offer built here.
        return StatefulClippableOffer.Rebate(
            id = rebate.id,
            image = rebate.imageDetailsUrl,
            thumbnail = rebate.imageThumbnailUrl,
            state = when (line) {
                // This when has no else, so adding a LineMode value stops this mapping and the
                // uiState one from compiling until both handle it.
                LineMode.Available -> CouponState2.UNCLAIMED
                LineMode.Clipped -> CouponState2.CLAIMED
                LineMode.Redeemed -> CouponState2.REDEEMED
            },
            tag = when (rebate.tag) {
                // The tag follows the decorator one to one; a rebate without a decorator gets no
                // tag.
                OfferDecorator.New -> CouponTag.NEW
                OfferDecorator.Featured -> CouponTag.FEATURED
                OfferDecorator.ExpiringSoon -> CouponTag.EXPIRING
                null -> null
            },
            brand = rebate.brand,
            value = rebate.displayValue,
            description = rebate.longDescription,
            summary = rebate.summary,
            expirationDate = rebate.expirationDate?.isoDate?.parseLocalDate()
                ?.let { formatter.format(it, expiryDateFormat) }.orEmpty(),
            uiState = when (line) {
                // Only three CouponUiState values come out of this mapping; CLAIMING, EXPIRED and
                // the error states are never produced here.
                LineMode.Available -> CouponUiState.UNCLAIMED
                LineMode.Clipped -> CouponUiState.CLAIMED
                LineMode.Redeemed -> CouponUiState.REDEEMED
            },
            categories = listOfNotNull(rebate.category),
            redeemedDate = null,
            termsAndConditions = rebate.termsAndConditions,
            displayValue = rebate.displayValue,
            clippingId = rebate.id,
            redemptionsRemaining = rebate.redemptionsRemaining,
            maximumRedemptions = rebate.maximumRedemptions,
        )
    }

    /** The details card is a ticket unless the coupons configuration turns the ticket off. */
    fun toCouponCoreStyle(couponsConfiguration: CouponsConfiguration): SwiftlyCouponCoreStyle =
        if (couponsConfiguration.detailsCouponCardStyle == TicketOption.Ticket) SwiftlyCouponCoreStyle.TICKET else SwiftlyCouponCoreStyle.BUTTON

    /** The offer's card: a skeleton until it is loaded, redeemed or expired by its state, else available. */
    fun toCouponCoreViewState(
        offer: StatefulClippableOffer?,
        texts: StringProvider,
        style: SwiftlyCouponCoreStyle,
        showBadge: Boolean,
    ): SwiftlyCouponCoreViewState {
        // A null offer is shown as still loading.
        if (offer == null) return SwiftlyCouponCoreViewState.Skeleton(style = style)
        // A blank URL is treated like a missing one, so both give a null image and the true flag
        // passed after expirationDate to every card kind.
        val image = offer.image.takeIf { it.isNotBlank() }?.let { SwiftlyImageSource.Remote(it) }
        // The header and the divider are the same for all three card kinds.
        val header = SwiftlyHeadlineViewState.Simple(title = texts.getString(StringResourceKey.coupon_core_details_header))
        return when {
            // Redeemed is checked before expiry and wins if either state says so: an offer with
            // state REDEEMED and uiState EXPIRED gets the Redeemed card. Only this card takes
            // redeemedDate, as empty text when it is null.
            offer.state == CouponState2.REDEEMED || offer.uiState == CouponUiState.REDEEMED -> SwiftlyCouponCoreViewState.Content.Redeemed(
                offer.id, style, null, image, offer.brand, offer.value, offer.description, offer.expirationDate,
                image == null, header, SwiftlyDividerViewState(), offer.redeemedDate.orEmpty(),
            )
            // Expired is read from uiState only; every other case, CLAIMING and the error states
            // included, falls to Available.
            offer.uiState == CouponUiState.EXPIRED -> SwiftlyCouponCoreViewState.Content.Expired(
                offer.id, style, null, image, offer.brand, offer.value, offer.description, offer.expirationDate,
                image == null, header, SwiftlyDividerViewState(),
            )
            else -> SwiftlyCouponCoreViewState.Content.Available(
                offer.id, style, null, image, offer.brand, offer.value, offer.description, offer.expirationDate,
                image == null, header, SwiftlyDividerViewState(),
            )
        }
    }

    /** The clip button: its label and state follow the offer's clip state; only an unclipped offer can be clipped. */
    fun buildClaimButton(offer: StatefulClippableOffer?, texts: StringProvider, action: () -> Unit): SwiftlyButtonViewState {
        // The when covers every CouponUiState and null, so a new ui state needs a label and a
        // button state here before this compiles.
        val (key, state) = when (offer?.uiState) {
            // A null offer keeps the available label but is inactive; CLAIMING keeps that same
            // label with a loading state.
            null -> StringResourceKey.coupon_details_clip_button_available_text to SwiftlyButtonState.Inactive
            CouponUiState.UNCLAIMED -> StringResourceKey.coupon_details_clip_button_available_text to SwiftlyButtonState.Active
            CouponUiState.CLAIMING -> StringResourceKey.coupon_details_clip_button_available_text to SwiftlyButtonState.Loading
            CouponUiState.CLAIMED -> StringResourceKey.coupon_details_clip_button_clipped_text to SwiftlyButtonState.Inactive
            CouponUiState.REDEEMED -> StringResourceKey.coupon_details_clip_button_redeemed_text to SwiftlyButtonState.Inactive
            CouponUiState.EXPIRED -> StringResourceKey.coupon_details_clip_button_expired_text to SwiftlyButtonState.Inactive
            // Both error states, the auth one included, share one label and the Failed state.
            CouponUiState.CLAIM_ERROR, CouponUiState.CLAIM_ERROR_AUTH -> StringResourceKey.coupon_details_clip_button_error_text to SwiftlyButtonState.Failed
        }
        // action is attached whatever the state; only the label and the state differ between
        // cases.
        return SwiftlyButtonViewState(
            content = SwiftlyButtonContent.Text(texts.getString(key)),
            style = SwiftlyButtonStyle.Primary,
            state = state,
            height = SwiftlyButtonHeight.Tall,
            onClick = action,
        )
    }

    /** The category button under the card: the offer's first category, or the empty-category label. */
    fun buildStoreButton(offer: StatefulClippableOffer?, texts: StringProvider): SwiftlyButtonViewState =
        SwiftlyButtonViewState(
            content = SwiftlyButtonContent.Text(
                offer?.categories?.firstOrNull()?.name?.let { texts.getFormattedString(StringResourceKey.coupon_details_category_button_text, it) }
                    ?: texts.getString(StringResourceKey.coupon_details_empty_category_button_text),
            ),
            style = SwiftlyButtonStyle.Secondary,
            state = if (offer?.categories.isNullOrEmpty()) SwiftlyButtonState.Inactive else SwiftlyButtonState.Active,
            height = SwiftlyButtonHeight.Short,
        )

    /** The screen's error view, whatever the load state: a warning and the refresh prompt (the common state says when it shows). */
    fun toEmptyStateViewState(loadState: LoadState, texts: StringProvider): SwiftlyEmptyStateViewState =
        SwiftlyEmptyStateViewState(
            icon = SemanticIcon.Warning,
            iconColor = SemanticColor.AdditionalFail,
            text = texts.getString(StringResourceKey.common_error_refresh),
        )
}
