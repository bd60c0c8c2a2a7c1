/*
 * Writes the list composite widget view state as a four-element structure, for encoding only.
 * serialize calls one private helper per field in descriptor order, and each helper writes at a
 * fixed index with its own child serializer. Only the common view state is always present; the
 * other three are skipped when null.
 */
package loyalty.quanotia.serializers

import app.dealcard.QuanoTiaListBottomSheetContentWrapperSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import app.serializers.SwiftlyBottomSheetViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer

import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListBottomSheetContentWrapper
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListCompositeWidgetViewState

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object QuanoTiaListCompositeWidgetViewStateSerializer : KSerializer<QuanoTiaListCompositeWidgetViewState> {
    /**
     * Declaration order fixes indices 0 to 3 used by the helpers below, so any reordering must be
     * mirrored there.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "QuanoTiaListCompositeWidgetViewState",
        QuanoTiaListCompositeWidgetViewState.serializer().descriptor,
    ) {
        element(
            elementName = "commonViewState",
            descriptor = CommonViewStateSerializer.descriptor,
        )
        element(
            elementName = "pointsBalanceViewState",
            descriptor = HeadlineViewStateSerializer.descriptor,
        )
        element(
            elementName = "bottomSheetViewState",
            descriptor = SwiftlyBottomSheetViewStateSerializer.descriptor,
        )
        element(
            elementName = "bottomSheetContentViewState",
            descriptor = SwiftlyBottomSheetViewStateSerializer.descriptor,
        )
    }

    /**
     * For a state with just the common view state and a points balance, only indices 0 and 1 are
     * written.
     */
    override fun serialize(encoder: Encoder, value: QuanoTiaListCompositeWidgetViewState) {
        encoder.beginStructure(descriptor).run {
            encodeCommonViewState(value.commonViewState)
            encodePointsBalanceViewState(value.pointsBalanceViewState)
            encodeBottomSheetViewState(value.bottomSheetViewState)
            encodeBottomSheetContent(value.bottomSheetContent)

            endStructure(descriptor)
        }
    }

    /**
     * Unlike the sibling serializers, this throws UnsupportedOperationException, which a catch of
     * Exception does intercept.
     */
    override fun deserialize(decoder: Decoder): QuanoTiaListCompositeWidgetViewState {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }
}

/**
 * The common view state is non-null, so it is always written first, at index 0.
 */
private fun CompositeEncoder.encodeCommonViewState(commonViewState: CommonViewState) =
    encodeSerializableElement(
        descriptor = QuanoTiaListCompositeWidgetViewStateSerializer.descriptor,
        index = 0,
        serializer = CommonViewStateSerializer,
        value = commonViewState,
    )

/**
 * The apply block returns the receiver or null, and that result is unused; the call matters only
 * for its write at index 1.
 */
private fun CompositeEncoder.encodePointsBalanceViewState(pointsBalanceViewState: SwiftlyHeadlineViewState?) =
    pointsBalanceViewState?.apply {
        encodeSerializableElement(
            descriptor = QuanoTiaListCompositeWidgetViewStateSerializer.descriptor,
            index = 1,
            serializer = HeadlineViewStateSerializer,
            value = this,
        )
    }

/**
 * A null bottom sheet leaves index 2 out of the structure entirely.
 */
private fun CompositeEncoder.encodeBottomSheetViewState(bottomSheetViewState: SwiftlyBottomSheetViewState?) =
    bottomSheetViewState?.apply {
        encodeSerializableElement(
            descriptor = QuanoTiaListCompositeWidgetViewStateSerializer.descriptor,
            index = 2,
            serializer = SwiftlyBottomSheetViewStateSerializer,
            value = this,
        )
    }

/**
 * The wrapper is written with its own serializer at index 3, and is omitted when null.
 */
private fun CompositeEncoder.encodeBottomSheetContent(bottomSheetContent: QuanoTiaListBottomSheetContentWrapper?) =
    bottomSheetContent?.apply {
        encodeSerializableElement(
            descriptor = QuanoTiaListCompositeWidgetViewStateSerializer.descriptor,
            index = 3,
            serializer = QuanoTiaListBottomSheetContentWrapperSerializer,
            value = this,
        )
    }
