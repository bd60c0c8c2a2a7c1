package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * Contains input method information for phone account attribute.
 *
 * @property title Title of the account attribute.
 * @property registrationUsage Registration usage of the account attribute.
 * @property updateUsage Update usage of the account attribute.
 * @property errorHint Error hint for the account attribute.
 */
@Serializable
public data class AccountAttributePhoneInputMethod(
    val title: String,
    val registrationUsage: AccountAttributeUsage,
    val updateUsage: AccountAttributeMutability,
    val errorHint: String
)
