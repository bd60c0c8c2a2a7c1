/*
 * Holds serializable e-commerce settings, each with a default, and derives the enabled shopping
 * modes from a comma-separated string. E-commerce counts as enabled when those parsed modes
 * include Pickup or Delivery.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class EcommConfiguration(
    @Deprecated("Deprecated")
    val ecommEnabled: Boolean = false,

    @Deprecated("Deprecated")
    val productCardV2Enabled: Boolean = true,

    val checkoutUrl: ExternalUrl? = null,

    @Deprecated("Deprecated")
    val addNewAddressUrl: ExternalUrl? = null,

    val maxCartBadgeCount: Int = 99,

    val isBatchItemQuantityRequestsEnabled: Boolean = true,

    val itemQuantityChangeProcessDelayInMs: Int = 200,

    val checkoutUrlDeliveryModeArgument: String = "&delivery_mode=",

    val cartRedirectButtons: CartRedirectButtons = CartRedirectButtons(
        CartRedirectButton.CouponsRedirectButton,
        CartRedirectButton.ShoppingListRedirectButton,
    ),

    val waysToShopString: String = "InStore"
) {
    /**
     * Re-parses waysToShopString on every read, so the default "InStore" gives false.
     */
    val isEcommerceEnabled: Boolean
        get() = waysToShop.contains(WaysToShopConfig.Pickup) || waysToShop.contains(WaysToShopConfig.Delivery)

    // Comma-separated entry names; unknown names are skipped, an empty string means in-store only
    val waysToShop: List<WaysToShopConfig>
        get() {
            if (waysToShopString.isEmpty()) {
                return listOf(WaysToShopConfig.InStore)
            } else {
                val mappedWaysToShop = mutableListOf<WaysToShopConfig>()
                // A non-empty string with no known names, such as " ", yields an empty list rather
                // than InStore.
                val split = waysToShopString.split(",")
                split.forEach { r: String? ->
                    val config = WaysToShopConfig.entries.find { it.name == r?.trim() }
                    // Duplicates are kept, so "Pickup,Pickup" adds Pickup twice.
                    config?.let { mappedWaysToShop.add(it) }
                }
                return mappedWaysToShop
            }
        }

    companion object {
        fun createDefault() = EcommConfiguration()
    }
}
