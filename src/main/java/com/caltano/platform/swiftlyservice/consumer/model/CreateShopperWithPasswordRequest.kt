/*
 * Serializable request carrying a banner ID, email and password, plus optional registration
 * details and Firebase user ID.
 */
package com.caltano.platform.swiftlyservice.consumer.model

import kotlinx.serialization.Serializable

/**
 * registration and firebaseUserId default to null, so input may omit them, and the default Json
 * settings leave them out when they are null.
 */
@Serializable
data class CreateShopperWithPasswordRequest(
    val bannerId: String,
    val email: String,
    val password: String,
    val registration: CreateShopperWithPasswordRequestRegistration? = null,
    val firebaseUserId: String? = null
)
