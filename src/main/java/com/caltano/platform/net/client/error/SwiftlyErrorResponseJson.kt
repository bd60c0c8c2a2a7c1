/*
 * Decodes an error body into SwiftlyErrorInfo through its own file-private Json instance, separate
 * from the one that decodes ErrorInfo.
 */
package com.caltano.platform.net.client.error

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

private val json = Json { configure() }

private fun JsonBuilder.configure() {
    // Keys in the body that SwiftlyErrorResponse lacks are skipped instead of failing decoding.
    ignoreUnknownKeys = true
    serializersModule = SerializersModule {
        polymorphic(SwiftlyErrorInfo::class) {
            subclass(SwiftlyErrorResponse::class, SwiftlyErrorResponse.serializer())
        }
    }
}

fun decodePlatformErrorInfo(body: String): SwiftlyErrorInfo {
    return json.decodeFromString<SwiftlyErrorResponse>(body)
}
