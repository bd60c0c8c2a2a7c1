/*
 * Encodes a SwiftlyIconViewState as four string elements: the id as given, and the icon,
 * typography and foreground colour by their name property. serialize calls one helper per element
 * in descriptor order, and each helper writes at a fixed index. Decoding is not offered, and
 * deserialize always throws.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyIconViewState

object SwiftlyIconViewStateSerializer : KSerializer<SwiftlyIconViewState> {

    /**
     * Every element is declared as a string to match the helpers, which turn the icon, typography
     * and colour into names instead of nesting their own structures.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwiftlyIconViewState", SwiftlyIconViewState.serializer().descriptor) {
            element("id", String.serializer().descriptor)
            element("icon", String.serializer().descriptor)
            element("typograhpy", String.serializer().descriptor)
            element("foregroundColor", String.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: SwiftlyIconViewState) {
        encoder.encodeStructure(descriptor) {
            encodeId(value.id)
            encodeIcon(value.icon)
            encodeTypography(value.typography)
            encodeForegroundColor(value.foregroundColor)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyIconViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    private fun CompositeEncoder.encodeId(id: String) {
        encodeStringElement(descriptor, 0, id)
    }

    /**
     * Only the value of name is written, so nothing else about the icon reaches the output; the
     * typography and colour helpers below do the same.
     */
    private fun CompositeEncoder.encodeIcon(icon: SemanticIcon) {
        encodeStringElement(descriptor, 1, icon.name)
    }

    private fun CompositeEncoder.encodeTypography(typography: SemanticTypography) {
        encodeStringElement(descriptor, 2, typography.name)
    }

    private fun CompositeEncoder.encodeForegroundColor(color: SemanticColor) {
        encodeStringElement(descriptor, 3, color.name)
    }
}
