/*
 * Writes a rebates list composite view state as a structure of four elements: the common view
 * state, the clipped coupons row, the redeemed coupons row and the common screen view state.
 * serialize opens the structure and calls one private encoder extension per field in index order.
 * It then closes the structure. Each extension pins its field to a fixed element index in
 * descriptor, so the descriptor and the helpers must stay in step. Decoding is refused, so this
 * serializer is for output only.
 */
package app.rebates.serialization

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RebatesListCompositeViewStateSerializer : KSerializer<RebatesListCompositeViewState> {
    /**
     * Element indexes come from declaration order here, 0 to 3, and the encode helpers below
     * hard-code those numbers. Reordering or inserting an element means updating every helper's
     * index.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("RebatesListCompositeViewState", RebatesListCompositeViewState.serializer().descriptor) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("clippedCoupons", SwiftlyRowViewStateSerializer.descriptor)
            element("redeemedCoupons", SwiftlyRowViewStateSerializer.descriptor)
            element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: RebatesListCompositeViewState,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // run makes the value's properties usable without qualification; the calls write indexes
        // 0, 1, 2 and 3 in that order, between beginStructure and endStructure.
        value.run {
            compositeEncoder.encodeCommonViewState(commonViewState)
            compositeEncoder.encodeClippedCoupons(clippedCouponsRowViewState)
            compositeEncoder.encodeRedeemedCoupons(redeemedCouponsRowViewState)
            compositeEncoder.encodeCommonScreenViewState(commonScreenViewState)
        }

        compositeEncoder.endStructure(descriptor)
    }

    private fun CompositeEncoder.encodeCommonViewState(state: CommonViewState) =
        encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, state)

    /**
     * A null row writes nothing, so element 1 is absent from the output rather than written as
     * null. The redeemed row at index 2 behaves the same way. The two non-null fields at 0 and 3
     * are always written.
     */
    private fun CompositeEncoder.encodeClippedCoupons(state: SwiftlyRowViewState?) =
        state?.let {
            encodeSerializableElement(descriptor, 1, SwiftlyRowViewStateSerializer, it)
        }

    private fun CompositeEncoder.encodeRedeemedCoupons(state: SwiftlyRowViewState?) =
        state?.let {
            encodeSerializableElement(descriptor, 2, SwiftlyRowViewStateSerializer, it)
        }

    private fun CompositeEncoder.encodeCommonScreenViewState(state: CommonScreenViewState) =
        encodeSerializableElement(descriptor, 3, CommonScreenViewStateSerializer, state)

    /**
     * Any attempt to decode this type throws, so values can be written but never read back through
     * this serializer.
     */
    override fun deserialize(decoder: Decoder): RebatesListCompositeViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")
}
