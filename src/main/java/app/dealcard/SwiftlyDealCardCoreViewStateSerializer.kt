/*
 * Writes a SwiftlyDealCardCoreViewState as a seven-element structure: an id, an image, three text
 * lines, a skeleton flag and an optional flag view state. Plain fields go out as primitive string
 * and boolean elements, the image through SwiftlyImageViewStateSerializer and the flag through the
 * serializer generated for SwiftlyFlagViewState. DealDetailsViewStateSerializer uses this object
 * for its deal element. Decoding always throws.
 */
package app.dealcard

import app.serializers.SwiftlyImageViewStateSerializer
import com.caltano.platform.ui.componentCore.SwiftlyDealCardCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SwiftlyDealCardCoreViewStateSerializer : KSerializer<SwiftlyDealCardCoreViewState> {
    override val descriptor =
        buildClassSerialDescriptor("SwiftlyDealCardCoreViewState", SwiftlyDealCardCoreViewState.serializer().descriptor) {
            element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
            element("image", SwiftlyImageViewStateSerializer.descriptor)
            element("titleText", PrimitiveSerialDescriptor("titleText", PrimitiveKind.STRING))
            element("labelText", PrimitiveSerialDescriptor("labelText", PrimitiveKind.STRING))
            element("subtitleText", PrimitiveSerialDescriptor("subtitleText", PrimitiveKind.STRING))
            element("skeleton", PrimitiveSerialDescriptor("border", PrimitiveKind.BOOLEAN))
            element("flag", SwiftlyFlagViewState.serializer().descriptor)
        }

    override fun deserialize(decoder: Decoder): Nothing = throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyDealCardCoreViewState,
    ) {
        // Indices 0 to 5 are always written in descriptor order; index 6 is written only when flag
        // is non-null, so a card without a flag yields six elements and no flag entry, and
        // endStructure must follow the last write.
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, 0, value.id)
            encodeSerializableElement(descriptor, 1, SwiftlyImageViewStateSerializer, value.image)
            encodeStringElement(descriptor, 2, value.titleText)
            encodeStringElement(descriptor, 3, value.labelText)
            encodeStringElement(descriptor, 4, value.subtitleText)
            encodeBooleanElement(descriptor, 5, value.skeleton)
            value.flag?.let { encodeFlag(it) }
            endStructure(descriptor)
        }
    }

    /**
     * Pins the flag to index 6, the last element declared in the descriptor.
     */
    private fun CompositeEncoder.encodeFlag(state: SwiftlyFlagViewState) =
        encodeSerializableElement(descriptor, 6, SwiftlyFlagViewState.serializer(), state)
}
