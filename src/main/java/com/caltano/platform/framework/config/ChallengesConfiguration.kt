/*
 * Holds serializable challenge settings, and every field has a default, so kotlinx.serialization
 * uses that value when a key is absent from the input. The expiry date format is encoded through
 * DateFormatSerializer rather than the built-in encoding.
 */
package com.caltano.platform.framework.config

import com.caltano.platform.util.date.DateFormat
import com.caltano.platform.util.date.DateFormatSerializer
import kotlinx.serialization.Serializable

/**
 * The four deprecated flags are still declared properties, so they still take values from input
 * and default to false.
 */
@Serializable
class ChallengesConfiguration(
  val challengesEnabled: Boolean = false,
  @Serializable(DateFormatSerializer::class)
  val expiryDateFormat: DateFormat = DateFormat.DEFAULT,
  val promptForLoginBeforeNavigating: Boolean = true,
  val showBraleVo: Boolean = false,
  val storeTargetedChallengesEnabled: Boolean = false,
  @Deprecated("Deprecated configuration flag")
  val showChallengesKeyTile: Boolean = false,
  @Deprecated("Deprecated configuration flag")
  val promptForPhoneNumber: Boolean = false,
  @Deprecated("Deprecated configuration flag")
  val showAndEditPhoneNumber: Boolean = false,
  @Deprecated("Deprecated configuration flag")
  val showPointsTotal: Boolean = false
)
