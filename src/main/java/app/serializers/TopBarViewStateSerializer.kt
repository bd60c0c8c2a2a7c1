/*
 * Encodes the two SwiftlyTopBarViewState variants into a five-element structure whose first
 * element is a type string naming the variant. serialize always writes type and id, and only a
 * Simple value adds the title, the back button flag and the back button style. Each small writer
 * helper targets one fixed element index and writes nothing when given null.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState.Simple
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState.WithLogo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object TopBarViewStateSerializer : KSerializer<SwiftlyTopBarViewState> {

    /**
     * The element order sets the indices the writer helpers use: type 0, id 1, title 2, backButton
     * 3, backButtonStyle 4.
     */
    private val DESCRIPTOR = buildClassSerialDescriptor(
        "SwiftlyTopBarViewState",
        SwiftlyTopBarViewState.serializer().descriptor,
    ) {
        element("type", String.serializer().descriptor)
        element("id", String.serializer().descriptor)
        element("title", String.serializer().descriptor)
        element("backButton", Boolean.serializer().descriptor)
        element("backButtonStyle", String.serializer().descriptor)
    }

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun serialize(encoder: Encoder, value: SwiftlyTopBarViewState) {
        encoder.encodeStructure(descriptor) {
            writeType(value)
            writeId(value.id)
            // A WithLogo value therefore produces only elements 0 and 1, while a Simple value
            // produces up to all five.
            when (value) {
                is WithLogo -> {
                    // no additional logic for WithLogo
                }

                is Simple -> {
                    writeTitle(value.title)
                    writeBackButton(value.backButton)
                    // The style enum is written by its constant name.
                    writeBackButtonStyle(value.backButtonStyle.name)
                }
            }
        }
    }

    /**
     * Always throws, so this serializer can only encode.
     */
    override fun deserialize(decoder: Decoder): SwiftlyTopBarViewState {
        throw UnsupportedOperationException("Deserialization is not supported")
    }

    /**
     * Maps the variant to its discriminator string, Simple or WithLogo. The when expression needs
     * no else branch because it covers both subtypes, and a null value writes nothing.
     */
    private fun CompositeEncoder.writeType(value: SwiftlyTopBarViewState?) {
        value?.let {
            encodeStringElement(
                descriptor,
                0,
                when (it) {
                    is Simple -> "Simple"
                    is WithLogo -> "WithLogo"
                }
            )
        }
    }

    private fun CompositeEncoder.writeId(value: String) {
        encodeStringElement(descriptor, 1, value)
    }

    /**
     * The title, back button and style helpers take nullable values and leave their element out
     * when given null.
     */
    private fun CompositeEncoder.writeTitle(value: String?) {
        value?.let { encodeStringElement(descriptor, 2, it) }
    }

    private fun CompositeEncoder.writeBackButton(value: Boolean?) {
        value?.let { encodeBooleanElement(descriptor, 3, it) }
    }

    private fun CompositeEncoder.writeBackButtonStyle(value: String?) {
        value?.let { encodeStringElement(descriptor, 4, it) }
    }

}
