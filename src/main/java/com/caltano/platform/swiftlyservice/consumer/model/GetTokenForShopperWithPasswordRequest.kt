package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * A test shopper's credentials, as CreateShopperWithPasswordRequest takes them, for a token.
 */
@Serializable
data class GetTokenForShopperWithPasswordRequest(
    val bannerId: String,
    val email: String,
    val password: String,
)
