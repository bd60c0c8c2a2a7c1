/*
 * Encodes a SwiftlyAlertViewState as a flat structure of string fields and records which concrete
 * alert class produced it as a type and subtype pair. serialize picks a branch by the value's
 * runtime subtype. The shared encodeFields helper writes the id, title, optional subtitle and icon
 * name, and the branch then adds its two fixed tags. Decoding is not supported and throws.
 */
package app.serializers

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.SwiftlyAlertViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object AlertViewStateSerializer : KSerializer<SwiftlyAlertViewState> {
    /**
     * Element indices follow declaration order: id 0, type 1, subtype 2, title 3, subtitle 4, icon
     * 5. Every encode call below addresses fields by these numbers, so reordering or inserting an
     * element shifts them all.
     */
    override val descriptor = buildClassSerialDescriptor(
        "SwiftlyAlertViewState",
        SwiftlyAlertViewState.serializer().descriptor
    ) {
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING)) // "InContentAlertViewState" or "ToastAlertViewState"
        element("subtype", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING)) // "Error", "Neutral" or "Success"
        element("title", PrimitiveSerialDescriptor("title", PrimitiveKind.STRING))
        element("subtitle", PrimitiveSerialDescriptor("subtitle", PrimitiveKind.STRING))
        element("icon", PrimitiveSerialDescriptor("icon", PrimitiveKind.STRING))
    }

    override fun serialize(encoder: Encoder, value: SwiftlyAlertViewState) {
        encoder.encodeStructure(descriptor) {
            // Each branch writes the shared fields, then tags the class family at index 1 and the
            // variant at index 2. For example, an InContentAlertViewState.Neutral yields type
            // InContentAlertViewState and subtype Neutral.
            when (value) {
                is InContentAlertViewState.Error -> {
                    encodeFields(this@encodeStructure, value.id, value.title, value.subtitle, value.icon)
                    encodeStringElement(descriptor, 1, "InContentAlertViewState")
                    encodeStringElement(descriptor, 2, "Error")
                }
                is InContentAlertViewState.Neutral -> {
                    encodeFields(this@encodeStructure, value.id, value.title, value.subtitle, value.icon)
                    encodeStringElement(descriptor, 1, "InContentAlertViewState")
                    encodeStringElement(descriptor, 2, "Neutral")
                }
                is ToastAlertViewState.Error -> {
                    // The toast error supplies its leadingIcon as the icon field, so its output
                    // has the same shape as the other cases.
                    encodeFields(this@encodeStructure, value.id, value.title, value.subtitle, value.leadingIcon)
                    encodeStringElement(descriptor, 1, "ToastAlertViewState")
                    encodeStringElement(descriptor, 2, "Error")
                }
                is ToastAlertViewState.Success -> {
                    encodeFields(this@encodeStructure, value.id, value.title, value.subtitle, value.icon)
                    encodeStringElement(descriptor, 1, "ToastAlertViewState")
                    encodeStringElement(descriptor, 2, "Success")
                }
            }
        }
    }

    /**
     * Writes the fields that the handled alerts share into the encoder opened by serialize, which
     * is passed in explicitly. The icon is reduced to its name string.
     */
    private fun encodeFields(composite: CompositeEncoder, id: String, title: String, subtitle: String?, icon: SemanticIcon) {
        composite.encodeStringElement(descriptor, 0, id)
        composite.encodeStringElement(descriptor, 3, title)
        // A null subtitle leaves element 4 out of the output instead of writing a null.
        if (subtitle != null) {
            composite.encodeStringElement(descriptor, 4, subtitle)
        }
        composite.encodeStringElement(descriptor, 5, icon.name)
    }

    /**
     * Encode-only: any decode attempt throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): SwiftlyAlertViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
