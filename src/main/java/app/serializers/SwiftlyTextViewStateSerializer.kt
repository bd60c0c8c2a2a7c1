/*
 * Writes a SwiftlyTextViewState as five elements in index order 0 to 4: id, display text,
 * typography name, color name and skeleton flag. The text is not taken as stored; serialize
 * resolves semanticText through a StringProvider, which is fetched from the global Koin context
 * each time formatter is read. Koin must therefore be started with a StringProvider bound before
 * anything is serialized. Decoding throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.koin.core.context.GlobalContext
import app.strings.StringProvider

object SwiftlyTextViewStateSerializer : KSerializer<SwiftlyTextViewState> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("SwiftlyTextViewState", SwiftlyTextViewState.serializer().descriptor) {
            buildDescriptor()
        }

    override fun serialize(encoder: Encoder, value: SwiftlyTextViewState) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)                                       // id
        // The resolved string, not the semantic value, is written, so the output depends on the
        // StringProvider in the Koin context at the moment of serialization.
        composite.encodeStringElement(descriptor, 1, formatter.resolve(value.semanticText))           // text
        composite.encodeStringElement(descriptor, 2, value.typography.name)                          // typography
        // The color is written by name through writeText, which puts it at index 3, between
        // typography and skeleton.
        val toneName = value.color.name
        writeText(composite, toneName)
        // skeleton is index 4 and uses the built-in Boolean descriptor, matching
        // encodeBooleanElement.
        composite.encodeBooleanElement(descriptor, 4, value.skeleton)     // skeleton
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SwiftlyTextViewState =
        throw NotImplementedError("Deserialization is not supported.")

    // Writes the color element.
    private fun writeText(composite: CompositeEncoder, value: String) {
        composite.encodeStringElement(descriptor, 3, value)                                          // color
    }

    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("text", PrimitiveSerialDescriptor("text", PrimitiveKind.STRING))
        element("typography", PrimitiveSerialDescriptor("text", PrimitiveKind.STRING))
        element("color", PrimitiveSerialDescriptor("color", PrimitiveKind.STRING))
        element("skeleton", Boolean.serializer().descriptor)
    }

    /**
     * A custom getter with no backing field, so the lookup runs on every read and nothing is
     * cached. GlobalContext.get() throws if Koin has not been started.
     */
    private val formatter: StringProvider
        get() = GlobalContext.get().get<StringProvider>()
}
