/*
 * Encodes a LanvoRaViewState into a sixteen-element record for kotlinx.serialization formats,
 * writing only what the active ContentState variant holds; decoding always throws
 * UnsupportedOperationException. The descriptor declares every element that any variant could
 * produce, and each private helper writes one value at its fixed index, passing nested states to
 * serializers from app.serializers. encodeLanvoRaViewState first writes the variant name and the
 * two common states, then branches on the sealed ContentState to write that variant's fields, so
 * element 0 tells a reader which other elements may appear. Several optional fields are dropped
 * entirely when null.
 */
package app.cashback.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

import app.serializers.ButtonViewStateSerializer
import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.DialogViewStateSerializer
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.InContentAlertViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import app.serializers.SwiftlySectionViewStateSerializer
import app.serializers.AlertViewStateSerializer

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.cashback.balance.LanvoRaViewState
import com.caltano.platform.ui.cashback.balance.ContentState
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState

@OptIn(ExperimentalSerializationApi::class)
internal object LanvoRaViewStateSerializer : KSerializer<LanvoRaViewState> {

    /**
     * Indices follow declaration order, from contentType at 0 and commonViewState at 1 through
     * commonScreenViewState at 15. Each helper below hard-codes its index, so this list and the
     * helpers must change together.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("LanvoRaViewState", LanvoRaViewState.serializer().descriptor) {
            // The plain strings and the single boolean use PrimitiveSerialDescriptor entries named
            // after the element itself.
            element("contentType", PrimitiveSerialDescriptor("contentType", PrimitiveKind.STRING))
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("expiringSoonSectionViewState", SwiftlySectionViewState.serializer().descriptor)
            element("emptyStateViewState", EmptyStateViewStateSerializer.descriptor)
            element("balanceText", PrimitiveSerialDescriptor("balanceText", PrimitiveKind.STRING))
            element("expiringSoonAmountText", PrimitiveSerialDescriptor("expiringSoonAmountText", PrimitiveKind.STRING))
            element("expiringSoonDateText", PrimitiveSerialDescriptor("expiringSoonDateText", PrimitiveKind.STRING))
            element("addPaypalAlertViewState", InContentAlertViewStateSerializer.descriptor)
            element("showExpiringSoonEmptyState", PrimitiveSerialDescriptor("showExpiringSoonEmptyState", PrimitiveKind.BOOLEAN))
            element("expiringSoonEmptyStateString", PrimitiveSerialDescriptor("expiringSoonEmptyStateString", PrimitiveKind.STRING))
            element("cashOutButtonViewState", SwiftlyButtonViewState.serializer().descriptor)
            element("addPaypalDialogViewState", DialogViewStateSerializer.descriptor)
            element("cashOutErrorAlertViewState", InContentAlertViewStateSerializer.descriptor)
            element("findMoreDealsButtonViewState", SwiftlyButtonViewState.serializer().descriptor)
            element("editPaypalEmailViewState", SwiftlyRowViewStateSerializer.descriptor)
            element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: LanvoRaViewState) {
        encoder.encodeLanvoRaViewState(value)
    }

    /**
     * Decoding is unsupported, so this serializer works for output only.
     */
    override fun deserialize(decoder: Decoder): LanvoRaViewState {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

    // Only the elements belonging to the current content state are written.
    private fun Encoder.encodeLanvoRaViewState(
        value: LanvoRaViewState
    ): Unit = encodeStructure(descriptor) {
        // Elements 0, 1 and 15 are written for every variant and before any variant-specific
        // element. In formats that write in call order, commonScreenViewState at index 15
        // therefore comes before content fields with lower indices.
        encodeContentState(value.contentState)
        encodeCommonViewState(value.commonViewState)
        encodeCommonScreenViewState(value.commonScreenViewState)

        val contentState = value.contentState
        // Skeleton writes only element 2, Error only element 3, and CashOutSuccess elements 3 and
        // 13. Balance writes elements 2, 4 to 12 and 14. Elements not written for the active
        // variant are absent from the output, not null.
        when (contentState) {
            is ContentState.Skeleton -> {
                encodeExpiringSoonSectionViewState(contentState.expiringSoonSectionViewState)
            }
            is ContentState.Error -> {
                encodeEmptyStateViewState(contentState.emptyStateViewState)
            }
            is ContentState.Balance -> {
                encodeBalanceText(contentState.balanceText)
                encodeExpiringSoonAmountText(contentState.expiringSoonAmountText)
                encodeExpiringSoonDateText(contentState.expiringSoonDateText)
                encodeAddPaypalAlertViewState(contentState.addPaypalAlertViewState)
                encodeShowExpiringSoonEmptyState(contentState.showExpiringSoonEmptyState)
                encodeExpiringSoonEmptyStateString(contentState.expiringSoonEmptyStateString)
                // Balance reuses element 2, the same slot Skeleton writes, so
                // expiringSoonSectionViewState is read the same way in both variants.
                encodeExpiringSoonSectionViewState(contentState.expiringSoonSectionViewState)
                encodeCashOutButtonViewState(contentState.cashOutButtonViewState)
                // The dialog and the toast come from commonViewState, not from the Balance
                // variant, yet they are written only while the content is Balance. In the other
                // variants these elements are left out even when commonViewState holds them.
                encodeAddPaypalDialogViewState(value.commonViewState.dialogViewState)
                encodeCashOutErrorAlertViewState(value.commonViewState.toastAlertViewState)
                encodeEditPaypalEmailViewState(contentState.editPaypalEmailViewState)
            }
            is ContentState.CashOutSuccess -> {
                encodeEmptyStateViewState(contentState.emptyStateViewState)
                encodeFindMoreDealsButtonViewState(contentState.findMoreDealsButtonViewState)
            }
        }
    }

    // Writes the name of the content state as the content type.
    private fun CompositeEncoder.encodeContentState(
        contentState: ContentState,
    ): Unit = encodeStringElement(
        descriptor,
        0,
        when (contentState) {
            is ContentState.Balance -> "Balance"
            is ContentState.CashOutSuccess -> "CashOutSuccess"
            is ContentState.Error -> "Error"
            is ContentState.Skeleton -> "Skeleton"
        }
    )

    private fun CompositeEncoder.encodeCommonViewState(
        commonViewState: CommonViewState,
    ): Unit = encodeSerializableElement(descriptor, 1, CommonViewStateSerializer, commonViewState)

    private fun CompositeEncoder.encodeCommonScreenViewState(
        commonScreenViewState: CommonScreenViewState,
    ): Unit = encodeSerializableElement(descriptor, 15, CommonScreenViewStateSerializer, commonScreenViewState)

    /**
     * Called from both the Skeleton and Balance branches; it writes element 2 through
     * SwiftlySectionViewStateSerializer.
     */
    private fun CompositeEncoder.encodeExpiringSoonSectionViewState(
        expiringSoonSectionViewState: SwiftlySectionViewState,
    ): Unit = encodeSerializableElement(descriptor, 2, SwiftlySectionViewStateSerializer, expiringSoonSectionViewState)

    private fun CompositeEncoder.encodeEmptyStateViewState(
        emptyStateViewState: SwiftlyEmptyStateViewState,
    ): Unit = encodeSerializableElement(descriptor, 3, EmptyStateViewStateSerializer, emptyStateViewState)

    /**
     * The balance text is non-null, so the Balance branch always writes it, unlike the two
     * expiring-soon texts after it.
     */
    private fun CompositeEncoder.encodeBalanceText(
        balanceText: String,
    ): Unit = encodeStringElement(descriptor, 4, balanceText)

    /**
     * A null amount text skips the let, so index 5 is omitted. The same pattern applies to the
     * date text (6), the alert (7), the cash-out button (10), the dialog (11), the toast alert
     * (12) and the edit row (14).
     */
    private fun CompositeEncoder.encodeExpiringSoonAmountText(
        expiringSoonAmountText: String?
    ) = expiringSoonAmountText?.let { encodeStringElement(descriptor, 5, expiringSoonAmountText) }

    private fun CompositeEncoder.encodeExpiringSoonDateText(
        expiringSoonDateText: String?
    ) = expiringSoonDateText?.let { encodeStringElement(descriptor, 6, expiringSoonDateText) }

    private fun CompositeEncoder.encodeAddPaypalAlertViewState(
        addPaypalAlertViewState: InContentAlertViewState?
    ) = addPaypalAlertViewState?.let {
        encodeSerializableElement(descriptor, 7, InContentAlertViewStateSerializer, addPaypalAlertViewState)
    }

    /**
     * The flag is written even when false, so index 8 is always present for Balance.
     */
    private fun CompositeEncoder.encodeShowExpiringSoonEmptyState(
        showExpiringSoonEmptyState: Boolean
    ): Unit = encodeBooleanElement(descriptor, 8, showExpiringSoonEmptyState)

    /**
     * The string is non-null, so it is written whether showExpiringSoonEmptyState is true or
     * false.
     */
    private fun CompositeEncoder.encodeExpiringSoonEmptyStateString(
        expiringSoonEmptyStateString: String
    ): Unit = encodeStringElement(descriptor, 9, expiringSoonEmptyStateString)

    private fun CompositeEncoder.encodeCashOutButtonViewState(
        cashOutButtonViewState: SwiftlyButtonViewState?
    ) = cashOutButtonViewState?.let {
        encodeSerializableElement(descriptor, 10, ButtonViewStateSerializer, cashOutButtonViewState)
    }

    private fun CompositeEncoder.encodeAddPaypalDialogViewState(
        addPaypalDialogViewState: SwiftlyDialogViewState?
    ) = addPaypalDialogViewState?.let {
        encodeSerializableElement(descriptor, 11, DialogViewStateSerializer, addPaypalDialogViewState)
    }

    private fun CompositeEncoder.encodeCashOutErrorAlertViewState(
        cashOutErrorAlertViewState: ToastAlertViewState?
    ) = cashOutErrorAlertViewState?.let {
        encodeSerializableElement(descriptor, 12, AlertViewStateSerializer, cashOutErrorAlertViewState)
    }

    /**
     * The button is non-null in CashOutSuccess, so element 13 is always written for that variant.
     */
    private fun CompositeEncoder.encodeFindMoreDealsButtonViewState(
        findMoreDealsButtonViewState: SwiftlyButtonViewState
    ): Unit = encodeSerializableElement(descriptor, 13, ButtonViewStateSerializer, findMoreDealsButtonViewState)

    /**
     * Unlike the other nullable helpers, this let passes it, which refers to the same non-null
     * row.
     */
    private fun CompositeEncoder.encodeEditPaypalEmailViewState(
        editPaypalEmailViewState: SwiftlyRowViewState?
    ) = editPaypalEmailViewState?.let { encodeSerializableElement(descriptor, 14, SwiftlyRowViewStateSerializer, it) }
}
