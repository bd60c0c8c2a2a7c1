/*
 * Writes a BraleVoViewState as a structure of two elements, the common view state and an optional
 * button, handing each to its own serializer. Reading one back is not supported and throws. The
 * indices used in serialize are positions in the descriptor built below, so the two must change
 * together.
 */
package app.serializers

import com.caltano.platform.ui.loyalty.bralevo.BraleVoViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object BraleVoViewStateSerializer : KSerializer<BraleVoViewState> {

    /**
     * The order of declaration fixes the indices: commonViewState is 0 and button is 1.
     */
    override val descriptor =
        buildClassSerialDescriptor(
            serialName = BraleVoViewState::class.simpleName.toString(),
            serializer<BraleVoViewState>().descriptor,
        ) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("button", ButtonViewStateSerializer.descriptor)
        }

    override fun deserialize(decoder: Decoder): BraleVoViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: BraleVoViewState) {
        val struct = encoder.beginStructure(descriptor)
        struct.encodeSerializableElement(
            descriptor,
            0,
            CommonViewStateSerializer,
            value.commonViewState,
        )
        // A null button writes nothing for index 1, so the output then holds only commonViewState.
        value.button?.let {
            struct.encodeSerializableElement(
                descriptor,
                1,
                ButtonViewStateSerializer,
                it,
            )
        }
        struct.endStructure(descriptor)
    }
}
