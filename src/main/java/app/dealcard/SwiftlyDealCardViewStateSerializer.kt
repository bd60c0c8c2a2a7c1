/*
 * Serializes a deal card view state as a structure of seven elements, writing each field by its
 * index in the order the descriptor declares them. The descriptor and serialize have to stay in
 * step, because every index names a position in that element list. Decoding throws, so this
 * serializer can only encode. The flag at index 6 is written only when it is non-null.
 */
package app.dealcard

import com.caltano.platform.ui.componentCore.SwiftlyDealCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import app.serializers.SwiftlyImageViewStateSerializer

object SwiftlyDealCardViewStateSerializer : KSerializer<SwiftlyDealCardViewState> {

    /**
     * The order of the elements below fixes the indices 0 to 6 used in serialize. Adding or
     * reordering an element means changing those indices as well.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "SwiftlyDealCardViewState",
        SwiftlyDealCardViewState.serializer().descriptor,
    ) {
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("image", SwiftlyImageViewStateSerializer.descriptor)
        element("titleText", PrimitiveSerialDescriptor("titleText", PrimitiveKind.STRING))
        element("labelText", PrimitiveSerialDescriptor("labelText", PrimitiveKind.STRING))
        element("subtitleText", PrimitiveSerialDescriptor("subtitleText", PrimitiveKind.STRING))
        element("skeleton", PrimitiveSerialDescriptor("border", PrimitiveKind.BOOLEAN))
        element("flag", SwiftlyFlagViewState.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: SwiftlyDealCardViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)
            encodeSerializableElement(descriptor, 1, SwiftlyImageViewStateSerializer, value.image)
            encodeStringElement(descriptor, 2, value.titleText)
            encodeStringElement(descriptor, 3, value.labelText)
            encodeStringElement(descriptor, 4, value.subtitleText)
            encodeBooleanElement(descriptor, 5, value.skeleton)
            // The flag element is written only when present
            value.flag?.let { encodeFlag(it) }
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyDealCardViewState {
        // Any attempt to decode with this serializer fails here instead of returning a value.
        throw NotImplementedError("Deserialization is not supported.")
    }

    /**
     * Writes index 6, the last declared element. It is called only for a non-null flag, so a null
     * flag leaves this element out of the output.
     */
    private fun CompositeEncoder.encodeFlag(value: SwiftlyFlagViewState) =
        encodeSerializableElement(descriptor, 6, SwiftlyFlagViewState.serializer(), value)
}
