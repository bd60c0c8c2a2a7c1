/*
 * Carries a wallet summary as display strings and lists, plus optional raw cent amounts and a
 * clipped count.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * When decoding, any of the last three fields left out of the input takes its null default.
 */
@Serializable
data class WalletDisplay(
    val cashbackDisplay: String,
    val expiringSoonDisplay: String,
    val expiringSoon: List<ExpiringSoonRebateDisplay>,
    val lifetimeRebateDisplay: LifetimeRebateDisplay,
    val recentActivity: List<RebateActivityDisplay>,
    val cashbackInCents: Int? = null,
    val expiringSoonInCents: Int? = null,
    val clippedRebatesCount: Int? = null,
)
