/*
 * Writes a horizontal action card as a six-element structure: a string id, nested image, title,
 * subtitle and button states each handed to their own serializer, and a boolean skeleton flag.
 * encode opens the structure and calls one private CompositeEncoder extension per field in index
 * order, each tied to a fixed index. buildDescriptor declares the element names and child
 * descriptors in that same order. Title and subtitle share SwiftlyTextViewStateSerializer and
 * differ only by index.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHActionCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object HActionCardViewStateSerializer : KSerializer<SwiftlyHActionCardViewState> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor(
      serialName = "SwiftlyHActionCardViewState",
      typeParameters = *arrayOf(SwiftlyHActionCardViewState.serializer().descriptor),
      builderAction = { buildDescriptor() },
    )

  /**
   * Decoding always throws; the serializer exists only to produce output.
   */
  override fun deserialize(decoder: Decoder): SwiftlyHActionCardViewState {
    throw NotImplementedError("Deserialization is not supported.")
  }

  override fun serialize(encoder: Encoder, value: SwiftlyHActionCardViewState) {
    encode(encoder, value)
  }

  /**
   * The helper calls run on the CompositeEncoder returned by beginStructure, and endStructure must
   * come last to close it. Each helper's index must line up with its element in buildDescriptor;
   * for example, encodeButton writes index 4, which is buttonViewState.
   */
  fun encode(
    encoder: Encoder,
    value: SwiftlyHActionCardViewState,
  ) =
    with(encoder.beginStructure(descriptor)) {
      encodeId(value.id)
      encodeImage(value.imageViewState)
      encodeTitle(value.titleViewState)
      encodeSubtitle(value.subtitleViewState)
      encodeButton(value.buttonViewState)
      encodeSkeleton(value.isSkeleton)
      endStructure(descriptor)
    }

  private fun CompositeEncoder.encodeId(id: String) {
    encodeStringElement(
      descriptor = descriptor,
      index = 0,
      value = id,
    )
  }

  private fun CompositeEncoder.encodeImage(state: SwiftlyImageViewState) {
    encodeSerializableElement(
      descriptor = descriptor,
      index = 1,
      value = state,
      serializer = SwiftlyImageViewStateSerializer,
    )
  }

  private fun CompositeEncoder.encodeTitle(state: SwiftlyTextViewState) {
    encodeSerializableElement(
      descriptor = descriptor,
      index = 2,
      value = state,
      serializer = SwiftlyTextViewStateSerializer,
    )
  }

  private fun CompositeEncoder.encodeSubtitle(state: SwiftlyTextViewState) {
    encodeSerializableElement(
      descriptor = descriptor,
      index = 3,
      value = state,
      serializer = SwiftlyTextViewStateSerializer,
    )
  }

  private fun CompositeEncoder.encodeButton(state: SwiftlyButtonViewState) {
    encodeSerializableElement(
      descriptor = descriptor,
      index = 4,
      value = state,
      serializer = ButtonViewStateSerializer,
    )
  }

  /**
   * The skeleton flag is written as a real boolean, not as a string.
   */
  private fun CompositeEncoder.encodeSkeleton(state: Boolean) {
    encodeBooleanElement(
      descriptor = descriptor,
      index = 5,
      value = state,
    )
  }

  private fun ClassSerialDescriptorBuilder.buildDescriptor() {
    element("id", String.serializer().descriptor)
    // Child descriptors come from the same serializers the helpers pass to
    // encodeSerializableElement, so the declared schema matches what is written.
    element("imageViewState", SwiftlyImageViewStateSerializer.descriptor)
    element("titleViewState", SwiftlyTextViewStateSerializer.descriptor)
    element("subtitleViewState", SwiftlyTextViewStateSerializer.descriptor)
    element("buttonViewState", ButtonViewStateSerializer.descriptor)
    element("isSkeleton", Boolean.serializer().descriptor)
  }
}
