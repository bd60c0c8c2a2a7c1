/*
 * Holds the context of a sponsored-product request: a required user-agent string plus optional
 * identity, location, session and network fields.
 */
package com.caltano.platform.swiftlyservice.ads.model

/**
 * Serializable, so decoding needs only ua; omitted fields default to null.
 */
@kotlinx.serialization.Serializable
data class SponsoredProductRequestDTORequestContext (
    val ua: String,
    val userId: String? = null,
    val appInstallId: String? = null,
    val tenantId: String? = null,
    val storeId: String? = null,
    val state: String? = null,
    val country: String? = null,
    val city: String? = null,
    val requestId: String? = null,
    val sessionId: String? = null,
    val chainId: String? = null,
    val retailShopperId: String? = null,
    val userIpAddress: String? = null,
    val anonUser: String? = null
)
