/*
 * Holds one rebate offer as an immutable value: its display text, images, value in cents, optional
 * dates and redemption counts.
 */
package rebate

import app.util.Timestamp
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory

/**
 * As a data class, equality and copy() cover every field, including the nullable category, dates
 * and tag.
 */
data class Rebate(
    val id: String,
    val brand: String,
    val title: String,
    val category: CouponCategory?,
    val summary: String,
    val longDescription: String,
    val termsAndConditions: String,
    val imageThumbnailUrl: String,
    val imageDetailsUrl: String,
    val valueInCents: Int,
    val displayValue: String,
    val startDate: Timestamp?,
    val endDate: Timestamp?,
    val expirationDate: Timestamp?,
    val maximumRedemptions: Int,
    val redemptionsRemaining: Int,
    val state: LineMode,
    val tag: OfferDecorator?
)
