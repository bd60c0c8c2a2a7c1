/*
 * Holds the issuer and authorization endpoint fields read from an OpenID Connect discovery
 * document.
 */
package com.caltano.platform.domain.auth.customoidc

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class OpenIdConfig(
    @SerialName("issuer")
    val issuer: String,
    @SerialName("authorization_endpoint")
    val authorizationEndpoint: String,
)
