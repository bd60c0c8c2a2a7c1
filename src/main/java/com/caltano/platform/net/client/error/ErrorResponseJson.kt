/*
 * Decodes an HTTP error response body into an ErrorInfo, using a private Json instance that skips
 * unknown keys.
 */
package com.caltano.platform.net.client.error

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

private val json = Json { configure() }

private fun JsonBuilder.configure() {
    ignoreUnknownKeys = true
    serializersModule = SerializersModule {
        polymorphic(ErrorInfo::class) {
            subclass(ErrorResponse::class, ErrorResponse.serializer())
        }
    }
}

fun decodeErrorInfo(body: String): ErrorInfo {
    // Fields that ErrorResponse lacks are skipped, and malformed JSON throws a
    // SerializationException.
    return json.decodeFromString<ErrorResponse>(body)
}
