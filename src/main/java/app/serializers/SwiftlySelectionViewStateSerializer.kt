/*
 * Writes SwiftlySelectionViewState as a five-element structure: id, leading icon, background, row
 * content and selection flag, each through its own helper in index order. Nested values go to
 * BackgroundViewStateSerializer and SwiftlyRowViewStateSerializer, and deserializing always
 * throws. Background and content can be left out of the output, depending on the value.
 */
package app.serializers

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyBackgroundViewState
import com.caltano.platform.ui.componentCore.SwiftlySelectionContentStyle
import com.caltano.platform.ui.componentCore.SwiftlySelectionViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlySelectionViewStateSerializer :
    KSerializer<SwiftlySelectionViewState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlySelectionViewState",
            SwiftlySelectionViewState.serializer().descriptor,
        ) {
            // The index order here (id 0, leadingIcon 1, background 2, content 3, selected 4) must
            // match the indices hard-coded in the helpers.
            element<String>("id")
            element<SemanticIcon>("leadingIcon")
            element<SwiftlyBackgroundViewState>("background")
            element("content", SwiftlyRowViewStateSerializer.descriptor)
            element<Boolean>("selected")
        }

    override fun serialize(encoder: Encoder, value: SwiftlySelectionViewState) {
        encoder.encodeStructure(descriptor) {
            encodeId(value.id)
            // Only leadingIcon.icon is read from the leading icon value.
            encodeLeadingIcon(value.leadingIcon.icon)
            encodeBackground(value.background)
            encodeContent(value.content)
            encodeSelected(value.selected)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlySelectionViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")

    private fun CompositeEncoder.encodeId(id: String) {
        encodeStringElement(descriptor, 0, id)
    }

    /**
     * The icon is written as the string from its name property, not through a serializer for
     * SemanticIcon.
     */
    private fun CompositeEncoder.encodeLeadingIcon(icon: SemanticIcon) {
        encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = icon.name,
        )
    }

    /**
     * A null background is skipped, so the element is absent from the output rather than written
     * as null.
     */
    private fun CompositeEncoder.encodeBackground(state: SwiftlyBackgroundViewState?) {
        if (state != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = BackgroundViewStateSerializer,
                value = state,
            )
        }
    }

    /**
     * Only the Row style writes anything: it nests its content at index 3 using the row
     * serializer. A style that does not match Row leaves the content element out.
     */
    private fun CompositeEncoder.encodeContent(style: SwiftlySelectionContentStyle) {
        when (style) {
            is SwiftlySelectionContentStyle.Row -> {
                encodeSerializableElement(
                    descriptor,
                    3,
                    SwiftlyRowViewStateSerializer,
                    style.content,
                )
            }
        }
    }

    private fun CompositeEncoder.encodeSelected(selected: Boolean) {
        encodeBooleanElement(
            descriptor = descriptor,
            index = 4,
            value = selected,
        )
    }
}
