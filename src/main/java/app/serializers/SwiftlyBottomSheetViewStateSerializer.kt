/*
 * Writes SwiftlyBottomSheetViewState as an id plus an optional title, with one helper per element
 * in index order; reading is not supported.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlyBottomSheetViewStateSerializer :
    KSerializer<SwiftlyBottomSheetViewState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyBottomSheetViewState",
            SwiftlyBottomSheetViewState.serializer().descriptor,
        ) {
            // id is index 0 and title is index 1, and both are described as plain strings.
            element("id", String.serializer().descriptor)
            element("title", String.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: SwiftlyBottomSheetViewState) {
        encoder.encodeStructure(descriptor) {
            encodeId(value.id)
            encodeTitle(value.title)
        }
    }

    /**
     * This throws NotImplementedError, which is an Error rather than an Exception, so a catch
     * block for Exception will not stop it.
     */
    override fun deserialize(decoder: Decoder): SwiftlyBottomSheetViewState =
        throw NotImplementedError("Deserialization is not supported.")

    private fun CompositeEncoder.encodeId(id: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = id,
        )
    }

    /**
     * A null title writes nothing, so only the id is left; for example, an id of "sheet" with no
     * title gives a structure with a single element.
     */
    private fun CompositeEncoder.encodeTitle(title: String?) {
        if (title != null) {
            encodeStringElement(
                descriptor = descriptor,
                index = 1,
                value = title,
            )
        }
    }
}
