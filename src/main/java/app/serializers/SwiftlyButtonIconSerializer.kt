/*
 * Encodes a SwiftlyButtonIcon as a structure of two strings, the names of its icon and its
 * orientation, at indices 0 and 1 as buildDescriptor declares them. It is used as element 2 of the
 * button content structure, and its descriptor is reused there. deserialize throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a [SwiftlyButtonIcon] as `{icon, orientation}` with enum names.
 */
internal object SwiftlyButtonIconSerializer : KSerializer<SwiftlyButtonIcon> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwiftlyButtonIcon", SwiftlyButtonIcon.serializer().descriptor) {
            buildDescriptor()
        }

    override fun serialize(encoder: Encoder, value: SwiftlyButtonIcon) {
        val composite = encoder.beginStructure(descriptor)
        // The value is written by name, so renaming a constant changes the encoded output.
        composite.encodeStringElement(descriptor, 0, value.icon.name)
        composite.encodeStringElement(descriptor, 1, value.orientation.name)
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SwiftlyButtonIcon {
        throw NotImplementedError("Deserialization is not supported.")
    }

    /**
     * The call order here fixes the indices used in serialize, and both elements are strings.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element("icon", PrimitiveSerialDescriptor("icon", PrimitiveKind.STRING))
        element("orientation", PrimitiveSerialDescriptor("orientation", PrimitiveKind.STRING))
    }
}
