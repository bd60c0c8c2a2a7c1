package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * Contains input method information for password account attribute.
 *
 * @property title Title of the account attribute.
 * @property registrationUsage Registration usage of the account attribute.
 * @property updateUsage Update usage of the account attribute.
 * @property errorHint Error hint for the account attribute.
 * @property rules List of account attribute rules.
 * @property minLength Minimum length of the password, if any.
 * @property maxLength Maximum length of the password, if any.
 */
@Serializable
public data class AccountAttributePasswordInputMethod(
    val title: String,
    val registrationUsage: AccountAttributeUsage,
    val updateUsage: AccountAttributeMutability,
    val errorHint: String,
    val rules: List<AccountAttributeRule>,
    val minLength: Int? = null,
    val maxLength: Int? = null,
)
