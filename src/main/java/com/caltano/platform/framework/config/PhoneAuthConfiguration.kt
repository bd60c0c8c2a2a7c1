/*
 * Phone verification settings, defaulting to CustomType and a four-digit code length.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class PhoneAuthConfiguration(
    val phoneAuthType: PhoneAuthType = PhoneAuthType.CustomType,

    val verificationCodeLength: Int = 4,
)
