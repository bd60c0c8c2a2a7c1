package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload may omit any of them.
 */
@Serializable
data class ChallengeDisplayFields(
  /** Display name of the challenge */
  val name: String? =null,
  /** Short description explaining the purpose of the challenge. */
  val subtitle: String? =null,
  /** Challenge description and terms and conditions. */
  val termsAndConditions: String? =null,
)
