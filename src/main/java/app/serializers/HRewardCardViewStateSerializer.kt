/*
 * Writes a horizontal reward card as up to six elements: the id, a type string naming the variant,
 * a nested image and three text states that may be null. encode writes indices 0 to 2 directly or
 * via encodeImage, then calls encodeText with an explicit index for each text, and closes the
 * structure. The element names and child descriptors in buildDescriptor line up with those
 * indices.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyHRewardCardViewState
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

internal object HRewardCardViewStateSerializer : KSerializer<SwiftlyHRewardCardViewState> {
  override val descriptor: SerialDescriptor =
    buildClassSerialDescriptor(
      serialName = "SwiftlyHRewardCardViewState",
      typeParameters = *arrayOf(SwiftlyHRewardCardViewState.serializer().descriptor),
      builderAction = { buildDescriptor() },
    )

  /**
   * Decoding always throws; this serializer is output only.
   */
  override fun deserialize(decoder: Decoder): SwiftlyHRewardCardViewState {
    throw NotImplementedError("Deserialization is not supported.")
  }

  override fun serialize(encoder: Encoder, value: SwiftlyHRewardCardViewState) {
    encode(encoder, value)
  }

  fun encode(encoder: Encoder, value: SwiftlyHRewardCardViewState) =
    with(encoder.beginStructure(descriptor)) {
      encodeStringElement(
        descriptor = descriptor,
        index = 0,
        value = value.id,
      )
      // Only the Content subtype is named explicitly; any other subtype, whatever its class, is
      // written as "Skeleton".
      encodeStringElement(
        descriptor = descriptor,
        index = 1,
        value =
          when (value) {
            is SwiftlyHRewardCardViewState.Content -> "Content"
            else -> "Skeleton"
          },
      )
      encodeImage(value.imageViewState)
      // Indices 3, 4 and 5 are passed in here and must match brandTextViewState,
      // valueTextViewState and expirationDateTextViewState in buildDescriptor.
      encodeText(value.brandTextViewState, 3)
      encodeText(value.valueTextViewState, 4)
      encodeText(value.expirationDateTextViewState, 5)
      endStructure(descriptor)
    }

  private fun CompositeEncoder.encodeImage(state: SwiftlyImageViewState) {
    encodeSerializableElement(
      descriptor = descriptor,
      index = 2,
      value = state,
      serializer = SwiftlyImageViewStateSerializer,
    )
  }

  /**
   * A null text state writes nothing at its index, so that element is absent from the structure.
   * For example, a null expiration text leaves index 5 unwritten while 3 and 4 are still encoded.
   */
  private fun CompositeEncoder.encodeText(value: SwiftlyTextViewState?, index: Int) {
    value?.let {
      encodeSerializableElement(
        descriptor = descriptor,
        index = index,
        value = it,
        serializer = SwiftlyTextViewStateSerializer,
      )
    }
  }

  private fun ClassSerialDescriptorBuilder.buildDescriptor() {
    element("id", String.serializer().descriptor)
    element("type", String.serializer().descriptor)
    element("imageViewState", SwiftlyImageViewStateSerializer.descriptor)
    element("brandTextViewState", SwiftlyTextViewStateSerializer.descriptor)
    element("valueTextViewState", SwiftlyTextViewStateSerializer.descriptor)
    element("expirationDateTextViewState", SwiftlyTextViewStateSerializer.descriptor)
  }
}
