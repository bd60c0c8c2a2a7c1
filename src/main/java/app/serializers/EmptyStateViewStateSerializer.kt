/*
 * Writes an empty-state view state as five string elements, turning its text states into plain
 * strings through a StringProvider fetched from Koin. serialize hands off to encode, which writes
 * the id, the icon and its foreground color via toString(), then the resolved title and body text,
 * and closes the structure. buildDescriptor names those five indices, so the two must change
 * together.
 */
package app.serializers

import app.strings.StringProvider
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.koin.core.context.GlobalContext

internal object EmptyStateViewStateSerializer : KSerializer<SwiftlyEmptyStateViewState> {
  // Looked up from the Koin root scope on every access.
  private val textResolver: StringProvider
    get() = GlobalContext.get().get<StringProvider>()

  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor(
      serialName = "SwiftlyEmptyStateViewState",
      typeParameters = *arrayOf(SwiftlyEmptyStateViewState.serializer().descriptor),
      builderAction = { buildDescriptor() },
    )

  /**
   * Decoding always throws; this serializer is write-only.
   */
  override fun deserialize(decoder: Decoder): SwiftlyEmptyStateViewState {
    throw NotImplementedError("Deserialization is not supported.")
  }

  override fun serialize(encoder: Encoder, value: SwiftlyEmptyStateViewState) {
    encode(encoder, value)
  }

  fun encode(
    encoder: Encoder,
    value: SwiftlyEmptyStateViewState,
  ) = with(
    encoder.beginStructure(descriptor),
  ) {
    encodeStringElement(
      descriptor = descriptor,
      index = 0,
      value = value.id,
    )
    encodeStringElement(
      descriptor = descriptor,
      index = 1,
      value = value.iconState.icon.toString(),
    )
    encodeStringElement(
      descriptor = descriptor,
      index = 2,
      value = value.iconState.foregroundColor.toString(),
    )
    // A missing title state or semantic text yields an empty string, so index 3 is still written
    // rather than skipped.
    encodeStringElement(
      descriptor = descriptor,
      index = 3,
      value = value.titleState?.semanticText?.let { textResolver.resolve(it) }.orEmpty(),
    )
    // Both text resolutions go through textResolver, so Koin must be started before encode runs,
    // since GlobalContext.get() throws otherwise.
    encodeStringElement(
      descriptor = descriptor,
      index = 4,
      value = textResolver.resolve(value.textState.semanticText),
    )
    endStructure(descriptor)
  }

  private fun ClassSerialDescriptorBuilder.buildDescriptor() {
    element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
    element("icon", PrimitiveSerialDescriptor("icon", PrimitiveKind.STRING))
    element("iconColor", PrimitiveSerialDescriptor("iconColor", PrimitiveKind.STRING))
    element("title", PrimitiveSerialDescriptor("title", PrimitiveKind.STRING))
    element("text", PrimitiveSerialDescriptor("text", PrimitiveKind.STRING))
  }
}
