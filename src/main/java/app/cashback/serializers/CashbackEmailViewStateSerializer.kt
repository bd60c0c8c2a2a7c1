/*
 * Turns a CashbackEmailViewState into a seven-element structured record for any
 * kotlinx.serialization format, in one direction only: serialize builds the structure and
 * deserialize always throws UnsupportedOperationException. The descriptor fixes each element's
 * name and index. Each private CompositeEncoder helper writes one property at the index its
 * element was declared with, and hands nested view states to the shared serializers in
 * app.serializers. The two nullable parts, the top bar and the full-screen error, are left out of
 * the output when null rather than written as null.
 */
package app.cashback.serializers

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

import app.serializers.ButtonViewStateSerializer
import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.SwiftlyTextInputViewStateSerializer
import app.serializers.TopBarViewStateSerializer

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.cashback.account.email.CashbackEmailViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState

@OptIn(ExperimentalSerializationApi::class)
internal object CashbackEmailViewStateSerializer : KSerializer<CashbackEmailViewState> {
    /**
     * Element indices come from declaration order, so contentTitle is index 2 and
     * commonScreenViewState is index 6. The helpers below hard-code these numbers, so inserting or
     * reordering an element here means renumbering every matching helper call.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CashbackEmailViewState", CashbackEmailViewState.serializer().descriptor) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("topBarViewState", TopBarViewStateSerializer.descriptor)
            element("contentTitle", String.serializer().descriptor)
            element("textInputViewState", SwiftlyTextInputViewStateSerializer.descriptor)
            element("saveButtonViewState", ButtonViewStateSerializer.descriptor)
            element("fullScreenErrorViewState", EmptyStateViewStateSerializer.descriptor)
            element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: CashbackEmailViewState) {
        encoder.encodeCashbackEmailViewState(value)
    }

    /**
     * Any attempt to decode this type fails, so this serializer can only be used for output.
     */
    override fun deserialize(decoder: Decoder): CashbackEmailViewState {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

    private fun Encoder.encodeCashbackEmailViewState(
        value: CashbackEmailViewState
    ): Unit = encodeStructure(descriptor) {
        encodeCommonViewState(value.commonViewState)
        // The top bar is read from inside commonScreenViewState but written as its own element at
        // index 1, separately from element 6, which is written last. Formats that emit elements as
        // they are encoded list them in this call order.
        encodeTopBarViewState(value.commonScreenViewState.topBarViewState)
        encodeContentTitle(value.contentTitle)
        encodeTextInputViewState(value.textInputViewState)
        encodeSaveButtonViewState(value.saveButtonViewState)
        encodeFullScreenErrorViewState(value.fullScreenErrorViewState)
        encodeCommonScreenViewState(value.commonScreenViewState)
    }

    private fun CompositeEncoder.encodeCommonViewState(
        commonViewState: CommonViewState,
    ): Unit = encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, commonViewState)

    private fun CompositeEncoder.encodeCommonScreenViewState(
        commonScreenViewState: CommonScreenViewState,
    ): Unit = encodeSerializableElement(descriptor, 6, CommonScreenViewStateSerializer, commonScreenViewState)

    /**
     * The let makes the result Unit? rather than Unit: a null top bar skips the block, so index 1
     * is absent from the output.
     */
    private fun CompositeEncoder.encodeTopBarViewState(
        topBarViewState: SwiftlyTopBarViewState?
    ) = topBarViewState?.let { encodeSerializableElement(descriptor, 1, TopBarViewStateSerializer, topBarViewState) }

    private fun CompositeEncoder.encodeContentTitle(
        contentTitleViewState: String,
    ): Unit = encodeStringElement(descriptor, 2, contentTitleViewState)

    private fun CompositeEncoder.encodeTextInputViewState(
        textInputViewState: SwiftlyTextInputViewState,
    ): Unit = encodeSerializableElement(descriptor, 3, SwiftlyTextInputViewStateSerializer, textInputViewState)

    private fun CompositeEncoder.encodeSaveButtonViewState(
        saveButtonViewState: SwiftlyButtonViewState,
    ): Unit = encodeSerializableElement(descriptor, 4, ButtonViewStateSerializer, saveButtonViewState)

    /**
     * Follows the same null rule as the top bar: with no full-screen error, index 5 is never
     * written.
     */
    private fun CompositeEncoder.encodeFullScreenErrorViewState(
        fullScreenErrorViewState: SwiftlyEmptyStateViewState?
    ) = fullScreenErrorViewState?.let {
        encodeSerializableElement(descriptor, 5, EmptyStateViewStateSerializer, fullScreenErrorViewState)
    }
}
