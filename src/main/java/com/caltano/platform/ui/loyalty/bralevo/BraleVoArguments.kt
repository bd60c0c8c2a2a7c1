/*
 * Serializable screen arguments holding an optional coupon id and two flags; each field has a
 * default, so fields missing when decoding become null or false.
 */
package com.caltano.platform.ui.loyalty.bralevo

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
data class BraleVoArguments(
    val couponId: String? = null,
    val isRebate: Boolean = false,
    val useGlobalCtaButton: Boolean = false
) : ScreenArguments {
    companion object
}
