/*
 * Serializable holder for optional challenge name, subtitle and terms text, each null unless
 * given.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

@Serializable
data class CreateChallengeRequestDisplayFields(val name: String? = null, val subtitle: String? = null, val termsAndConditions: String? = null)
