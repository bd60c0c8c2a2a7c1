/*
 * Holds rebate feature settings as one immutable value that kotlinx.serialization can encode and
 * decode. Every field has a default, so decoding fills in any field missing from the input.
 */
package com.caltano.platform.framework.config

import app.config.ScanMode
import com.caltano.platform.util.date.DateFormat
import kotlinx.serialization.Serializable

/**
 * Most flags default to off, but five default to on: batching, badge, horizontal widget, the
 * clip-only auth dialog and the anonymous experience. The three deprecated flags are still
 * ordinary fields.
 */
@Serializable
data class RebatesConfiguration(
    val rebatesEnabled: Boolean = false,
    val lanvoRaExplainerImageEnabled: Boolean = false,
    val expiryDateFormat: DateFormat = DateFormat.DEFAULT,
    val qualifyingProductsEnabled: Boolean = false,
    val rebateCtaStyle: ScanMode = ScanMode.ClipOnly,
    val ffNewCashoutFlow: Boolean = false,
    val venmoCashoutEnabled: Boolean = false,
    val supportEmail: String = "",
    val termsAndConditionsLink: String = "",
    val allRebatesBatchingRequestEnabled: Boolean = true,
    val showBadge: Boolean = true,
    val showLanvoRaInHorizontalWidget: Boolean = true,
    val showPostClippingSheet: Boolean = false,
    val showLanvoRaWalletV2: Boolean = false,
    val showAuthConfirmationDialogInClipOnly: Boolean = true,
    val useZalleTixScreen: Boolean = false,
    val showAnonymousExperience: Boolean = true,
    @Deprecated("")
    val showBraleVo: Boolean = false,
    @Deprecated("")
    val showAndEditPhoneNumber: Boolean = false,
    @Deprecated("")
    val showCashbackTotal: Boolean = false,
)
