/*
 * Encodes a camera permission screen's state into five elements: the shared common view state, the
 * scan dialog state and three booleans. serialize hands each field to a private CompositeEncoder
 * extension that pins it to one descriptor index, and calls them in index order 0 to 4. Decoding
 * is not supported.
 */
package app.bralevo.serializers

import app.serializers.CommonViewStateSerializer
import app.serializers.SwiftlyScanViewStateSerializer
import com.caltano.platform.feature.bralevo.presentation.permission.CameraPermissionViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.scan.SwiftlyScanViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object CameraPermissionViewStateSerializer : KSerializer<CameraPermissionViewState> {
    /**
     * Indices come from this order, and each write helper below hard-codes one of them, so the two
     * must stay in step.
     */
    override val descriptor = buildClassSerialDescriptor("CameraPermissionViewState", CameraPermissionViewState.serializer().descriptor) {
        element("commonViewState", CommonViewStateSerializer.descriptor)
        element("cameraPermissionDialog", SwiftlyScanViewStateSerializer.descriptor)
        element("shouldShowDialog", Boolean.serializer().descriptor)
        element("isPrepared", Boolean.serializer().descriptor)
        element("shouldShowCameraAccessRequiredDialog", Boolean.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: CameraPermissionViewState) {
        // Calls run in ascending index order, matching the descriptor.
        encoder.encodeStructure(descriptor) {
            writeCommonViewState(value.commonViewState)
            writeCameraPermissionDialog(value.cameraPermissionDialog)
            writeShouldShowDialog(value.shouldShowDialog)
            writeIsPrepared(value.isPrepared)
            writeShouldShowCameraAccessRequiredDialog(value.shouldShowCameraAccessRequiredDialog)
        }
    }
    /**
     * Delegates the dialog to SwiftlyScanViewStateSerializer at index 1, the same serializer whose
     * descriptor element 1 declares.
     */
    private fun CompositeEncoder.writeCameraPermissionDialog(value: SwiftlyScanViewState) = encodeSerializableElement(
        descriptor,
        1,
        SwiftlyScanViewStateSerializer,
        value,
    )

    /**
     * The nested common view state goes to index 0 through the shared CommonViewStateSerializer.
     */
    private fun CompositeEncoder.writeCommonViewState(value: com.caltano.platform.framework.mvi.CommonViewState) =
        encodeSerializableElement(
            descriptor,
            0,
            CommonViewStateSerializer,
            value,
        )

    /**
     * The three boolean flags take indices 2, 3 and 4 in this helper and the next two.
     */
    private fun CompositeEncoder.writeShouldShowDialog(value: Boolean) = encodeBooleanElement(
        descriptor,
        2,
        value,
    )

    private fun CompositeEncoder.writeIsPrepared(value: Boolean) = encodeBooleanElement(
        descriptor,
        3,
        value,
    )

    private fun CompositeEncoder.writeShouldShowCameraAccessRequiredDialog(value: Boolean) = encodeBooleanElement(
        descriptor,
        4,
        value,
    )

    /**
     * Decoding is rejected with NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): CameraPermissionViewState = throw NotImplementedError("Deserialization is not supported.")
}
