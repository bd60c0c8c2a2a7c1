/*
 * Serializable, module-internal shopper account record whose three fields are all required, with
 * no defaults.
 */
package com.caltano.platform.data.shopperaccount.model.local

import kotlinx.serialization.Serializable

@Serializable
internal data class LocalShopperAccount(
    val swiftlyShopperId: String,
    val attributes: LocalShopperAttributes,
    val links: LocalShopperLinks,
)
