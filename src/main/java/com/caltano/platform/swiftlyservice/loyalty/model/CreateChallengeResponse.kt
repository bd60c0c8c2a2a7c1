/*
 * Serializable reply holding the created challenge's id, a required non-null string.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateChallengeResponse (val challengeId: String)
