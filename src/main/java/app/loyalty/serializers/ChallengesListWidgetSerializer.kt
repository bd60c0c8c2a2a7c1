/*
 * Writes the challenges list widget's composite state as a four-element structure for a
 * kotlinx.serialization encoder; deserialization throws. encodeViewState calls one helper per
 * field in index order, and each helper writes its value through the serializer declared for that
 * element. commonViewState is always written. The points balance, bottom sheet view state and
 * bottom sheet content are written only when non-null, so missing parts are absent from the output
 * rather than null.
 */
package app.loyalty.serializers

import app.serializers.CommonViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import app.serializers.SwiftlyBottomSheetViewStateSerializer
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesListWidgetCompositeViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ChallengesListWidgetSerializer : KSerializer<ChallengesListWidgetCompositeViewState> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "ChallengesListWidgetCompositeViewState",
            ChallengesListWidgetCompositeViewState.serializer().descriptor,
        ) {
            buildDescriptor()
        }

    /**
     * Skips the element entirely for a null sheet; otherwise writes it at index 2 with
     * SwiftlyBottomSheetViewStateSerializer.
     */
    private fun CompositeEncoder.encodeBottomSheetViewState(
        viewState: SwiftlyBottomSheetViewState?
    ) {
        viewState?.let {
            encodeSerializableElement(
                descriptor = descriptor,
                index = INDEX_BOTTOM_SHEET_VIEW_STATE,
                serializer = SwiftlyBottomSheetViewStateSerializer,
                value = viewState,
            )
        }
    }

    /**
     * Same null rule as the view state helper, writing the content wrapper at index 3, whose
     * output name is bottomSheetContentViewState.
     */
    private fun CompositeEncoder.encodeBottomSheetContent(
        bottomSheet: BottomSheetContentWrapper?
    ) {
        bottomSheet?.let {
            encodeSerializableElement(
                descriptor = descriptor,
                index = INDEX_BOTTOM_SHEET_CONTENT,
                serializer = BottomSheetContentWrapperSerializer,
                value = bottomSheet,
            )
        }
    }

    /**
     * The parameter is non-null, so element 0 is written for every widget state.
     */
    private fun CompositeEncoder.encodeCommonViewState(commonViewState: CommonViewState) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = INDEX_COMMON_VIEW_STATE,
            serializer = CommonViewStateSerializer,
            value = commonViewState,
        )
    }

    /**
     * Writes the points balance headline at index 1, or nothing when it is null.
     */
    private fun CompositeEncoder.encodePointsBalanceViewState(
        pointsBalanceViewState: SwiftlyHeadlineViewState?
    ) {
        pointsBalanceViewState?.let {
            encodeSerializableElement(
                descriptor = descriptor,
                index = INDEX_POINTS_BALANCE_VIEW_STATE,
                serializer = HeadlineViewStateSerializer,
                value = pointsBalanceViewState,
            )
        }
    }

    /**
     * Declaration order fixes the INDEX_ constants: commonViewState 0, pointsBalanceViewState 1,
     * bottomSheetViewState 2, bottomSheetContentViewState 3.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element(
            elementName = KEY_COMMON_VIEW_STATE,
            descriptor = CommonViewStateSerializer.descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_POINTS_BALANCE_VIEW_STATE,
            descriptor = HeadlineViewStateSerializer.descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_BOTTOM_SHEET_VIEW_STATE,
            descriptor = SwiftlyBottomSheetViewStateSerializer.descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_BOTTOM_SHEET_CONTENT,
            descriptor = BottomSheetContentWrapperSerializer.descriptor,
            isOptional = false,
        )
    }

    /**
     * Throws UnsupportedOperationException, an Exception, whereas the challenge serializers throw
     * NotImplementedError, an Error; a caller catching Exception catches this one but not those.
     */
    override fun deserialize(decoder: Decoder): ChallengesListWidgetCompositeViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder, value: ChallengesListWidgetCompositeViewState
    ) = value.encodeViewState(encoder)

    /**
     * Example: a state with a points balance but no bottom sheet view state or content writes
     * elements 0 and 1 only, then closes the structure. Call order matches index order, so
     * streamed output follows the descriptor.
     */
    internal fun ChallengesListWidgetCompositeViewState.encodeViewState(encoder: Encoder) =
        encoder.beginStructure(descriptor).run {
            encodeCommonViewState(commonViewState)
            encodePointsBalanceViewState(pointsBalanceViewState)
            encodeBottomSheetViewState(bottomSheetViewState)
            encodeBottomSheetContent(bottomSheetContent)
            endStructure(descriptor)
        }

    private const val KEY_COMMON_VIEW_STATE = "commonViewState"
    private const val KEY_POINTS_BALANCE_VIEW_STATE = "pointsBalanceViewState"
    private const val KEY_BOTTOM_SHEET_VIEW_STATE = "bottomSheetViewState"
    /**
     * The constant's name and value differ: the element appears in output as
     * bottomSheetContentViewState.
     */
    private const val KEY_BOTTOM_SHEET_CONTENT = "bottomSheetContentViewState"

    private const val INDEX_COMMON_VIEW_STATE = 0
    private const val INDEX_POINTS_BALANCE_VIEW_STATE = 1
    private const val INDEX_BOTTOM_SHEET_VIEW_STATE = 2
    private const val INDEX_BOTTOM_SHEET_CONTENT = 3
}
