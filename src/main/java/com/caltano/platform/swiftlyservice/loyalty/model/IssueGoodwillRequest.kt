/*
 * Serializable request naming a user, with an optional cents amount defaulting to null.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
public data class IssueGoodwillRequest (
    public val userId: String,
    public val valueInCents: Int? = null
)
