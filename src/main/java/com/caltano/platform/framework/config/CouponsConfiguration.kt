/*
 * Holds the coupon feature's settings as one immutable, serializable value, mostly on/off flags
 * plus card-style and date-format choices. When decoding, any key missing from the input takes the
 * default shown, so empty input yields a configuration with coupons enabled.
 */
package com.caltano.platform.framework.config

import app.config.TicketOption
import com.caltano.platform.util.date.DateFormat
import com.caltano.platform.util.date.DateFormatSerializer
import kotlinx.serialization.Serializable

/**
 * The expiry date format is encoded through DateFormatSerializer rather than a generated
 * serializer.
 */
@Serializable
public data class CouponsConfiguration(
    val couponsEnabled: Boolean = true,
    val showScanBarcode: Boolean = true,
    val showSearchOnCouponCategoryMenu: Boolean = true,
    val showSearchOnCouponCategoryList: Boolean = true,
    val listCouponCardStyle: TicketOption = TicketOption.Ticket,
    val detailsCouponCardStyle: TicketOption = TicketOption.Ticket,
    @Serializable(DateFormatSerializer::class)
    val couponsExpiryDateFormat: DateFormat = DateFormat.DEFAULT,
    val qualifyingProductsEnabled: Boolean = false,
    val promptForStoreSelection: Boolean = false,
    val allCouponsBatchingRequestEnabled: Boolean = true,
    val enableIbotta: Boolean = false
) {
    /**
     * The empty companion object gives other code a target for extension functions called as
     * CouponsConfiguration.someFunction().
     */
    public companion object
}
