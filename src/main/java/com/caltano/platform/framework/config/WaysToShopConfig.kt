/*
 * Serializable set of shopping modes: in store, delivery or pickup.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
enum class WaysToShopConfig {
    InStore,
    Delivery,
    Pickup,
}
