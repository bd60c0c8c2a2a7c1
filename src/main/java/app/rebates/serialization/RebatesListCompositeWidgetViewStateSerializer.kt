/*
 * Writes a rebates list widget view state as a structure of three elements: the common view state,
 * then the redeemed coupons row, then the clipped coupons row. serialize opens the structure and
 * writes each field through a private extension that pins it to a fixed index. Null rows are left
 * out. Decoding is refused, so the serializer is output-only.
 */
package app.rebates.serialization

import app.serializers.CommonViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RebatesListCompositeWidgetViewStateSerializer : KSerializer<RebatesListCompositeWidgetViewState> {
    /**
     * The order here puts redeemed at index 1 and clipped at index 2, the reverse of the composite
     * view state serializer. Output from the two serializers therefore does not share element
     * positions.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("RebatesListCompositeWidgetViewState", RebatesListCompositeWidgetViewState.serializer().descriptor) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("redeemedCoupons", SwiftlyRowViewStateSerializer.descriptor)
            element("clippedCoupons", SwiftlyRowViewStateSerializer.descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: RebatesListCompositeWidgetViewState,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        value.run {
            // Calls go in index order 0, 1, 2, matching the descriptor's element list.
            compositeEncoder.encodeCommonViewState(commonViewState)
            compositeEncoder.encodeRedeemedCoupons(redeemedCouponsRowViewState)
            compositeEncoder.encodeClippedCoupons(clippedCouponsRowViewState)
        }

        compositeEncoder.endStructure(descriptor)
    }

    private fun CompositeEncoder.encodeCommonViewState(state: CommonViewState) =
        encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, state)

    /**
     * A null row writes nothing, leaving element 1 absent instead of null. The clipped helper
     * below does the same at index 2. Only the common view state at index 0 is always present.
     */
    private fun CompositeEncoder.encodeRedeemedCoupons(state: SwiftlyRowViewState?) =
        state?.let {
            encodeSerializableElement(descriptor, 1, SwiftlyRowViewStateSerializer, state)
        }

    private fun CompositeEncoder.encodeClippedCoupons(state: SwiftlyRowViewState?) =
        state?.let {
            encodeSerializableElement(descriptor, 2, SwiftlyRowViewStateSerializer, state)
        }

    /**
     * Decoding always throws, so this state can be written but not restored through this
     * serializer.
     */
    override fun deserialize(decoder: Decoder): RebatesListCompositeWidgetViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")
}
