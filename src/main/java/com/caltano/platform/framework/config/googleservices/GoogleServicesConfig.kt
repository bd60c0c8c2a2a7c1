package com.caltano.platform.framework.config.googleservices

import kotlinx.serialization.Serializable

/**
 * Configuration data class to initialize Firebase applications.
 */
@Serializable
data class GoogleServicesConfig(
    /** A unique identifier for the Google app (Firebase). */
    val applicationId: String,

    /** Google (Firebase) API key. */
    val apiKey: String,

    /** Google (Firebase) Project ID. */
    val projectId: String? = null,

    /** Cloud Storage for Firebase bucket. */
    val storageBucket: String? = null,

    /** Firebase Realtime Database URL. */
    val databaseUrl: String? = null,

    /** Google Cloud Messaging sender ID. */
    val gcmSenderId: String? = null,

    /** iOS bundle ID for the application. */
    val bundleId: String? = null,
)
