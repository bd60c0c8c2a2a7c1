/*
 * Serializable set of three coupon states: unclaimed, claimed and redeemed.
 */
package com.caltano.platform.ui.loyalty.coupons

import kotlinx.serialization.Serializable

@Serializable
enum class CouponsListState { UNCLAIMED, CLAIMED, REDEEMED }
