package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

/**
 * Encode-only serializer for the function-typed callbacks of the components, which have no
 * serializer of their own. A callback stays on this side of the bridge, since JS answers through
 * intents, so it is written as an empty object.
 */
object CallbackSerializer : KSerializer<Function<*>> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Callback")

    override fun serialize(encoder: Encoder, value: Function<*>) = encoder.encodeStructure(descriptor) {}

    override fun deserialize(decoder: Decoder): Function<*> {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
