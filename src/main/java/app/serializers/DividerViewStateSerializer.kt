/*
 * Writes a divider view state as a flat, write-only structure of four string elements: its id,
 * plus the orientation, thickness and stroke style rendered with toString(). serialize hands off
 * to encode, which opens a structure on the class descriptor, writes indices 0 to 3 in order and
 * then closes it. buildDescriptor fixes the element names those indices map to.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object DividerViewStateSerializer : KSerializer<SwiftlyDividerViewState> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor(
      serialName = "SwiftlyDividerViewState",
      typeParameters = *arrayOf(SwiftlyDividerViewState.serializer().descriptor),
      builderAction = { buildDescriptor() },
    )

  /**
   * Decoding always throws, so this serializer can only be used for output.
   */
  override fun deserialize(decoder: Decoder): SwiftlyDividerViewState {
    throw NotImplementedError("Deserialization is not supported.")
  }

  override fun serialize(encoder: Encoder, value: SwiftlyDividerViewState) {
    encode(encoder, value)
  }

  /**
   * Each index passed to encodeStringElement must match the position of the same-named element in
   * buildDescriptor, and reordering only one side mislabels the output.
   */
  fun encode(
    encoder: Encoder,
    value: SwiftlyDividerViewState,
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
      value = value.orientation.toString(),
    )
    encodeStringElement(
      descriptor = descriptor,
      index = 2,
      value = value.thickness.toString(),
    )
    encodeStringElement(
      descriptor = descriptor,
      index = 3,
      value = value.strokeStyle.toString(),
    )
    endStructure(descriptor)
  }

  private fun ClassSerialDescriptorBuilder.buildDescriptor() {
    element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
    element("orientation", PrimitiveSerialDescriptor("orientation", PrimitiveKind.STRING))
    element("thickness", PrimitiveSerialDescriptor("thickness", PrimitiveKind.STRING))
    element("strokeStyle", PrimitiveSerialDescriptor("strokeStyle", PrimitiveKind.STRING))
  }
}
