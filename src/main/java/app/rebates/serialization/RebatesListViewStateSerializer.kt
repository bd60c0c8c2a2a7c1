/*
 * Writes a rebates list view state as a six-element structure. The elements are the common view
 * state, the vertical and horizontal list states, the common screen view state, the bottom sheet
 * state and the bottom sheet content wrapper. serialize opens the structure and calls one private
 * extension per field in index order, then closes it. Each extension delegates to the field's own
 * serializer at a fixed index. Nullable fields are written only when set. Decoding is refused.
 */
package app.rebates.serialization

import app.loyalty.serializers.BottomSheetContentWrapperSerializer
import app.serializers.SwiftlyBottomSheetViewStateSerializer
import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.HorizontalListViewStateSerializer
import app.serializers.VerticalListViewStateSerializer
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.loyalty.rebates.RebatesListViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RebatesListViewStateSerializer : KSerializer<RebatesListViewState> {
    /**
     * Indexes 0 to 5 follow the order of these element calls. The helpers below hard-code the same
     * numbers, so the two lists must change together.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("RebatesListViewState", RebatesListViewState.serializer().descriptor) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("verticalListViewState", VerticalListViewStateSerializer.descriptor)
            element("horizontalListViewState", HorizontalListViewStateSerializer.descriptor)
            element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
            element("bottomSheetViewState", SwiftlyBottomSheetViewStateSerializer.descriptor)
            element("bottomSheetContentViewState", BottomSheetContentWrapperSerializer.descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: RebatesListViewState,
    ) {
        val compositeEncoder = encoder.beginStructure(descriptor)

        // Fields are written in index order 0 through 5 between beginStructure and endStructure.
        // Only indexes 0 and 3 take non-null types, so those two elements are always present.
        value.run {
            compositeEncoder.encodeCommonViewState(commonViewState)
            compositeEncoder.encodeVerticalListViewState(verticalListViewState)
            compositeEncoder.encodeHorizontalListViewState(horizontalListViewState)
            compositeEncoder.encodeCommonScreenViewState(commonScreenViewState)
            compositeEncoder.encodeBottomSheetViewState(bottomSheetViewState)
            compositeEncoder.encodeBottomSheetContent(bottomSheetContent)
        }

        compositeEncoder.endStructure(descriptor)
    }

    private fun CompositeEncoder.encodeCommonViewState(state: CommonViewState) =
        encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, state)

    /**
     * A null list state writes nothing, so element 1 is left out entirely. The horizontal list at
     * 2, the bottom sheet at 4 and the content wrapper at 5 follow the same rule.
     */
    private fun CompositeEncoder.encodeVerticalListViewState(state: SwiftlyVerticalListViewState?) =
        state?.let {
            encodeSerializableElement(descriptor, 1, VerticalListViewStateSerializer, state)
        }

    private fun CompositeEncoder.encodeHorizontalListViewState(state: SwiftlyHorizontalListViewState?) =
        state?.let {
            encodeSerializableElement(descriptor, 2, HorizontalListViewStateSerializer, state)
        }

    private fun CompositeEncoder.encodeCommonScreenViewState(state: CommonScreenViewState) =
        encodeSerializableElement(descriptor, 3, CommonScreenViewStateSerializer, state)

    private fun CompositeEncoder.encodeBottomSheetViewState(state: SwiftlyBottomSheetViewState?) =
        state?.let {
            encodeSerializableElement(descriptor, 4, SwiftlyBottomSheetViewStateSerializer, state)
        }

    /**
     * The content wrapper goes through its own serializer at index 5. With both bottom sheet
     * fields null, the output holds at most four elements.
     */
    private fun CompositeEncoder.encodeBottomSheetContent(wrapper: BottomSheetContentWrapper?) =
        wrapper?.let {
            encodeSerializableElement(descriptor, 5, BottomSheetContentWrapperSerializer, wrapper)
        }

    /**
     * NotImplementedError is an Error, not an Exception, so a caller catching only Exception will
     * not stop it.
     */
    override fun deserialize(decoder: Decoder): RebatesListViewState =
        throw NotImplementedError("Deserialization is not supported.")
}
