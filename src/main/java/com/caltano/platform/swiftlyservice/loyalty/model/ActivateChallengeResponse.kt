/*
 * Serializable activation result; activatedId defaults to null, so a payload without it still
 * decodes.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class ActivateChallengeResponse(
    val activatedId: String? = null,
)
