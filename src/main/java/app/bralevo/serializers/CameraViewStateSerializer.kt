/*
 * Encodes the whole camera screen state by handing each field to its own component serializer
 * inside one structure. Three fields are always written; the eight nullable ones are written only
 * when present, so a null field leaves its index absent from the output rather than writing a
 * null. Decoding is not supported.
 */
package app.bralevo.serializers

import app.serializers.AlertViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.DialogViewStateSerializer
import app.serializers.SwiftlyBottomSheetViewStateSerializer
import com.caltano.platform.feature.bralevo.presentation.camera.CameraViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import serializers.CameraTipSerializer
import serializers.IconButtonStackSerializer

object CameraViewStateSerializer : KSerializer<CameraViewState> {
    /**
     * The eleven elements fix indices 0 to 10, and the serialize calls below repeat each index by
     * hand. The button stack and the back button share IconButtonStackSerializer but keep separate
     * indices 3 and 5.
     */
    override val descriptor = buildClassSerialDescriptor("CameraViewState", CameraViewState.serializer().descriptor) {
        element("commonViewState", CommonViewStateSerializer.descriptor)
        element("cameraShutterButton", CameraShutterButtonViewStateSerializer.descriptor)
        element("cameraActionButton", CameraActionButtonViewStateSerializer.descriptor)
        element("cameraButtonStack", IconButtonStackSerializer.descriptor)
        element("cameraThumbnails", GalleryThumbnailsViewStateSerializer.descriptor)
        element("cameraBackButton", IconButtonStackSerializer.descriptor)
        element("cameraTip", CameraTipSerializer.descriptor)
        element("cameraToastAlertViewState", AlertViewStateSerializer.descriptor)
        element("cameraDiscardCaptureDialog", DialogViewStateSerializer.descriptor)
        element("cameraHelpSheetViewState", SwiftlyBottomSheetViewStateSerializer.descriptor)
        element("cameraHelpSheetContentViewState", InstructionListViewStateSerializer.descriptor)
    }

    override fun serialize(
        encoder: Encoder,
        value: CameraViewState,
    ) {
        // Elements are written in index order, though nullable ones may be skipped.
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
            // Null fields are skipped via let: for example, if only cameraShutterButton and
            // cameraTip are null, the written indices are 0, 2, 3, 4, 5, 7, 8, 9 and 10.
            value.cameraShutterButton?.let { encodeSerializableElement(descriptor, 1, CameraShutterButtonViewStateSerializer, it) }
            value.cameraActionButton?.let { encodeSerializableElement(descriptor, 2, CameraActionButtonViewStateSerializer, it) }
            // Index 3 is non-null in the state and written every time.
            encodeSerializableElement(descriptor, 3, IconButtonStackSerializer, value.cameraButtonStack)
            value.cameraThumbnails?.let { encodeSerializableElement(descriptor, 4, GalleryThumbnailsViewStateSerializer, it) }
            encodeSerializableElement(descriptor, 5, IconButtonStackSerializer, value.cameraBackButton)
            value.cameraTip?.let { encodeSerializableElement(descriptor, 6, CameraTipSerializer, it) }
            value.cameraToastAlertViewState?.let { encodeSerializableElement(descriptor, 7, AlertViewStateSerializer, it) }
            value.cameraDiscardCaptureDialog?.let { encodeSerializableElement(descriptor, 8, DialogViewStateSerializer, it) }
            value.cameraHelpSheetViewState?.let { encodeSerializableElement(descriptor, 9, SwiftlyBottomSheetViewStateSerializer, it) }
            // The help sheet content uses InstructionListViewStateSerializer, separate from the
            // sheet container at index 9.
            value.cameraHelpSheetContentViewState?.let { encodeSerializableElement(descriptor, 10, InstructionListViewStateSerializer, it) }
        }
    }

    /**
     * Decoding throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): CameraViewState = throw NotImplementedError("Deserialization is not supported.")
}
