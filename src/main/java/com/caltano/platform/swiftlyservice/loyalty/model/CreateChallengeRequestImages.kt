/*
 * Serializable set of optional primary, active and detail image strings, each null unless given.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateChallengeRequestImages(val primary: String? = null, val active: String? = null, val detail: String? = null)
