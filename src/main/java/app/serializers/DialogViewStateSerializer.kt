/*
 * Encodes the four SwiftlyDialogViewState variants into one flat seven-element structure, with a
 * type string element that tells the variants apart. serialize writes the id, then dispatches on
 * the concrete variant and passes the shared fields to writeModal. Only the text-input variant
 * adds the input and call-to-action button elements. Nested values go to the modal button, text
 * input and button serializers, whose descriptors are embedded in this one.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState.ModalNoIcon
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState.ModalWithIconHorizontal
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState.ModalWithIconVertical
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState.ModalWithTextInput
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object DialogViewStateSerializer : KSerializer<SwiftlyDialogViewState> {
    /**
     * The indices 0 to 6 used by serialize and writeModal follow this element order: id, title,
     * description, type, buttons, textInput, ctaButton.
     */
    private val DESCRIPTOR = buildClassSerialDescriptor(
        "SwiftlyDialogViewState",
        SwiftlyDialogViewState.serializer().descriptor,
    ) {
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("title", PrimitiveSerialDescriptor("title", PrimitiveKind.STRING))
        element("description", PrimitiveSerialDescriptor("description", PrimitiveKind.STRING))
        element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
        element("buttons", ListSerializer(ModalButtonViewStateSerializer).descriptor)
        element("textInput", SwiftlyTextInputViewStateSerializer.descriptor)
        element("ctaButton", ButtonViewStateSerializer.descriptor)
    }

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun deserialize(decoder: Decoder): SwiftlyDialogViewState {
        TODO("Not yet implemented")
    }

    override fun serialize(encoder: Encoder, value: SwiftlyDialogViewState) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.id)

            // Each branch passes a literal type name that acts as the discriminator in the output.
            // For example, a ModalNoIcon value writes indices 0 to 4, or 0, 1, 3 and 4 when it has
            // no description, while ModalWithTextInput also writes 5 and 6.
            when (value) {
                is ModalWithIconVertical -> {
                    writeModal(
                        value.title,
                        value.description,
                        "ModalWithIconVertical",
                        value.buttons
                    )
                }

                is ModalWithIconHorizontal -> {
                    writeModal(
                        value.title,
                        value.description,
                        "ModalWithIconHorizontal",
                        value.buttons
                    )
                }

                is ModalNoIcon -> {
                    writeModal(
                        value.title, value.description, "ModalNoIcon", value.buttons
                    )
                }

                is ModalWithTextInput -> {
                    writeModal(
                        value.title,
                        value.description,
                        "ModalWithTextInput",
                        value.buttons
                    )
                    // Text input and call-to-action button exist only on this variant, so elements
                    // 5 and 6 never appear in the output of the other three.
                    encodeSerializableElement(descriptor, 5, SwiftlyTextInputViewStateSerializer, value.textInput)
                    encodeSerializableElement(descriptor, 6, ButtonViewStateSerializer, value.ctaButton)
                }
            }
        }
    }

    /**
     * Writes the fields shared by all four variants at indices 1 to 4. Inside this object,
     * descriptor resolves to the serializer's own descriptor, so these indices must match the
     * element list above.
     */
    private fun CompositeEncoder.writeModal(
        title: String,
        description: String?,
        type: String,
        buttons: List<ModalButtonViewState>,
    ) {
        encodeStringElement(descriptor, 1, title)
        // A null description is skipped rather than written, so element 2 is left out for that
        // dialog.
        description?.let {
            encodeStringElement(descriptor, 2, it)
        }
        encodeStringElement(descriptor, 3, type)
        // The button list is encoded with a list serializer built on each call, which wraps
        // ModalButtonViewStateSerializer for each entry. An empty list is still written as an
        // element.
        encodeSerializableElement(descriptor, 4, ListSerializer(ModalButtonViewStateSerializer), buttons)
    }
}
