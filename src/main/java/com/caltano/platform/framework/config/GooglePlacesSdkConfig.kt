package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Configuration for Google Places SDK integration.
 *
 * Provides the API key for the Google Places SDK.
 */
@Serializable
data class GooglePlacesSdkConfig(
  val apiKey: String
)
