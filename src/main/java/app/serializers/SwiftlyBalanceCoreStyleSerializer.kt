/*
 * Writes SwiftlyBalanceCoreStyle values as one flat structure tagged with a "type" string; reading
 * them back is not supported. serialize writes the elements in index order through small helpers,
 * and which elements appear depends on the style variant. Every helper writes against the same
 * descriptor, so each hard-coded index must match that element's position in the builder block
 * below.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyBalanceCoreStyle
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlyBalanceCoreStyleSerializer :
    KSerializer<SwiftlyBalanceCoreStyle> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyBalanceCoreStyle",
            SwiftlyBalanceCoreStyle.serializer().descriptor,
        ) {
            // The indices follow declaration order: type is 0, showDivider is 1,
            // headlineRowViewState is 2 and balanceRows is 3.
            element<String>("type")
            element<Boolean>("showDivider")
            element("headlineRowViewState", SwiftlyRowViewStateSerializer.descriptor)
            element("balanceRows", ListSerializer(SwiftlyRowViewStateSerializer).descriptor)
        }

    override fun serialize(encoder: Encoder, value: SwiftlyBalanceCoreStyle) {
        encoder.encodeStructure(descriptor) {
            encodeStyle(value)
            encodeShowDivider(value.showDivider)
            // Top writes only type and showDivider, and Collapsed adds the headline row. Expanded
            // adds both the headline row and the balance rows, so an Expanded value with two rows
            // writes elements 0 to 3, with a two-item list at 3.
            when (value) {
                is SwiftlyBalanceCoreStyle.Collapsed -> encodeRowState(value.headlineRowViewState)
                is SwiftlyBalanceCoreStyle.Expanded -> {
                    encodeRowState(value.headlineRowViewState)
                    encodeSerializableElement(
                        descriptor = descriptor,
                        index = 3,
                        serializer = ListSerializer(SwiftlyRowViewStateSerializer),
                        value = value.balanceRows,
                    )
                }
                SwiftlyBalanceCoreStyle.Top -> {}
            }
        }
    }

    /**
     * This always throws, so the serializer can only produce output.
     */
    override fun deserialize(decoder: Decoder): SwiftlyBalanceCoreStyle =
        throw UnsupportedOperationException("Deserialization is not supported.")

    /**
     * The tag string is chosen by variant, and because this when is an expression over every case,
     * a new variant will not compile until it gets its own label here.
     */
    private fun CompositeEncoder.encodeStyle(value: SwiftlyBalanceCoreStyle) {
        encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value =
            when (value) {
                is SwiftlyBalanceCoreStyle.Collapsed -> "Collapsed"
                is SwiftlyBalanceCoreStyle.Expanded -> "Expanded"
                SwiftlyBalanceCoreStyle.Top -> "Top"
            },
        )
    }

    private fun CompositeEncoder.encodeShowDivider(showDivider: Boolean) {
        encodeBooleanElement(
            descriptor = descriptor,
            index = 1,
            value = showDivider,
        )
    }

    private fun CompositeEncoder.encodeRowState(state: SwiftlyRowViewState) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = 2,
            serializer = SwiftlyRowViewStateSerializer,
            value = state,
        )
    }
}
