/*
 * Writes a SwiftlyButtonContent as one structure with three slots: type, text and icon. Which
 * slots are written depends on the runtime subtype. Decoding throws NotImplementedError. The
 * descriptor is built once by the private builder extension, and serialize depends on its element
 * order: index 0 is the type tag, 1 is the text and 2 is the icon. The icon is handed to
 * SwiftlyButtonIconSerializer, so its own {icon, orientation} structure is nested inside.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a [SwiftlyButtonContent] using a manual descriptor, dispatching on the sealed
 * subtype. The icon slot delegates to [SwiftlyButtonIconSerializer].
 */
internal object SwiftlyButtonContentSerializer : KSerializer<SwiftlyButtonContent> {

    /**
     * The generated SwiftlyButtonContent descriptor is passed as a type parameter. Element indices
     * come only from the order of calls in buildDescriptor, so reordering those calls shifts every
     * index used in serialize.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwiftlyButtonContent", SwiftlyButtonContent.serializer().descriptor) {
            buildDescriptor()
        }

    override fun serialize(encoder: Encoder, value: SwiftlyButtonContent) {
        val composite = encoder.beginStructure(descriptor)
        // Dispatch on the sealed subtype.
        if (value is SwiftlyButtonContent.Icon) {
            // Icon skips index 1, so its output holds only the tag and the nested icon, e.g.
            // {type: "Icon", icon: {...}}.
            composite.encodeStringElement(descriptor, 0, "Icon")
            composite.encodeSerializableElement(descriptor, 2, SwiftlyButtonIconSerializer, value.icon)
        } else if (value is SwiftlyButtonContent.IconWithText) {
            composite.encodeStringElement(descriptor, 0, "IconWithText")
            composite.encodeStringElement(descriptor, 1, value.text)
            composite.encodeSerializableElement(descriptor, 2, SwiftlyButtonIconSerializer, value.icon)
        } else if (value is SwiftlyButtonContent.Text) {
            composite.encodeStringElement(descriptor, 0, "Text")
            composite.encodeStringElement(descriptor, 1, value.text)
        } else if (value is SwiftlyButtonContent.AnimatedIcon || value is SwiftlyButtonContent.AnimatedIconWithText) {
            // Animated content writes no elements.
        } else {
            // Reached only by a subtype not matched above; endStructure is not called on this
            // path.
            throw kotlin.NoWhenBranchMatchedException()
        }
        composite.endStructure(descriptor)
    }

    /**
     * Encoding only; any attempt to decode fails at once.
     */
    override fun deserialize(decoder: Decoder): SwiftlyButtonContent {
        throw NotImplementedError("Deserialization is not supported.")
    }

    /**
     * Elements are declared in the index order serialize writes them: type=0, text=1, icon=2.
     */
    private fun kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.buildDescriptor() {
        element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
        element("text", PrimitiveSerialDescriptor("text", PrimitiveKind.STRING))
        element("icon", SwiftlyButtonIconSerializer.descriptor)
    }
}
