/*
 * Decoding takes two passes: the whole element is read as a tree, a discriminator string in it
 * selects a subtype serializer, and that same tree is decoded again by a private Json instance
 * whose settings are separate from the caller's.
 */
package com.caltano.platform.feature.webview.presentation

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

// Picks the message type from the "intent" field of the JSON tree.
// Only a subset of intents is decoded; any other intent gives null.
internal object WebDomainIntentMessageSerializer : KSerializer<WebDomainIntentMessage?> {
    override val descriptor: SerialDescriptor
        get() = ContextualSerializer(WebDomainIntentMessage::class).descriptor
    /**
     * Unknown keys are skipped, so the routing field and any extra fields in a subtype's payload
     * do not make decoding fail.
     */
    private val json = Json {
        explicitNulls = true
        ignoreUnknownKeys = true
        useAlternativeNames = true
        encodeDefaults = true
        isLenient = true
    }

    override fun serialize(encoder: Encoder, value: WebDomainIntentMessage?) {
        // Serialization is not supported; nothing is written.
    }

    override fun deserialize(decoder: Decoder): WebDomainIntentMessage? {
        // The cast throws ClassCastException when this serializer is used with a non-JSON format.
        val input = decoder as JsonDecoder
        val tree = input.decodeJsonElement()
        // A missing field or a JSON null also falls into the else branch and yields null, while
        // jsonObject throws if the tree is not an object.
        return when (tree.jsonObject["intent"]?.jsonPrimitive?.content) {
            "Navigate" -> json.decodeFromJsonElement(WebDomainIntentMessage.Navigate.serializer(), tree)
            "ErrorIntent" -> json.decodeFromJsonElement(WebDomainIntentMessage.Error.serializer(), tree)
            "CloseWebView" -> json.decodeFromJsonElement(WebDomainIntentMessage.Close.serializer(), tree)
            else -> null
        }
    }
}
