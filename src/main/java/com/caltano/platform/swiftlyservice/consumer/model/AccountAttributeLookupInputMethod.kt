/*
 * Holds a title, an error hint and two enum settings, each read from and written to the JSON key
 * named after its property by kotlinx.serialization.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AccountAttributeLookupInputMethod(
  @SerialName(value = "title")
  val title: String,
  @SerialName(value = "registrationUsage")
  val registrationUsage: AccountAttributeUsage,
  @SerialName(value = "updateUsage")
  val updateUsage: AccountAttributeMutability,
  @SerialName(value = "errorHint")
  val errorHint: String
)
