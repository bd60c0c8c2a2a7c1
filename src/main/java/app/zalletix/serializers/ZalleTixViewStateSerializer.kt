/*
 * Writes a ZalleTix view state as a three-element structure: common view state, common screen view
 * state, then the content, each through its own serializer. Like the content serializer, it only
 * encodes, and deserialize always throws.
 */
package app.zalletix.serializers

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import com.caltano.platform.ui.cashback.claim.ZalleTixViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal object ZalleTixViewStateSerializer : KSerializer<ZalleTixViewState> {
    /**
     * Indices 0, 1 and 2 here are the ones serialize hard-codes, so the order of these elements
     * must stay in step with it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "ZalleTixViewState",
        ZalleTixViewState.serializer().descriptor
    ) {
        element("commonViewState", CommonViewStateSerializer.descriptor)
        element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        element("zalleTixContent", ZalleTixContentSerializer.descriptor)
    }

    override fun deserialize(decoder: Decoder): ZalleTixViewState {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

    /**
     * All three elements are always written, unlike in the content serializer, where only the
     * variant's own fields appear.
     */
    override fun serialize(encoder: Encoder, value: ZalleTixViewState) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
            encodeSerializableElement(descriptor, 1, CommonScreenViewStateSerializer, value.commonScreenViewState)
            // The content element delegates to ZalleTixContentSerializer, which adds its own
            // variant tag inside this element.
            encodeSerializableElement(descriptor, 2, ZalleTixContentSerializer, value.zalleTixContent)
        }
    }
}
