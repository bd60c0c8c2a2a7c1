/*
 * Writes a headline view state as a flat string structure whose contents depend on the subtype.
 * encode first writes a type tag at index 0 and, for some subtypes, one extra string: TrailingIcon
 * adds the icon name at 3, WithFilterChip the chip state name at 4, and TrailingText the resolved
 * trailing text at 5. It then writes the id and the resolved title at 1 and 2 for every subtype
 * and closes the structure. Text is resolved through a StringProvider taken from Koin on each use.
 */
package app.serializers

import app.strings.StringProvider
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import org.koin.core.context.GlobalContext

internal object HeadlineViewStateSerializer : KSerializer<SwiftlyHeadlineViewState> {
  // Looked up from the Koin root scope on every access.
  private val textResolver: StringProvider
    get() = GlobalContext.get().get<StringProvider>()

  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor(
      serialName = "SwiftlyHeadlineViewState",
      typeParameters = *arrayOf(SwiftlyHeadlineViewState.serializer().descriptor),
      builderAction = { buildDescriptor() },
    )

  /**
   * Decoding always throws; this serializer is write-only.
   */
  override fun deserialize(decoder: Decoder): SwiftlyHeadlineViewState {
    throw NotImplementedError("Deserialization is not supported.")
  }

  override fun serialize(encoder: Encoder, value: SwiftlyHeadlineViewState) {
    encode(encoder, value)
  }

  fun encode(
    encoder: Encoder,
    value: SwiftlyHeadlineViewState,
  ) = with(
    encoder.beginStructure(descriptor),
  ) {
    // Each branch writes only its own tag and any extra field. A Simple headline, for example,
    // yields type, id and title, and leaves indices 3 to 5 unwritten.
    when (value) {
      is SwiftlyHeadlineViewState.Simple -> {
        encodeStringElement(
          descriptor,
          0,
          "Simple",
        )
      }
      is SwiftlyHeadlineViewState.Skeleton -> {
        encodeStringElement(
          descriptor,
          0,
          "Skeleton",
        )
      }
      is SwiftlyHeadlineViewState.TrailingIcon -> {
        encodeStringElement(
          descriptor,
          0,
          "TrailingIcon",
        )
        encodeStringElement(
          descriptor,
          3,
          value.trailingIcon.icon.name,
        )
      }
      is SwiftlyHeadlineViewState.TrailingText -> {
        encodeStringElement(
          descriptor,
          0,
          "TrailingText",
        )
        encodeStringElement(
          descriptor,
          5,
          textResolver.resolve(value.trailingText.semanticText),
        )
      }
      is SwiftlyHeadlineViewState.WithFilterChip -> {
        encodeStringElement(
          descriptor,
          0,
          "WithFilterChip",
        )
        encodeStringElement(
          descriptor,
          4,
          value.chipState.name,
        )
      }
      is SwiftlyHeadlineViewState.ViewAll -> {
        encodeStringElement(
          descriptor,
          0,
          "ViewAll",
        )
      }
    }
    // The common fields are written after the variant-specific ones, so indices reach the encoder
    // out of order, for example 0, 3, 1, 2 for TrailingIcon.
    encodeStringElement(
      descriptor = descriptor,
      index = 1,
      value = value.id,
    )
    // Title resolution needs Koin to be started, because GlobalContext.get() throws otherwise.
    encodeStringElement(
      descriptor = descriptor,
      index = 2,
      value = textResolver.resolve(value.titleText.semanticText),
    )
    endStructure(descriptor)
  }

  /**
   * Declaration order sets the indices used in encode: type 0, id 1, title 2, icon 3, chipState 4
   * and trailing 5.
   */
  private fun ClassSerialDescriptorBuilder.buildDescriptor() {
    element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
    element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
    element("title", PrimitiveSerialDescriptor("title", PrimitiveKind.STRING))
    element("icon", PrimitiveSerialDescriptor("icon", PrimitiveKind.STRING))
    element("chipState", PrimitiveSerialDescriptor("chipState", PrimitiveKind.STRING))
    element("trailing", PrimitiveSerialDescriptor("trailing", PrimitiveKind.STRING))
  }
}
