/*
 * Holds one rebate activity for display, mapped to JSON by kotlinx.serialization under the key
 * named on each property. Decoding needs id, purchasedOn and submittedOn, while other keys may be
 * missing and take their defaults.
 */
package com.caltano.platform.swiftlyservice.loyalty.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RebateActivityDisplay (

  @SerialName(value = "id")
  val id: String,

  @SerialName(value = "activityType")
  @Required
  val activityType: RebateActivityType = RebateActivityType.OTHER,

  @SerialName(value = "status")
  @Required
  val status: RebateAwardStatus = RebateAwardStatus.UNKNOWN,

  @SerialName(value = "purchasedOn")
  val purchasedOn: LocalDate,

  @SerialName(value = "submittedOn")
  val submittedOn: LocalDate,

  @SerialName(value = "rebateId")
  val rebateId: String? = null,

  @SerialName(value = "title")
  val title: String? = null,

  @SerialName(value = "brand")
  val brand: String? = null,

  @SerialName(value = "shortDescription")
  val shortDescription: String? = null,

  @SerialName(value = "rejectionReason")
  val rejectionReason: RedemptionRejectionReason?= RedemptionRejectionReason.OTHER,

  @SerialName(value = "cashbackValue")
  val cashbackValue: String? = null,

  @SerialName(value = "claimId")
  val claimId: String? = null

)
