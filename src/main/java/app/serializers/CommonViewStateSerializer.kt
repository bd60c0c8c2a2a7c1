/*
 * Encodes a CommonViewState as a structure of five elements: the load state, then the optional
 * display error, toast alert, dialog and bottom sheet. Each element is handed to its own
 * serializer. serialize calls one private helper per element in descriptor order, and each helper
 * writes at a fixed index. Only encoding is supported, and deserialize always throws.
 */
package app.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import com.caltano.platform.framework.mvi.CommonViewState

object CommonViewStateSerializer : KSerializer<CommonViewState> {

    /**
     * Element indices 0 to 4 follow the order of these element calls, and the helpers hard-code
     * them, so adding or reordering an element means updating them too.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("CommonViewState", CommonViewState.serializer().descriptor) {
            element("loadState", LoadStateSerializer.descriptor)
            element("commonDisplayError", CommonDisplayErrorSerializer.descriptor)
            element("toastAlertViewState", AlertViewStateSerializer.descriptor)
            element("dialogViewState", DialogViewStateSerializer.descriptor)
            element("bottomSheetViewState", SwiftlyBottomSheetViewStateSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: CommonViewState) {
        encoder.encodeStructure(descriptor) {
            encodeLoadState(value)
            encodeCommonDisplayError(value)
            encodeToastAlertViewState(value)
            encodeDialogViewState(value)
            encodeBottomSheetViewState(value)
        }
    }

    override fun deserialize(decoder: Decoder): CommonViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    /**
     * The load state is written unconditionally, so element 0 is present in every output.
     */
    private fun CompositeEncoder.encodeLoadState(value: CommonViewState) {
        encodeSerializableElement(descriptor, 0, LoadStateSerializer, value.dataLoadState)
    }

    /**
     * A null value is skipped rather than encoded as null, so a missing key means there is no
     * error; the toast, dialog and bottom sheet helpers below follow the same pattern for their
     * elements.
     */
    private fun CompositeEncoder.encodeCommonDisplayError(value: CommonViewState) {
        value.commonDisplayError?.let {
            encodeSerializableElement(descriptor, 1, CommonDisplayErrorSerializer, it)
        }
    }

    private fun CompositeEncoder.encodeToastAlertViewState(value: CommonViewState) {
        value.toastAlertViewState?.let {
            encodeSerializableElement(descriptor, 2, AlertViewStateSerializer, it)
        }
    }

    private fun CompositeEncoder.encodeDialogViewState(value: CommonViewState) {
        value.dialogViewState?.let {
            encodeSerializableElement(descriptor, 3, DialogViewStateSerializer, it)
        }
    }

    private fun CompositeEncoder.encodeBottomSheetViewState(value: CommonViewState) {
        value.bottomSheetViewState?.let {
            encodeSerializableElement(descriptor, 4, SwiftlyBottomSheetViewStateSerializer, it)
        }
    }
}
