/*
 * Encodes a RebatesWidgetViewState as a structure with one element, its common view state, which
 * is written through CommonViewStateSerializer. Decoding is not possible. The descriptor built
 * below and the serialize method have to agree on the element's index.
 */
package app.rebates.serialization

import app.serializers.CommonViewStateSerializer
import com.caltano.platform.ui.loyalty.rebates.widget.RebatesWidgetViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object RebatesWidgetViewStateSerializer : KSerializer<RebatesWidgetViewState> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "RebatesWidgetViewState",
        RebatesWidgetViewState.serializer().descriptor
    ) {
        // This is the only element, so it gets index 0, which serialize writes to. Adding elements
        // means keeping their indices in step with serialize.
        element("commonViewState", CommonViewStateSerializer.descriptor)
    }

    override fun serialize(encoder: Encoder, value: RebatesWidgetViewState) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = CommonViewStateSerializer,
                value = value.commonViewState
            )
        }
    }

    /**
     * This always throws UnsupportedOperationException, so any decode path reaching this
     * serializer fails.
     */
    override fun deserialize(decoder: Decoder): RebatesWidgetViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")
}
