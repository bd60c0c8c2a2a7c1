/*
 * Serializable payload holding one address string for a nearest-stores lookup.
 */
package com.caltano.platform.swiftlyservice.shoppingcart.model

import kotlinx.serialization.Serializable

@Serializable
data class NearestStoresQueryRequest(val address: String)
