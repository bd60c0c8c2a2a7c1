/*
 * Serializable arguments for the coupon details screen, naming the coupon and optional screen
 * settings.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import kotlinx.serialization.Serializable
import app.viewmodel.ScreenArguments

/**
 * Callers must supply couponId and isRebate; the other fields default to empty and false.
 */
@Serializable
public class CouponDetailsArguments(
    public val couponId: String,
    public val screenAttributes: Map<String, String> = emptyMap(),
    public val isRebate: Boolean,
    public val storeLocatorEnabled: Boolean = false,
) : ScreenArguments
