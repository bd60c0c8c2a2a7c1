/*
 * Writes a BottomSheetContentWrapper as a four-element structure of brand image, title headline,
 * content and call-to-action button, handing each property to its own serializer. Reading one back
 * throws. The descriptor's element order fixes the indices that serialize writes, so the two must
 * change together.
 */
package app.loyalty.serializers

import app.serializers.HeadlineViewStateSerializer
import app.serializers.SwiftlyImageViewStateSerializer
import app.serializers.SwiftlyTextViewStateSerializer
import app.serializers.ButtonViewStateSerializer
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object BottomSheetContentWrapperSerializer : KSerializer<BottomSheetContentWrapper> {

    /**
     * Elements are registered in order, giving brandImage index 0 through ctaButton index 3. The
     * serial name is the class's simple name.
     */
    override val descriptor = buildClassSerialDescriptor(
        serialName = BottomSheetContentWrapper::class.simpleName.toString(),
        BottomSheetContentWrapper.serializer().descriptor,
    ) {
        SwiftlyImageViewStateSerializer.descriptor.let { element("brandImage", it) }
        SwiftlyHeadlineViewState.serializer().descriptor.let { element("titleHeadline", it) }
        SwiftlyTextViewStateSerializer.descriptor.let { element("content", it) }
        ButtonViewStateSerializer.descriptor.let { element("ctaButton", it) }
    }

    override fun deserialize(decoder: Decoder): BottomSheetContentWrapper {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: BottomSheetContentWrapper) {
        // beginStructure and endStructure bracket the element writes. Every element is written
        // unconditionally, so the output always carries all four fields.
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, SwiftlyImageViewStateSerializer, value.brandImage)
            encodeSerializableElement(descriptor, 1, HeadlineViewStateSerializer, value.titleHeadline)
            encodeSerializableElement(descriptor, 2, SwiftlyTextViewStateSerializer, value.content)
            encodeSerializableElement(descriptor, 3, ButtonViewStateSerializer, value.ctaButton)
            endStructure(descriptor)
        }
    }
}
