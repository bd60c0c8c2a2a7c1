/*
 * Serializable pairing of an account with a store query result, both required.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
data class ShopperRootEmbedded(
    val account: AccountValue,
    val stores: StoreQueryResult
)
