/*
 * Holds one boolean account attribute's title, registration usage, update mutability, error hint
 * and links, serialized by kotlinx.serialization under JSON keys equal to the property names.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if any key other than defaultValue is missing; an absent defaultValue becomes
 * null.
 */
@Serializable
public data class AccountAttributeBooleanInputMethod(
  @SerialName(value = "title")
  public val title: String,
  @SerialName(value = "registrationUsage")
  public val registrationUsage: AccountAttributeUsage,
  @SerialName(value = "updateUsage")
  public val updateUsage: AccountAttributeMutability,
  @SerialName(value = "errorHint")
  public val errorHint: String,
  @SerialName(value = "links")
  public val links: List<HalLink>,
  @SerialName(value = "defaultValue")
  public val defaultValue: Boolean? = null,
)
