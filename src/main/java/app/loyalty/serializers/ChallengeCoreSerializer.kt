/*
 * Writes a core challenge view state into a keyed structure for a kotlinx.serialization encoder;
 * deserialization throws. The descriptor declares fourteen elements, and the INDEX_ constants give
 * each one's position, which encodeViewState passes with every write. After id and a type string,
 * each Content variant writes its own fields. Every Content variant then adds image, brand, title,
 * description and expiration text, with flag only when set. Image is encoded against
 * ChallengeCardSerializer's descriptor, so changes to that object's element order reach this one.
 * challengeStatusStyle is handed to ChallengeStatusStyleSerializer.
 */
package app.loyalty.serializers

import app.serializers.SwiftlyImageViewStateSerializer
import app.serializers.SwiftlyStatusTagViewStateSerializer
import com.caltano.platform.ui.componentCore.SwiftlyChallengeCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyStatusTagViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ChallengeCoreSerializer : KSerializer<SwiftlyChallengeCoreViewState> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyChallengeCoreViewState",
            SwiftlyChallengeCoreViewState.serializer().descriptor,
        ) {
            buildDescriptor()
        }

    /**
     * Element order must match the INDEX_ constants: id 0, type 1, image 2, brandName 3,
     * challengeTitle 4, challengeDescription 5, expirationText 6, statusTag 7, progress 8,
     * subtitleIcon 9, subtitleLabel 10, subtitleMessage 11, flag 12, challengeStatusStyle 13.
     * String elements use primitive descriptors whose serial name repeats the element key.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element(
            elementName = KEY_ID,
            descriptor = PrimitiveSerialDescriptor(KEY_ID, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_TYPE,
            descriptor = PrimitiveSerialDescriptor(KEY_TYPE, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_IMAGE,
            descriptor = SwiftlyImageViewState.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_BRAND_NAME,
            descriptor = PrimitiveSerialDescriptor(KEY_BRAND_NAME, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_CHALLENGE_TITLE,
            descriptor = PrimitiveSerialDescriptor(KEY_CHALLENGE_TITLE, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_CHALLENGE_DESCRIPTION,
            descriptor = PrimitiveSerialDescriptor(KEY_CHALLENGE_DESCRIPTION, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_EXPIRATION_TEXT,
            descriptor = PrimitiveSerialDescriptor(KEY_EXPIRATION_TEXT, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_STATUS_TAG,
            descriptor = SwiftlyStatusTagViewState.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_PROGRESS,
            descriptor = SwiftlyProgressBarViewState.serializer().descriptor,
            isOptional = false,
        )

        // Declared as a string because the Complete branch writes only the icon's name property.
        element(
            elementName = KEY_SUBTITLE_ICON,
            descriptor = PrimitiveSerialDescriptor(KEY_SUBTITLE_ICON, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_SUBTITLE_LABEL,
            descriptor = PrimitiveSerialDescriptor(KEY_SUBTITLE_LABEL, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_SUBTITLE_MESSAGE,
            descriptor = PrimitiveSerialDescriptor(KEY_SUBTITLE_MESSAGE, PrimitiveKind.STRING),
            isOptional = false,
        )

        element(
            elementName = KEY_FLAG,
            descriptor = SwiftlyFlagViewState.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_CHALLENGE_STATUS_STYLE,
            descriptor = ChallengeStatusStyleSerializer.descriptor,
            isOptional = false,
        )
    }

    /**
     * Throws NotImplementedError on every call; only the write path exists.
     */
    override fun deserialize(decoder: Decoder): SwiftlyChallengeCoreViewState =
        throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(encoder: Encoder, value: SwiftlyChallengeCoreViewState) =
        value.encodeViewState(encoder)

    /**
     * Opens one structure, writes id first for every state, then the variant's elements, and
     * closes it. Within run, this is the CompositeEncoder and this@encodeViewState is the view
     * state being written.
     */
    internal fun SwiftlyChallengeCoreViewState.encodeViewState(encoder: Encoder) =
        encoder.beginStructure(descriptor).run {
            encodeStringElement(descriptor, INDEX_ID, id)

            when (this@encodeViewState) {
                is SwiftlyChallengeCoreViewState.Skeleton -> {
                    // A skeleton serializes as id and type only.
                    encodeStringElement(descriptor, INDEX_TYPE, "Skeleton")
                }

                is SwiftlyChallengeCoreViewState.Content -> {
                    // Each branch writes the type string at index 1 and then only its own
                    // elements; NonActivated, Expired and Disabled add nothing beyond the type
                    // before the shared fields.
                    when (this@encodeViewState) {
                        is SwiftlyChallengeCoreViewState.Content.NonActivated -> {
                            encodeStringElement(descriptor, INDEX_TYPE, "NonActivated")
                        }

                        is SwiftlyChallengeCoreViewState.Content.Active -> {
                            // Example: an Active state writes indexes 0, 1, 7, 8, then 2 through
                            // 6, and 12 if flag is set; the subtitle elements 9 to 11 and
                            // challengeStatusStyle 13 stay unwritten.
                            encodeStringElement(descriptor, INDEX_TYPE, "Active")
                            encodeSerializableElement(
                                descriptor,
                                INDEX_STATUS_TAG,
                                SwiftlyStatusTagViewStateSerializer,
                                statusTag
                            )
                            encodeSerializableElement(
                                descriptor,
                                INDEX_PROGRESS,
                                SwiftlyProgressBarViewState.serializer(),
                                progress
                            )
                        }

                        is SwiftlyChallengeCoreViewState.Content.Complete -> {
                            // Complete is the only variant here that fills the subtitle elements
                            // (9 to 11) and challengeStatusStyle (13); it writes statusTag but,
                            // unlike Active, no progress.
                            encodeStringElement(descriptor, INDEX_TYPE, "Complete")
                            encodeSerializableElement(
                                descriptor,
                                INDEX_STATUS_TAG,
                                SwiftlyStatusTagViewStateSerializer,
                                statusTag
                            )
                            // The icon goes out as its name string, matching the string descriptor
                            // declared for subtitleIcon.
                            encodeStringElement(descriptor, INDEX_SUBTITLE_ICON, subtitleIcon.name)
                            encodeStringElement(descriptor, INDEX_SUBTITLE_LABEL, subtitleLabel)
                            encodeStringElement(descriptor, INDEX_SUBTITLE_MESSAGE, subtitleMessage)
                            encodeSerializableElement(
                                descriptor,
                                INDEX_CHALLENGE_STATUS_STYLE,
                                ChallengeStatusStyleSerializer,
                                challengeStatusStyle,
                            )
                        }

                        is SwiftlyChallengeCoreViewState.Content.Expired -> {
                            encodeStringElement(descriptor, INDEX_TYPE, "Expired")
                        }
                        is SwiftlyChallengeCoreViewState.Content.Disabled -> {
                            encodeStringElement(descriptor, INDEX_TYPE, "Disabled")
                        }
                    }

                    // the card descriptor also names element 2 "image"
                    encodeSerializableElement(
                        ChallengeCardSerializer.descriptor,
                        INDEX_IMAGE, SwiftlyImageViewStateSerializer, image
                    )
                    // These text fields and expirationText are written for every Content variant,
                    // after the variant fields, so they follow them in streamed output.
                    encodeStringElement(descriptor, INDEX_BRAND_NAME, brandName)
                    encodeStringElement(descriptor, INDEX_CHALLENGE_TITLE, challengeTitle)
                    encodeStringElement(descriptor, INDEX_CHALLENGE_DESCRIPTION, challengeDescription)
                    encodeStringElement(descriptor, INDEX_EXPIRATION_TEXT, expirationText)

                    // When flag is null nothing is written at index 12, and the element is missing
                    // from the output rather than null.
                    flag?.let {
                        encodeSerializableElement(
                            descriptor = descriptor,
                            index = INDEX_FLAG,
                            serializer = SwiftlyFlagViewState.serializer(),
                            value = it,
                        )
                    }
                }
            }

            endStructure(descriptor)
        }

    /**
     * Positions into the descriptor built by buildDescriptor; reordering its element calls without
     * updating these would write values under the wrong names.
     */
    private const val INDEX_ID = 0
    private const val INDEX_TYPE = 1
    private const val INDEX_IMAGE = 2
    private const val INDEX_BRAND_NAME = 3
    private const val INDEX_CHALLENGE_TITLE = 4
    private const val INDEX_CHALLENGE_DESCRIPTION = 5
    private const val INDEX_EXPIRATION_TEXT = 6
    private const val INDEX_STATUS_TAG = 7
    private const val INDEX_PROGRESS = 8
    private const val INDEX_SUBTITLE_ICON = 9
    private const val INDEX_SUBTITLE_LABEL = 10
    private const val INDEX_SUBTITLE_MESSAGE = 11
    private const val INDEX_FLAG = 12
    private const val INDEX_CHALLENGE_STATUS_STYLE = 13

    /**
     * Element names in the output; the same strings also serve as serial names of the primitive
     * descriptors.
     */
    private const val KEY_ID = "id"
    private const val KEY_TYPE = "type"
    private const val KEY_IMAGE = "image"
    private const val KEY_BRAND_NAME = "brandName"
    private const val KEY_CHALLENGE_TITLE = "challengeTitle"
    private const val KEY_CHALLENGE_DESCRIPTION = "challengeDescription"
    private const val KEY_EXPIRATION_TEXT = "expirationText"
    private const val KEY_STATUS_TAG = "statusTag"
    private const val KEY_PROGRESS = "progress"
    private const val KEY_SUBTITLE_ICON = "subtitleIcon"
    private const val KEY_SUBTITLE_LABEL = "subtitleLabel"
    private const val KEY_SUBTITLE_MESSAGE = "subtitleMessage"
    private const val KEY_FLAG = "flag"
    private const val KEY_CHALLENGE_STATUS_STYLE = "challengeStatusStyle"
}
