/*
 * Serializable analytics event: a name plus string properties, empty by default.
 */
package com.caltano.platform.reactnative.analytics.model

import kotlinx.serialization.Serializable

@Serializable
data class ReactNativeSwiftlyEvent(
    val name: String,
    val properties: Map<String, String> = emptyMap(),
)
