/*
 * Serializable choice of presenting a core coupon as either a ticket or a button.
 */
package com.caltano.platform.ui.componentCore.loyalty

import kotlinx.serialization.Serializable

@Serializable
public enum class SwiftlyCouponCoreStyle {
    TICKET,
    BUTTON,
}
