/*
 * Encodes a CommonScreenViewState as a two-element structure: the top bar view state through
 * TopBarViewStateSerializer, then the pull-to-refresh flag. Decoding is not offered, and
 * deserialize always throws.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState

object CommonScreenViewStateSerializer : KSerializer<CommonScreenViewState> {

    /**
     * Element 0 is the top bar and element 1 the flag; the indices in serialize and
     * encodeTopBarViewState depend on this order.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CommonScreenViewState", CommonScreenViewState.serializer().descriptor) {
            element("topBarViewState", TopBarViewStateSerializer.descriptor)
            element("pullToRefreshEnabled", Boolean.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: CommonScreenViewState) {
        encoder.encodeStructure(descriptor) {
            encodeTopBarViewState(value.topBarViewState)
            encodeBooleanElement(descriptor, 1, value.pullToRefreshEnabled)
        }
    }

    override fun deserialize(decoder: Decoder): CommonScreenViewState {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

    /**
     * Writes element 0 only when a top bar is present, so a null top bar is left out rather than
     * encoded as null, while the flag is always written.
     */
    private fun CompositeEncoder.encodeTopBarViewState(state: SwiftlyTopBarViewState?) {
        state?.let {
            encodeSerializableElement(descriptor, 0, TopBarViewStateSerializer, it)
        }
    }
}
