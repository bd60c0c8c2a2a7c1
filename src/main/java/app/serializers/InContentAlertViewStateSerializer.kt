/*
 * Writes an InContentAlertViewState as a structure of five strings: a type tag naming the subtype,
 * the id, the title, an optional subtitle and the icon's name. Each private writer is a
 * CompositeEncoder extension bound to one fixed index of the descriptor. serialize calls the
 * writers inside a single encodeStructure block, in index order.
 */
package app.serializers

import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object InContentAlertViewStateSerializer : KSerializer<InContentAlertViewState> {
    @Suppress("ForbiddenComment")
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "InContentAlertViewState",
        typeParameters = *arrayOf(InContentAlertViewState.serializer().descriptor),
    ) {
        element("type", String.serializer().descriptor)
        element("id", String.serializer().descriptor)
        element("title", String.serializer().descriptor)
        element("subtitle", String.serializer().descriptor)
        element("icon", String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: InContentAlertViewState) {
        encoder.encodeStructure(descriptor) {
            writeType(value)
            writeId(value.id)
            writeTitle(value.title)
            writeSubtitle(value.subtitle)
            writeIcon(value.icon)
        }
    }

    override fun deserialize(decoder: Decoder): InContentAlertViewState {
        throw NotImplementedError("Implement if necessary")
    }

    /**
     * The when is an exhaustive expression with no else, so a new subtype of
     * InContentAlertViewState stops compilation here until it is given a tag. For example, an
     * Error value writes "Error" at index 0.
     */
    private fun CompositeEncoder.writeType(state: InContentAlertViewState) {
        val type = when (state) {
            is InContentAlertViewState.Error -> "Error"
            is InContentAlertViewState.Neutral -> "Neutral"
        }
        encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = type,
        )
    }

    private fun CompositeEncoder.writeId(idOrKey: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = idOrKey,
        )
    }

    private fun CompositeEncoder.writeTitle(title: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 2,
            value = title,
        )
    }

    /**
     * A null subtitle writes nothing, so index 3 is absent and the output goes straight from the
     * title to the icon.
     */
    private fun CompositeEncoder.writeSubtitle(subtitle: String?) {
        subtitle?.let {
            encodeStringElement(
                descriptor = descriptor,
                index = 3,
                value = it,
            )
        }
    }

    /**
     * The icon is written as its name string, not as a nested structure, which matches the String
     * descriptor declared at index 4.
     */
    private fun CompositeEncoder.writeIcon(icon: SemanticIcon) {
        encodeStringElement(
            descriptor = descriptor,
            index = 4,
            value = icon.name,
        )
    }
}
