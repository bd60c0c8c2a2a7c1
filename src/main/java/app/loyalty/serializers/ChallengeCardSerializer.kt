/*
 * Writes a challenge card view state into a keyed structure for a kotlinx.serialization encoder;
 * reading one back is not supported. The descriptor lists twelve elements in a fixed order, and
 * every index written here, literal or constant, is a position in that list. serialize hands off
 * to encodeViewState. It writes id and a type string, then the fields of the variant it matched.
 * For Content variants it then adds the shared image and text fields and the optional flag through
 * encodeContent. Elements a variant does not set are never written.
 */
package app.loyalty.serializers

import app.serializers.ButtonViewStateSerializer
import app.serializers.DividerViewStateSerializer
import app.serializers.SwiftlyImageViewStateSerializer
import app.serializers.SwiftlyProgressBarViewStateSerializer
import app.serializers.SwiftlyStatusTagViewStateSerializer
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyStatusTagViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState.Content
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState.Skeleton
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * ChallengeCoreSerializer also encodes its image against this object's descriptor at element 2, so
 * that serializer is affected by this element order too.
 */
object ChallengeCardSerializer : KSerializer<SwiftlyChallengeCardViewState> {

    /**
     * Built once when the object initializes; the element order set by buildDescriptor is the
     * index table that encodeViewState, encodeProgressBar and encodeContent all write against.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyChallengeCardViewState",
            SwiftlyChallengeCardViewState.serializer().descriptor,
        ) {
            buildDescriptor()
        }

    /**
     * Writes the progress bar at index 6, the progress element; within this object it is called
     * only for Active cards.
     */
    private fun CompositeEncoder.encodeProgressBar(progress: SwiftlyProgressBarViewState) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = INDEX_CONTENT_PROGRESS,
            serializer = SwiftlyProgressBarViewStateSerializer,
            value = progress,
        )
    }

    /**
     * Writes only the optional flag of a Content state, at index 10; when flag is null nothing is
     * written, so the element is left out rather than encoded as null.
     */
    private fun CompositeEncoder.encodeContent(content: SwiftlyChallengeCardViewState.Content) {
        content.flag?.let {
            encodeSerializableElement(
                descriptor = descriptor,
                index = INDEX_CONTENT_FLAG,
                serializer = SwiftlyFlagViewState.serializer(),
                value = it,
            )
        }
    }

    /**
     * Declares the elements in index order from 0: id 0, type 1, image 2, brandName 3,
     * challengeTitle 4, challengeDescription 5, progress 6, cta 7, statusTag 8, divider 9, flag
     * 10, challengeStatusStyle 11. Inserting, removing or reordering an element shifts the
     * positions that the literal indexes in encodeViewState and the INDEX_ constants point at.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element(
            elementName = KEY_ID,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_TYPE,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_IMAGE,
            descriptor = SwiftlyImageViewState.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_BRAND_NAME,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_CHALLENGE_TITLE,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_CHALLENGE_DESCRIPTION,
            descriptor = String.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_PROGRESS,
            descriptor = SwiftlyProgressBarViewStateSerializer.descriptor,
            isOptional = false,
        )

        // The cta element (7) carries activateCta for the NonActivated, Activating, Error, Expired
        // and Disabled variants.
        element(
            elementName = KEY_CTA,
            descriptor = ButtonViewStateSerializer.descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_STATUS_TAG,
            descriptor = SwiftlyStatusTagViewState.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_DIVIDER,
            descriptor = SwiftlyDividerViewState.serializer().descriptor,
            isOptional = false,
        )

        element(
            elementName = KEY_FLAG,
            descriptor = SwiftlyFlagViewState.serializer().descriptor,
            isOptional = false,
        )

        // Element 11 is filled only by Complete cards, through ChallengeStatusStyleSerializer.
        element(
            elementName = KEY_CHALLENGE_STATUS_STYLE,
            descriptor = ChallengeStatusStyleSerializer.descriptor,
            isOptional = false,
        )
    }

    /**
     * Every call throws NotImplementedError, so this serializer can write a card but cannot read
     * one.
     */
    override fun deserialize(decoder: Decoder): SwiftlyChallengeCardViewState =
        throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder, value: SwiftlyChallengeCardViewState
    ) = value.encodeViewState(encoder)

    /**
     * Opens one structure against this object's descriptor and closes it at the end. Inside run
     * the receiver is the CompositeEncoder, so the view state is reached as this@encodeViewState.
     * Bare names such as activateCta, progress or image resolve to the smart-cast view state's
     * properties.
     */
    internal fun SwiftlyChallengeCardViewState.encodeViewState(encoder: Encoder) =
        encoder.beginStructure(descriptor).run {
            // id is written first for every card, Skeleton included.
            encodeStringElement(descriptor, 0, this@encodeViewState.id)
            // A Skeleton writes nothing past id and its type string, so it serializes as just
            // those two elements.
            when (this@encodeViewState) {
                is Skeleton -> encodeStringElement(descriptor, 1, "Skeleton")
                is Content -> {
                    // The type string at index 1 names the Content variant; each branch then
                    // writes only the elements that variant carries, and the shared fields below
                    // follow whichever branch ran.
                    when (this@encodeViewState) {
                        is Content.NonActivated -> {
                            encodeStringElement(descriptor, 1, "NonActivated")
                            encodeSerializableElement(
                                descriptor,
                                7,
                                ButtonViewStateSerializer,
                                activateCta
                            )
                        }

                        is Content.Activating -> {
                            encodeStringElement(descriptor, 1, "Activating")
                            encodeSerializableElement(
                                descriptor,
                                7,
                                ButtonViewStateSerializer,
                                activateCta
                            )
                        }

                        is Content.Error -> {
                            encodeStringElement(descriptor, 1, "Error")
                            encodeSerializableElement(
                                descriptor,
                                7,
                                ButtonViewStateSerializer,
                                activateCta
                            )
                        }

                        is Content.Active -> {
                            // Example: an Active card writes, in call order, indexes 0, 1, 6, 8,
                            // 9, then 2, 3, 4, 5, and 10 only if flag is set; cta (7) and
                            // challengeStatusStyle (11) are skipped.
                            encodeStringElement(descriptor, 1, "Active")
                            encodeProgressBar(progress)
                            encodeSerializableElement(
                                descriptor, 8, SwiftlyStatusTagViewStateSerializer, statusTag
                            )
                            encodeSerializableElement(
                                descriptor, 9, DividerViewStateSerializer, divider
                            )
                        }

                        is Content.Complete -> {
                            // Complete writes challengeStatusStyle (11) before statusTag (8) and
                            // divider (9); the index decides each element's name, while call order
                            // only decides where it falls in streamed output.
                            encodeStringElement(descriptor, 1, "Complete")
                            encodeSerializableElement(
                                descriptor,
                                11,
                                ChallengeStatusStyleSerializer,
                                challengeStatusStyle,
                            )
                            encodeSerializableElement(
                                descriptor, 8, SwiftlyStatusTagViewStateSerializer, statusTag
                            )
                            encodeSerializableElement(
                                descriptor, 9, DividerViewStateSerializer, divider
                            )
                        }

                        is Content.Expired -> {
                            encodeStringElement(descriptor, 1, "Expired")
                            encodeSerializableElement(
                                descriptor, 7, ButtonViewStateSerializer, activateCta
                            )
                        }

                        is Content.Disabled -> {
                            encodeStringElement(descriptor, 1, "Disabled")
                            encodeSerializableElement(
                                descriptor, 7, ButtonViewStateSerializer, activateCta
                            )
                        }
                    }
                    // Shared by every Content variant and written after the variant fields, so
                    // these elements follow them in the output.
                    encodeSerializableElement(descriptor, 2, SwiftlyImageViewStateSerializer, image)
                    encodeStringElement(descriptor, 3, brandName)
                    encodeStringElement(descriptor, 4, challengeTitle)
                    encodeStringElement(descriptor, 5, challengeDescription)
                    encodeContent(this@encodeViewState)
                }
            }
            endStructure(descriptor)
        }

    /**
     * Element names as they appear in the encoded output; each is declared once in
     * buildDescriptor.
     */
    private const val KEY_ID = "id"
    private const val KEY_TYPE = "type"
    private const val KEY_IMAGE = "image"
    private const val KEY_BRAND_NAME = "brandName"
    private const val KEY_CHALLENGE_TITLE = "challengeTitle"
    private const val KEY_CHALLENGE_DESCRIPTION = "challengeDescription"
    private const val KEY_PROGRESS = "progress"
    private const val KEY_CTA = "cta"
    private const val KEY_STATUS_TAG = "statusTag"
    private const val KEY_DIVIDER = "divider"
    private const val KEY_FLAG = "flag"
    private const val KEY_CHALLENGE_STATUS_STYLE = "challengeStatusStyle"


    /**
     * Must equal the positions of progress and flag in buildDescriptor: counting from id at 0,
     * progress is the seventh element (6) and flag the eleventh (10).
     */
    private const val INDEX_CONTENT_PROGRESS = 6
    private const val INDEX_CONTENT_FLAG = 10
}
