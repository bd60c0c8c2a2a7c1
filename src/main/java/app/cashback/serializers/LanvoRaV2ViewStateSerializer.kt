/*
 * Writes a LanvoRaV2ViewState as one structure with ten declared slots under the serial name
 * CashbackBalanceV2ViewState. addViewStateFields builds the descriptor. serialize then calls one
 * private CompositeEncoder extension per property, and each writes to a fixed index inside the
 * same encodeStructure block. The common view state, common screen and balance core are written on
 * every call, while the six optional parts are skipped when null. Decoding throws.
 */
package app.cashback.serializers

import app.loyalty.serializers.BottomSheetContentWrapperSerializer
import app.serializers.ButtonViewStateSerializer
import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.SwiftlyBalanceCoreViewStateSerializer
import app.serializers.SwiftlyBottomSheetViewStateSerializer
import app.serializers.HorizontalListViewStateSerializer as SwiftlyHorizontalListViewStateSerializer
import app.serializers.SwiftlySectionViewStateSerializer
import app.serializers.SwiftlyTextViewStateSerializer
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.cashback.balance.LanvoRaV2ViewState
import com.caltano.platform.ui.componentCore.SwiftlyBalanceCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

@Suppress("kotlin:S6530")
@OptIn(ExperimentalSerializationApi::class)
object LanvoRaV2ViewStateSerializer : KSerializer<LanvoRaV2ViewState> {
    /**
     * The serial name differs from the Kotlin class name. The element list comes from
     * addViewStateFields, whose order defines every index the write helpers use.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "CashbackBalanceV2ViewState",
            LanvoRaV2ViewState.serializer().descriptor,
        ) {
            addViewStateFields()
        }

    override fun deserialize(decoder: Decoder): LanvoRaV2ViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: LanvoRaV2ViewState,
    ) = encoder.encodeStructure(descriptor) {
        // All helpers run inside one structure and each targets its own index. Their call order
        // sets the order in which elements are emitted, here ascending from 1 to 9.
        writeCommonViewState(value.commonViewState)
        writeCommonScreen(value.commonScreenViewState)
        writeBalanceCore(value.balanceCoreViewState)
        writeActivityEmpty(value.cashbackActivityEmptyViewState)
        writeRecentActivity(value.recentActivitySectionViewState)
        writeHorizontalList(value.horizontalListViewState)
        writeCashOutButton(value.cashOutButtonViewState)
        writeBottomSheet(value.bottomSheetViewState)
        writeBottomSheetContent(value.bottomSheetContentViewState)
    }

    /**
     * Declares the elements in index order: contentType 0, commonViewState 1,
     * commonScreenViewState 2, balanceCoreViewState 3, cashbackActivityEmptyViewState 4,
     * recentActivitySectionViewState 5, horizontalListViewState 6, cashOutButtonViewState 7,
     * bottomSheetViewState 8 and bottomSheetContentViewState 9. Inserting an element shifts every
     * later index, and each helper's hard-coded index must then change to match.
     */
    private fun ClassSerialDescriptorBuilder.addViewStateFields() {
        element("contentType", PrimitiveSerialDescriptor("contentType", PrimitiveKind.STRING))
        element("commonViewState", CommonViewStateSerializer.descriptor)
        element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        element("balanceCoreViewState", SwiftlyBalanceCoreViewStateSerializer.descriptor)
        element(
            "cashbackActivityEmptyViewState",
            SwiftlyTextViewStateSerializer.descriptor,
        )
        element(
            "recentActivitySectionViewState",
            SwiftlySectionViewStateSerializer.descriptor,
        )
        element(
            "horizontalListViewState",
            SwiftlyHorizontalListViewStateSerializer.descriptor,
        )
        element("cashOutButtonViewState", SwiftlyButtonViewState.serializer().descriptor)
        element("bottomSheetViewState", SwiftlyBottomSheetViewStateSerializer.descriptor)
        element(
            "bottomSheetContentViewState",
            BottomSheetContentWrapperSerializer.descriptor,
        )
    }

    /**
     * Balance core is non-null, so index 3 is present in every output.
     */
    private fun CompositeEncoder.writeBalanceCore(value: SwiftlyBalanceCoreViewState) {
        encodeSerializableElement(
            descriptor,
            3,
            SwiftlyBalanceCoreViewStateSerializer,
            value,
        )
    }

    /**
     * A null button leaves index 7 out; a present one is written with ButtonViewStateSerializer.
     */
    private fun CompositeEncoder.writeCashOutButton(
        value: SwiftlyButtonViewState?,
    ) {
        value?.let {
            encodeSerializableElement(
                descriptor,
                7,
                ButtonViewStateSerializer,
                it,
            )
        }
    }

    /**
     * Index 4 is written only when the empty-activity text exists. When it is null, the output
     * goes from index 3 straight to the next present element.
     */
    private fun CompositeEncoder.writeActivityEmpty(value: SwiftlyTextViewState?) {
        value?.let {
            encodeSerializableElement(
                descriptor,
                4,
                SwiftlyTextViewStateSerializer,
                it,
            )
        }
    }

    /**
     * Index 8 is written only when a bottom sheet is present.
     */
    private fun CompositeEncoder.writeBottomSheet(
        value: SwiftlyBottomSheetViewState?,
    ) {
        value?.let {
            encodeSerializableElement(
                descriptor,
                8,
                SwiftlyBottomSheetViewStateSerializer,
                it,
            )
        }
    }

    /**
     * Index 9 is independent of index 8, because each helper checks only its own value, so either
     * can appear without the other.
     */
    private fun CompositeEncoder.writeBottomSheetContent(
        value: BottomSheetContentWrapper?,
    ) {
        value?.let {
            encodeSerializableElement(
                descriptor,
                9,
                BottomSheetContentWrapperSerializer,
                it,
            )
        }
    }

    /**
     * Common screen state is required and lands at index 2 on every call.
     */
    private fun CompositeEncoder.writeCommonScreen(value: CommonScreenViewState) {
        encodeSerializableElement(
            descriptor,
            2,
            CommonScreenViewStateSerializer,
            value,
        )
    }

    /**
     * Common view state is required and is written at index 1 on every call.
     */
    private fun CompositeEncoder.writeCommonViewState(value: CommonViewState) {
        encodeSerializableElement(
            descriptor,
            1,
            CommonViewStateSerializer,
            value,
        )
    }

    /**
     * Index 6 is skipped when the list is null. SwiftlyHorizontalListViewStateSerializer here is
     * an import alias for HorizontalListViewStateSerializer.
     */
    private fun CompositeEncoder.writeHorizontalList(
        value: SwiftlyHorizontalListViewState?,
    ) {
        value?.let {
            encodeSerializableElement(
                descriptor,
                6,
                SwiftlyHorizontalListViewStateSerializer,
                it,
            )
        }
    }

    /**
     * Index 5 holds the recent-activity section and is skipped when it is null.
     */
    private fun CompositeEncoder.writeRecentActivity(
        value: SwiftlySectionViewState?,
    ) {
        value?.let {
            encodeSerializableElement(
                descriptor,
                5,
                SwiftlySectionViewStateSerializer,
                it,
            )
        }
    }
}
