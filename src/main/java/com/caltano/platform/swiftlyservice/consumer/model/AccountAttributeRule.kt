/*
 * Serializable pair of a regex string and a hint string, stored under the keys "regex" and "hint".
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AccountAttributeRule(
    @SerialName("regex") val regex: String,
    @SerialName("hint") val hint: String
)
