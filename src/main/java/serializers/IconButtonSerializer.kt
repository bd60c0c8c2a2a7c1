/*
 * Encodes a SwiftlyIconButtonViewState as a three-element structure: a string id, a SemanticIcon
 * written with that type's own serializer, and an enabled flag. IconButtonStackSerializer reuses
 * this object for each of its buttons. Decoding is not supported and throws.
 */
package serializers

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyIconButtonViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object IconButtonSerializer : KSerializer<SwiftlyIconButtonViewState> {
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "SwiftlyIconButtonViewState",
        SwiftlyIconButtonViewState.serializer().descriptor
    ) {
        // Declaration order fixes the indices: id 0, icon 1, isEnabled 2; serialize writes to
        // exactly these indices.
        element("id", String.serializer().descriptor)
        element("icon", SemanticIcon.serializer().descriptor)
        element("isEnabled", Boolean.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: SwiftlyIconButtonViewState) {
        val compositeOutput = encoder.beginStructure(descriptor)
        compositeOutput.encodeStringElement(descriptor, 0, value.id)
        // The icon is nested through SemanticIcon's generated serializer rather than written as a
        // primitive.
        compositeOutput.encodeSerializableElement(descriptor, 1, SemanticIcon.serializer(), value.icon)
        compositeOutput.encodeBooleanElement(descriptor, 2, value.isEnabled)
        compositeOutput.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SwiftlyIconButtonViewState {
        // Decoding a button through this serializer always throws NotImplementedError.
        throw NotImplementedError("Deserialization is not supported.")
    }
}
