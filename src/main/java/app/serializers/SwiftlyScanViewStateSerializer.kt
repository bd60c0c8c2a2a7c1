/*
 * Writes either variant of SwiftlyScanViewState into one shared seven-element structure, picking
 * the variant writer by type and then closing the structure. Both variants go through encodeCommon
 * for id, description and headline. Each then writes a fixed type string and a subtype string that
 * tells the variants apart, followed by one element only that variant has. Each variant leaves the
 * other's element unwritten, so the output carries six of the seven declared elements.
 * Deserialization throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.scan.SwiftlyScanViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object SwiftlyScanViewStateSerializer : KSerializer<SwiftlyScanViewState> {

    /**
     * The order of declaration fixes the indices: id 0, type 1, subtype 2, descriptionText 3,
     * headline 4, button 5 and flashlight toggle 6. The private writers refer to these numbers
     * directly.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            serialName = SwiftlyScanViewState::class.simpleName.toString(),
            serializer<SwiftlyScanViewState>().descriptor,
        ) {
            element(elementName = "id", descriptor = PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
            element(
                elementName = "type",
                descriptor = PrimitiveSerialDescriptor("type", PrimitiveKind.STRING),
            )
            element(
                elementName = "subtype",
                descriptor = PrimitiveSerialDescriptor("type", PrimitiveKind.STRING),
            )
            element("descriptionText", String.serializer().descriptor)
            element("swiftlyHeadlineViewState", serializer<SwiftlyHeadlineViewState>().descriptor)
            element("swiftlyButtonViewState", ButtonViewStateSerializer.descriptor)
            element<SwiftlyRowViewState>("flashlightToggleViewState")
        }

    override fun deserialize(decoder: Decoder): SwiftlyScanViewState.Request {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyScanViewState,
    ) {
        val struct = encoder.beginStructure(descriptor)
        // Elements are written out of index order, so a format that keeps write order emits id,
        // descriptionText and the headline before type and subtype.
        when (value) {
            is SwiftlyScanViewState.Flashlight ->
                struct.encodeFlashlightVariant(value)

            is SwiftlyScanViewState.Request ->
                struct.encodeRequestVariant(value)
        }
        struct.endStructure(descriptor)
    }

    private fun CompositeEncoder.encodeFlashlightVariant(
        viewState: SwiftlyScanViewState.Flashlight,
    ) {
        encodeCommon(
            id = viewState.id,
            descriptionText = viewState.descriptionText,
            headline = viewState.swiftlyHeadlineViewState,
        )
        // Type is the parent type's simple name for both variants; only the subtype at index 2
        // separates them, here "Default" for Flashlight.
        encodeStringElement(descriptor, 1, SwiftlyScanViewState::class.simpleName.toString())
        encodeStringElement(descriptor, 2, "Default")
        encodeSerializableElement(
            descriptor,
            6,
            serializer<SwiftlyRowViewState>(),
            viewState.flashlightToggleViewState,
        )
    }

    private fun CompositeEncoder.encodeRequestVariant(
        viewState: SwiftlyScanViewState.Request,
    ) {
        encodeCommon(
            id = viewState.id,
            descriptionText = viewState.descriptionText,
            headline = viewState.swiftlyHeadlineViewState,
        )
        encodeStringElement(descriptor, 1, SwiftlyScanViewState::class.simpleName.toString())
        // For example, a Request writes indices 0, 3, 4, 1, 2 and then 5, with subtype "Request"
        // and no flashlight toggle at index 6.
        encodeStringElement(descriptor, 2, "Request")
        encodeSerializableElement(
            descriptor,
            5,
            ButtonViewStateSerializer,
            viewState.swiftlyButtonViewState,
        )
    }

    /**
     * Writes the elements both variants share; the headline must be the Simple headline kind,
     * which HeadlineViewStateSerializer encodes at index 4.
     */
    private fun CompositeEncoder.encodeCommon(
        id: String,
        descriptionText: String,
        headline: SwiftlyHeadlineViewState.Simple,
    ) {
        encodeStringElement(descriptor, 0, id)
        encodeStringElement(descriptor, 3, descriptionText)
        encodeSerializableElement(
            descriptor,
            4,
            HeadlineViewStateSerializer,
            headline,
        )
    }
}
