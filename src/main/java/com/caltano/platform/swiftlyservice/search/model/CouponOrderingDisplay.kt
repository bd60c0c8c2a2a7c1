/*
 * Serializable ordering option pairing an id with a display name, both optional.
 */
package com.caltano.platform.swiftlyservice.search.model

import kotlinx.serialization.Serializable

@Serializable
public data class CouponOrderingDisplay(
    public val id: String? = null,
    public val displayName: String? = null,
)
