/*
 * Models a serializable set of account links: a required self link plus ten optional links, all of
 * which share the AccountLinksRegister type.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * When decoding, a missing self key fails deserialization, while any other absent key falls back
 * to its null default.
 */
@Serializable
data class AccountLinks(
    val self: HalLink,
    val register: AccountLinksRegister? = null,
    val update: AccountLinksRegister? = null,
    val delete: AccountLinksRegister? = null,
    val startPhoneVerification: AccountLinksRegister? = null,
    val finishPhoneVerification: AccountLinksRegister? = null,
    val finishPhoneVerificationWithSelectedStore: AccountLinksRegister? = null,
    val finishPhoneVerificationWithLoyaltyId: AccountLinksRegister? = null,
    val signIn: AccountLinksRegister? = null,
    val metadata: AccountLinksRegister? = null,
    val forgotPassword: AccountLinksRegister? = null,
)
