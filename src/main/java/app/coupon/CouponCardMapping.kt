/*
 * Turns rebate data into coupon card view states: a rebate tag becomes a flag, and a rebate
 * becomes one card content variant. The card builder first derives the pieces every variant shares
 * (formatted expiry text, a visibility tracker and an optional flag). It then picks the variant
 * from the clipping and failed phases, falling back to the rebate's stored state. All variants
 * therefore carry the same fields and differ only in type and button label.
 */
package app.coupon

import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.ui.componentCore.ComponentKind
import com.caltano.platform.ui.componentCore.FlagType
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState
import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import kotlinx.datetime.LocalDate
import rebate.LineMode
import rebate.Rebate
import rebate.OfferDecorator as RebateTag

/**
 * The when is exhaustive. Each tag picks its own localized text and flag style, while all three
 * use the ProductCard corner radius.
 */
internal fun RebateTag.toFlagViewState(
    stringProvider: StringProvider
): SwiftlyFlagViewState = when (this) {
    RebateTag.New -> SwiftlyFlagViewState(
        text = stringProvider.getString(StringResourceKey.coupon_flag_new),
        style = FlagType.CouponNew,
        radiusConfiguration = ProductLayout.ProductCard
    )
    RebateTag.Featured -> SwiftlyFlagViewState(
        text = stringProvider.getString(StringResourceKey.coupon_flag_featured),
        style = FlagType.CouponFeatured,
        radiusConfiguration = ProductLayout.ProductCard
    )
    RebateTag.ExpiringSoon -> SwiftlyFlagViewState(
        text = stringProvider.getString(StringResourceKey.coupon_flag_expiring),
        style = FlagType.CouponExpires,
        radiusConfiguration = ProductLayout.ProductCard
    )
}

// Maps a Rebate into the SwiftlyVCouponCardViewState.Content variant for its clipping or failed phase
// (`isClipping`/`isFailed`), or else for its state (`Available`/`Clipped`/`Redeemed`). With `hideButton`
// set, the card gets neither a button label nor a button action.
internal fun Rebate.toCouponCardContent(
    stringProvider: StringProvider,
    dateFormatter: MultiplatformDateTimeFormatter,
    expiryDateFormat: DateFormat,
    style: ComponentKind,
    isClipping: Boolean,
    isFailed: Boolean,
    tapAction: (String) -> Unit,
    buttonAction: (String) -> Unit,
    hideButton: Boolean,
    showRebateFlag: Boolean,
    onVisibilityChanged: (String, Boolean) -> Unit
): SwiftlyVCouponCardViewState.Content {
    // A null expiration date or null isoDate leaves expiryDate empty. A present string is parsed
    // as an ISO date, and a malformed one makes LocalDate.parse throw, so the whole mapping fails.
    // The parsed date is then rendered with the caller's expiryDateFormat.
    val expiryDate = expirationDate?.isoDate?.let {
        dateFormatter.format(LocalDate.parse(it), expiryDateFormat)
    }.orEmpty()
    // The tracker pairs the rebate id with the caller's callback, and every variant below receives
    // this same tracker.
    val visibilityTrackerViewState = SwiftlyVisibilityTrackerViewState(
        id = id,
        onVisibilityChanged = onVisibilityChanged
    )
    // A flag appears only when showRebateFlag is set and the rebate has a tag; otherwise the
    // card's flag is null.
    val flagViewState = if (showRebateFlag) tag?.toFlagViewState(stringProvider) else null
    // Formatted even when expiryDate is empty, so every card gets text from the prefix key whether
    // or not a date exists.
    val formattedExpiryDate = stringProvider.getFormattedString(
        key = StringResourceKey.coupon_core_expiry_prefix,
        expiryDate
    )
    // The phase flags take priority over the stored state, and clipping is checked first: with
    // isClipping and isFailed both true, the Clipping variant is built. Unlike the other variants,
    // Clipping uses no localized button label.
    return if (isClipping) {
        // Clipping state
        return SwiftlyVCouponCardViewState.Content.Clipping(
            id = id,
            style = style,
            tapAction = tapAction,
            buttonAction = if (hideButton) null else buttonAction,
            visibilityTrackerViewState = visibilityTrackerViewState,
            imageSource = SwiftlyImageSource.Remote(imageThumbnailUrl),
            flag = flagViewState,
            brandText = brand,
            valueText = displayValue,
            descriptionText = summary,
            expirationDate = formattedExpiryDate,
            buttonText = if (hideButton) null else ""
        )
    } else if (isFailed) {
        // Failed state
        SwiftlyVCouponCardViewState.Content.Failed(
            id = id,
            style = style,
            tapAction = tapAction,
            buttonAction = if (hideButton) null else buttonAction,
            visibilityTrackerViewState = visibilityTrackerViewState,
            imageSource = SwiftlyImageSource.Remote(imageThumbnailUrl),
            flag = flagViewState,
            brandText = brand,
            valueText = displayValue,
            descriptionText = summary,
            expirationDate = formattedExpiryDate,
            buttonText = if (hideButton) null else stringProvider.getString(StringResourceKey.coupon_cta_failed)
        )
    } else {
        // This when is the value of the if-expression, so it must be exhaustive, and these three
        // branches cover every LineMode value.
        when (this.state) {
            // The three state branches differ only in variant type and button label key. As in the
            // phase variants, hideButton sets both the label and the action to null.
            LineMode.Available -> {
                // Available rebate
                SwiftlyVCouponCardViewState.Content.Available(
                    id = id,
                    style = style,
                    tapAction = tapAction,
                    buttonAction = if (hideButton) null else buttonAction,
                    visibilityTrackerViewState = visibilityTrackerViewState,
                    imageSource = SwiftlyImageSource.Remote(imageThumbnailUrl),
                    flag = flagViewState,
                    brandText = brand,
                    valueText = displayValue,
                    descriptionText = summary,
                    expirationDate = formattedExpiryDate,
                    buttonText = if (hideButton) null else stringProvider.getString(StringResourceKey.rebate_cta_available)
                )
            }
            // A clipped rebate still gets the button action unless hideButton is set.
            LineMode.Clipped -> {
                // Clipped rebate
                SwiftlyVCouponCardViewState.Content.Clipped(
                    id = id,
                    style = style,
                    tapAction = tapAction,
                    buttonAction = if (hideButton) null else buttonAction,
                    visibilityTrackerViewState = visibilityTrackerViewState,
                    imageSource = SwiftlyImageSource.Remote(imageThumbnailUrl),
                    flag = flagViewState,
                    brandText = brand,
                    valueText = displayValue,
                    descriptionText = summary,
                    expirationDate = formattedExpiryDate,
                    buttonText = if (hideButton) null else stringProvider.getString(StringResourceKey.coupon_cta_clipped)
                )
            }
            // A redeemed rebate also keeps its button action unless hideButton is set; the label
            // comes from coupon_cta_redeemed.
            LineMode.Redeemed -> {
                // Redeemed rebate
                SwiftlyVCouponCardViewState.Content.Redeemed(
                    id = id,
                    style = style,
                    tapAction = tapAction,
                    buttonAction = if (hideButton) null else buttonAction,
                    visibilityTrackerViewState = visibilityTrackerViewState,
                    imageSource = SwiftlyImageSource.Remote(imageThumbnailUrl),
                    flag = flagViewState,
                    brandText = brand,
                    valueText = displayValue,
                    descriptionText = summary,
                    expirationDate = formattedExpiryDate,
                    buttonText = if (hideButton) null else stringProvider.getString(StringResourceKey.coupon_cta_redeemed)
                )
            }
        }
    }
}
