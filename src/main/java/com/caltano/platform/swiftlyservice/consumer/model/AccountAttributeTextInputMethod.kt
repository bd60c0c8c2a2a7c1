/*
 * Serializable settings for a text input attribute: a title, an error hint, regex rules, a usage
 * for registration and a mutability for update, plus optional length bounds.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class AccountAttributeTextInputMethod(
    @SerialName("title") val title: String,
    @SerialName("registrationUsage") val registrationUsage: AccountAttributeUsage,
    @SerialName("updateUsage") val updateUsage: AccountAttributeMutability,
    @SerialName("errorHint") val errorHint: String,
    @SerialName("rules") val rules: List<AccountAttributeRule>,
    @SerialName("minLength") val minLength: Int? = null,
    @SerialName("maxLength") val maxLength: Int? = null
)
