/*
 * Writes a QuanoTiaListBottomSheetContentWrapper as four elements, the brand image, title
 * headline, text content and call-to-action button, each passed to a shared serializer from
 * app.serializers. The descriptor lists the element names in the same order as the indices 0 to 3
 * used in serialize, so a new field needs both an element entry and a write at the next index.
 */
package app.dealcard

import app.serializers.ButtonViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import app.serializers.SwiftlyImageViewStateSerializer
import app.serializers.SwiftlyTextViewStateSerializer
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListBottomSheetContentWrapper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object QuanoTiaListBottomSheetContentWrapperSerializer : KSerializer<QuanoTiaListBottomSheetContentWrapper> {
    override val descriptor =
        buildClassSerialDescriptor(
            "QuanoTiaListBottomSheetContentWrapper",
            QuanoTiaListBottomSheetContentWrapper.serializer().descriptor,
        ) {
            element("brandImage", SwiftlyImageViewStateSerializer.descriptor)
            element("titleHeadline", SwiftlyHeadlineViewState.serializer().descriptor)
            element("content", SwiftlyTextViewStateSerializer.descriptor)
            element("ctaButton", ButtonViewStateSerializer.descriptor)
        }

    /**
     * Any decode attempt fails with UnsupportedOperationException, so this serializer serves
     * output only.
     */
    override fun deserialize(decoder: Decoder) =
        throw UnsupportedOperationException("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: QuanoTiaListBottomSheetContentWrapper,
    ) {
        // All four elements are written with no null check, then endStructure closes the structure
        // opened by beginStructure.
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, SwiftlyImageViewStateSerializer, value.brandImage)
            encodeSerializableElement(descriptor, 1, HeadlineViewStateSerializer, value.titleHeadline)
            encodeSerializableElement(descriptor, 2, SwiftlyTextViewStateSerializer, value.content)
            encodeSerializableElement(descriptor, 3, ButtonViewStateSerializer, value.ctaButton)
            endStructure(descriptor)
        }
    }
}
