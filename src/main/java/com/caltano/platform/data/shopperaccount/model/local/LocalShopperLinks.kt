/*
 * Holds an optional string for each shopper account action, such as register, sign-in, update,
 * delete and the phone verification steps, in a form kotlinx.serialization can read and write.
 */
package com.caltano.platform.data.shopperaccount.model.local

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so decoding still succeeds when a key is absent, and that entry
 * then reads as null.
 */
@Serializable
internal data class LocalShopperLinks(
    val register: String? = null,
    val signIn: String? = null,
    val update: String? = null,
    val delete: String? = null,
    val startPhoneVerification: String? = null,
    val finishPhoneVerification: String? = null,
    val finishPhoneVerificationWithSelectedStore: String? = null,
    val finishPhoneVerificationWithLoyaltyId: String? = null,
    val metadata: String? = null
)
