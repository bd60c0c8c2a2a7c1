/*
 * Holds six required string messages, serializable with kotlinx.serialization, one per area:
 * banner, Firebase config and project, Auth0, app card, phone verification.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all six are present.
 */
@Serializable
data class CheckResponse(
    val bannerIdMessage: String,
    val firebaseConfigMessage: String,
    val firebaseProjectMessage: String,
    val auth0Message: String,
    val appCardMessage: String,
    val phoneVerificationConfig: String,
)
