/*
 * Serializable settings for an email account attribute: its title, registration and update usage,
 * and error hint.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

@Serializable
public data class AccountAttributeEmailInputMethod(
  val title: String,
  val registrationUsage: AccountAttributeUsage,
  val updateUsage: AccountAttributeMutability,
  val errorHint: String,
)
