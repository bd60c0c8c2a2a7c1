package wallet

import app.coupons4.CouponState2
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
        val line = if (isClippedRebate && rebate.state == LineMode.Available) LineMode.Clipped else rebate.state
        return StatefulClippableOffer.Rebate(
            id = rebate.id,
            image = rebate.imageDetailsUrl,
            thumbnail = rebate.imageThumbnailUrl,
            state = when (line) {
                LineMode.Available -> CouponState2.UNCLAIMED
                LineMode.Clipped -> CouponState2.CLAIMED
                LineMode.Redeemed -> CouponState2.REDEEMED
            },
            tag = when (rebate.tag) {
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
}
