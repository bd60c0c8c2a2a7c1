/*
 * Provides a base for kotlinx.serialization serializers that store one string. Subclasses only
 * supply the descriptor name and parseValue. Encoding and decoding each open and close a structure
 * whose single element, at index 0, carries the text.
 */
package app.config.serializers

import app.core.getLogger
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Encodes a value as a structure with a single string element "type" holding its `toString()`,
 * and decodes it back through [parseValue].
 */
abstract class StringBasedSerializer<T : Any>(
    className: String
) : KSerializer<T> {
    /**
     * The subclass's className names this descriptor, and "type" is its only element, so both
     * directions use index 0.
     */
    override val descriptor = buildClassSerialDescriptor(className) {
        element("type", String.serializer().descriptor)
    }

    /**
     * Receives "" when element 0 was not read, so implementations must handle empty input.
     */
    abstract fun parseValue(value: String): T

    override fun deserialize(decoder: Decoder): T {
        val composite = decoder.beginStructure(descriptor)
        // Only one decodeElementIndex call is made, so a missing "type" (which returns
        // DECODE_DONE, -1) falls to the else branch.
        val type = if (composite.decodeElementIndex(descriptor) == 0) {
            composite.decodeStringElement(descriptor, 0)
        } else {
            getLogger().e { "Unexpected index when deserializing $composite" }

            ""
        }

        val value = parseValue(type)

        // Pairs with beginStructure above; an exception from parseValue skips this call.
        composite.endStructure(descriptor)

        return value
    }

    override fun serialize(encoder: Encoder, value: T) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringValue(value)
        composite.endStructure(descriptor)
    }

    private fun CompositeEncoder.encodeStringValue(value: T) {
        encodeStringElement(descriptor, index = 0, value.toString())
    }

    companion object
}
