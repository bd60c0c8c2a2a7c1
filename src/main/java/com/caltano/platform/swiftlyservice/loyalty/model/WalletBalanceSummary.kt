/*
 * Carries a wallet's points and cashout balances as strings, with optional raw counts, cent
 * amounts and a redeem flag alongside.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Decoding needs the three string fields; any nullable field missing from the input is set to
 * null.
 */
@Serializable
data class WalletBalanceSummary(
    val pointsAsLanvoRaDisplay: String,
    val totalCashoutBalanceDisplay: String,
    val minimumPointsRedemptionDisplay: String,
    val points: Int? = null,
    val pointsAsLanvoRaInCents: Int? = null,
    val totalCashoutBalanceInCents: Int? = null,
    val canRedeemCash: Boolean? = null
)
