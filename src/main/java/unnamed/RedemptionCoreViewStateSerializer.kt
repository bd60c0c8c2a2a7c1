/*
 * Encodes a SwiftlyRedemptionCoreViewState as a structure of ten elements: an id string, two
 * backgrounds, an icon, five text states and a skeleton flag. serialize opens the structure and
 * writes the elements in index order through small private CompositeEncoder extensions. Each
 * extension pins one index and hands nested values to the app's background, icon or text
 * serializer. serialize then closes the structure. The serializer only encodes, because
 * deserialize always throws.
 */
package unnamed

import com.caltano.platform.ui.componentCore.SwiftlyBackgroundViewState
import com.caltano.platform.ui.componentCore.SwiftlyIconViewState
import com.caltano.platform.ui.componentCore.SwiftlyRedemptionCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.serializers.BackgroundViewStateSerializer
import app.serializers.SwiftlyIconViewStateSerializer
import app.serializers.SwiftlyTextViewStateSerializer

internal object RedemptionCoreViewStateSerializer: KSerializer<SwiftlyRedemptionCoreViewState> {
    /**
     * Element indices follow declaration order here, from 0 for id through 9 for isSkeleton. The
     * encode helpers hardcode those indices, so adding or reordering an element means updating
     * both places.
     */
    override val descriptor = buildClassSerialDescriptor(
        "SwiftlyRedemptionCoreViewState",
        SwiftlyRedemptionCoreViewState.serializer().descriptor,
    ) {
        element("id", String.serializer().descriptor)
        element("backgroundViewState", BackgroundViewStateSerializer.descriptor)
        element("iconViewState", SwiftlyIconViewStateSerializer.descriptor)
        element("titleViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("offerTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("statusTitleTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("statusDateTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("infoTextViewState", SwiftlyTextViewStateSerializer.descriptor)
        element("infoTextBackgroundViewState", BackgroundViewStateSerializer.descriptor)
        element("isSkeleton", Boolean.serializer().descriptor)
    }

    /**
     * Any attempt to decode this type, for example reading it from JSON, fails with
     * NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): SwiftlyRedemptionCoreViewState =
        throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(encoder: Encoder, value: SwiftlyRedemptionCoreViewState) {
        // The composite encoder returned here must receive every element and then endStructure
        // with the same descriptor.
        val composite = encoder.beginStructure(descriptor)

        with(value) {
            composite.encodeId(id)
            composite.encodeBackground(backgroundViewState)

            composite.encodeIcon(iconViewState)

            composite.encodeTitle(titleViewState)

            composite.encodeOfferText(offerTextViewState)

            composite.encodeStatusTitle(statusTitleTextViewState)

            composite.encodeStatusDate(statusDateTextViewState)

            composite.encodeInfoText(infoTextViewState)
            composite.encodeInfoTextBackground(infoTextBackgroundViewState)

            composite.encodeSkeleton(isSkeleton)
        }

        // Closing with the same descriptor finishes the object; without it, formats such as JSON
        // would be left with an unterminated structure.
        composite.endStructure(descriptor)
    }

    /**
     * Each helper binds one field to its fixed descriptor index; the id is written as a primitive
     * string element rather than through a serializer.
     */
    private fun CompositeEncoder.encodeId(id: String) =
        encodeStringElement(descriptor, 0, id)

    private fun CompositeEncoder.encodeBackground(bg: SwiftlyBackgroundViewState) =
        encodeSerializableElement(descriptor, 1, BackgroundViewStateSerializer, bg)

    private fun CompositeEncoder.encodeIcon(icon: SwiftlyIconViewState) =
        encodeSerializableElement(descriptor, 2, SwiftlyIconViewStateSerializer, icon)

    private fun CompositeEncoder.encodeTitle(title: SwiftlyTextViewState) =
        encodeSerializableElement(descriptor, 3, SwiftlyTextViewStateSerializer, title)

    private fun CompositeEncoder.encodeOfferText(offerText: SwiftlyTextViewState) =
        encodeSerializableElement(descriptor, 4, SwiftlyTextViewStateSerializer, offerText)

    private fun CompositeEncoder.encodeStatusTitle(statusTitle: SwiftlyTextViewState) =
        encodeSerializableElement(descriptor, 5, SwiftlyTextViewStateSerializer, statusTitle)

    private fun CompositeEncoder.encodeStatusDate(statusDate: SwiftlyTextViewState) =
        encodeSerializableElement(descriptor, 6, SwiftlyTextViewStateSerializer, statusDate)

    private fun CompositeEncoder.encodeInfoText(infoText: SwiftlyTextViewState) =
        encodeSerializableElement(descriptor, 7, SwiftlyTextViewStateSerializer, infoText)

    private fun CompositeEncoder.encodeInfoTextBackground(infoTextBg: SwiftlyBackgroundViewState) =
        encodeSerializableElement(descriptor, 8, BackgroundViewStateSerializer, infoTextBg)

    /**
     * Index 9 is the last element, so the skeleton flag is written just before the structure
     * closes.
     */
    private fun CompositeEncoder.encodeSkeleton(isSkeleton: Boolean) {
        encodeBooleanElement(descriptor, 9, isSkeleton)
    }
}
