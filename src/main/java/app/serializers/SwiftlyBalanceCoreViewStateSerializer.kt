/*
 * Writes SwiftlyBalanceCoreViewState as a five-element structure and hands the nested text and
 * style values to their own serializers; deserializing always throws. serialize calls one helper
 * per element, in index order. Output keys come from the descriptor rather than from property
 * names, so titleViewState appears as "titleText" and subtitleViewState appears as "subtitleText".
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyBalanceCoreStyle
import com.caltano.platform.ui.componentCore.SwiftlyBalanceCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlyBalanceCoreViewStateSerializer :
    KSerializer<SwiftlyBalanceCoreViewState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyBalanceCoreViewState",
            SwiftlyBalanceCoreViewState.serializer().descriptor,
        ) {
            // The indices are id 0, titleText 1, subtitleText 2, isSkeleton 3 and style 4; the
            // helpers below hard-code these numbers.
            element<String>("id")
            element("titleText", SwiftlyTextViewStateSerializer.descriptor)
            element("subtitleText", SwiftlyTextViewStateSerializer.descriptor)
            element<Boolean>("isSkeleton")
            element("style", SwiftlyBalanceCoreStyleSerializer.descriptor)
        }

    override fun serialize(encoder: Encoder, value: SwiftlyBalanceCoreViewState) {
        encoder.encodeStructure(descriptor) {
            // Only id, isSkeleton and style are written on every call; title and subtitle appear
            // only when they are non-null.
            encodeId(value.id)
            encodeTitle(value.titleViewState)
            encodeSubtitle(value.subtitleViewState)
            encodeSkeleton(value.isSkeleton)
            // The style element nests whatever SwiftlyBalanceCoreStyleSerializer writes, including
            // its "type" tag.
            encodeStyle(value.style)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyBalanceCoreViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")

    private fun CompositeEncoder.encodeId(id: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = id,
        )
    }

    /**
     * A null title is skipped entirely rather than written as null, so its key is missing from the
     * output; the subtitle helper below follows the same rule.
     */
    private fun CompositeEncoder.encodeTitle(state: SwiftlyTextViewState?) {
        if (state != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = SwiftlyTextViewStateSerializer,
                value = state,
            )
        }
    }

    private fun CompositeEncoder.encodeSubtitle(state: SwiftlyTextViewState?) {
        if (state != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = SwiftlyTextViewStateSerializer,
                value = state,
            )
        }
    }

    private fun CompositeEncoder.encodeSkeleton(value: Boolean) {
        encodeBooleanElement(
            descriptor = descriptor,
            index = 3,
            value = value,
        )
    }

    private fun CompositeEncoder.encodeStyle(style: SwiftlyBalanceCoreStyle) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = 4,
            serializer = SwiftlyBalanceCoreStyleSerializer,
            value = style,
        )
    }
}
