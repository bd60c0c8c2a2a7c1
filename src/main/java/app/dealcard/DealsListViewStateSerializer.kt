/*
 * Writes a DealsListViewState as a structure of up to four elements: the common view state, an
 * optional headline, an optional vertical list and the common screen state. Each element goes
 * through a private CompositeEncoder extension that pins it to its descriptor index. The two
 * nullable parts are left out entirely when null rather than written as nulls. Decoding always
 * throws.
 */
package app.dealcard

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import app.serializers.VerticalListViewStateSerializer
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DealsListViewStateSerializer : KSerializer<DealsListViewState> {
    override val descriptor =
        buildClassSerialDescriptor("DealsListViewState", DealsListViewState.serializer().descriptor) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("headline", HeadlineViewStateSerializer.descriptor)
            element("verticalListViewState", VerticalListViewStateSerializer.descriptor)
            element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        }

    override fun deserialize(decoder: Decoder): Nothing = throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: DealsListViewState,
    ) {
        // Calls keep index order 0 to 3 and end with endStructure; with a null headline only
        // indices 0, 2 and 3 are written, and with both optional parts null just 0 and 3.
        encoder.beginStructure(descriptor).run {
            encodeCommonView(value.commonViewState)
            encodeHeadline(value.headline)
            encodeVerticalList(value.verticalListViewState)
            encodeCommonScreen(value.commonScreenViewState)
            endStructure(descriptor)
        }
    }

    private fun CompositeEncoder.encodeCommonView(state: CommonViewState) =
        encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, state)

    /**
     * Skips index 1 when state is null, so the output has no headline element at all rather than
     * an explicit null.
     */
    private fun CompositeEncoder.encodeHeadline(state: SwiftlyHeadlineViewState?) {
        if (state != null) {
            encodeSerializableElement(descriptor, 1, HeadlineViewStateSerializer, state)
        }
    }

    /**
     * Same rule for index 2: a null list means that element is absent from the output.
     */
    private fun CompositeEncoder.encodeVerticalList(state: SwiftlyVerticalListViewState?) {
        if (state != null) {
            encodeSerializableElement(descriptor, 2, VerticalListViewStateSerializer, state)
        }
    }

    private fun CompositeEncoder.encodeCommonScreen(state: CommonScreenViewState) =
        encodeSerializableElement(descriptor, 3, CommonScreenViewStateSerializer, state)
}
