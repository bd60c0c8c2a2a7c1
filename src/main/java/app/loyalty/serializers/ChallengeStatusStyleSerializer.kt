/*
 * Writes a challenge status style, either a progress bar or a prize message, as a keyed structure.
 * The card and core serializers both use it for their challengeStatusStyle element, and reading is
 * unsupported. Each variant writes type first and then only its own elements. A ProgressBar output
 * holds type and progress, while a PrizeMessage holds type, id, message, expiration and
 * messageIcon.
 */
package app.loyalty.serializers

import app.serializers.SwiftlyProgressBarViewStateSerializer
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeStatusStyle
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChallengeStatusStyleSerializer : KSerializer<SwiftlyChallengeStatusStyle> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyChallengeStatusStyle",
            SwiftlyChallengeStatusStyle.serializer().descriptor,
        ) {
            buildDescriptor()
        }

    /**
     * Declaration order sets the indexes: progress 0, id 1, message 2, expiration 3, messageIcon
     * 4, type 5. type is last by index but is the first element each branch writes.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element(
            elementName = KEY_PROGRESS,
            descriptor = SwiftlyProgressBarViewStateSerializer.descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_ID,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_MESSAGE,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        // Output name is expiration, taken from EXPIRATION_TEXT and filled from
        // prizeMessage.expiration at index 3.
        element(
            elementName = EXPIRATION_TEXT,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_MESSAGE_ICON,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_TYPE,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )
    }


    /**
     * Every call throws NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): SwiftlyChallengeStatusStyle =
        throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(encoder: Encoder, value: SwiftlyChallengeStatusStyle) =
        value.encodeViewState(encoder)

    internal fun SwiftlyChallengeStatusStyle.encodeViewState(encoder: Encoder) =
        encoder.beginStructure(descriptor).run {

            when (this@encodeViewState) {
                is SwiftlyChallengeStatusStyle.ProgressBar -> {
                    encodeStringElement(descriptor, ELEMENT_INDEX_TYPE, "ProgressBar")
                    encodeSerializableElement(
                        descriptor,
                        ELEMENT_INDEX_PROGRESS,
                        SwiftlyProgressBarViewStateSerializer,
                        progress
                    )
                }

                is SwiftlyChallengeStatusStyle.PrizeMessage -> {
                    // Example: a PrizeMessage writes indexes 5, 1, 2, 3, 4 in that order and never
                    // index 0; all four values after the type come from the nested prizeMessage.
                    encodeStringElement(descriptor, ELEMENT_INDEX_TYPE, "PrizeMessage")
                    encodeStringElement(descriptor, ELEMENT_INDEX_ID, prizeMessage.id)
                    encodeStringElement(descriptor, ELEMENT_INDEX_MESSAGE, prizeMessage.message)
                    encodeStringElement(descriptor, ELEMENT_INDEX_EXPIRATION_TEXT, prizeMessage.expiration)
                    // messageIcon is written as its toString() text, to fit the string descriptor
                    // of element 4.
                    encodeStringElement(
                        descriptor,
                        ELEMENT_INDEX_MESSAGE_ICON,
                        prizeMessage.messageIcon.toString()
                    )
                }
            }

            endStructure(descriptor)
        }

    private const val KEY_PROGRESS = "progress"
    private const val KEY_ID = "id"
    private const val KEY_MESSAGE = "message"
    private const val EXPIRATION_TEXT = "expiration"
    private const val KEY_MESSAGE_ICON = "messageIcon"
    private const val KEY_TYPE = "type"

    /**
     * Must match the element order in buildDescriptor; these positions are what give each written
     * value its name.
     */
    private const val ELEMENT_INDEX_PROGRESS = 0
    private const val ELEMENT_INDEX_ID = 1
    private const val ELEMENT_INDEX_MESSAGE = 2
    private const val ELEMENT_INDEX_EXPIRATION_TEXT = 3
    private const val ELEMENT_INDEX_MESSAGE_ICON = 4
    private const val ELEMENT_INDEX_TYPE = 5
}
