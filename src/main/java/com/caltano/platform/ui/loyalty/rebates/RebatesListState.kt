/*
 * Serializable enum of the three rebate states: unclaimed, claimed, redeemed.
 */
package com.caltano.platform.ui.loyalty.rebates

import kotlinx.serialization.Serializable

@Serializable public enum class RebatesListState {
    UNCLAIMED,
    CLAIMED,
    REDEEMED,
}
