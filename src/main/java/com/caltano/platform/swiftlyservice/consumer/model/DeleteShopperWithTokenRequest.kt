/*
 * Serializable request carrying a banner ID, an ID token and three nullable deletion flags.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * With default Json settings, flags left at their null default are not encoded.
 */
@Serializable
public data class DeleteShopperWithTokenRequest(
    val bannerId: String,
    val idToken: String,
    val deleteFirebaseAccount: Boolean? = null,
    val deleteShopperAccount: Boolean? = null,
    val deleteSyncedPartnerAccounts: Boolean? = null,
)
