/*
 * Writes a DealDetailsViewState out as a six-element structure, one element per view-state field,
 * each handed to a matching serializer or written as a plain string. The descriptor fixes the
 * element names and their indices 0 through 5, and serialize must write each value under the index
 * its name has in the descriptor. The deal element goes through
 * SwiftlyDealCardCoreViewStateSerializer from this package, so its nested output follows that
 * serializer's rules. Decoding always throws.
 */
package app.dealcard

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.ui.componentCore.SwiftlyDealCardCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object DealDetailsViewStateSerializer : KSerializer<DealDetailsViewState> {
    override val descriptor =
        buildClassSerialDescriptor("DealDetailsViewState", DealDetailsViewState.serializer().descriptor) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("deal", SwiftlyDealCardCoreViewState.serializer().descriptor)
            element("headlineMessage", PrimitiveSerialDescriptor("headlineMessage", PrimitiveKind.STRING))
            element("footerTitle", SwiftlyHeadlineViewState.serializer().descriptor)
            element("footerContent", PrimitiveSerialDescriptor("footerContent", PrimitiveKind.STRING))
            element("commonScreenViewState", CommonScreenViewStateSerializer.descriptor)
        }

    /**
     * Declared as Nothing, so any decode attempt fails with NotImplementedError before any input
     * is read.
     */
    override fun deserialize(decoder: Decoder): Nothing = throw NotImplementedError("Deserialization is not supported.")

    override fun serialize(
        encoder: Encoder,
        value: DealDetailsViewState,
    ) {
        // Every element is written with no null check, so all six fields always appear;
        // endStructure must come last to close the structure opened by beginStructure.
        encoder.beginStructure(descriptor).run {
            encodeSerializableElement(descriptor, 0, CommonViewStateSerializer, value.commonViewState)
            encodeSerializableElement(descriptor, 1, SwiftlyDealCardCoreViewStateSerializer, value.deal)
            encodeStringElement(descriptor, 2, value.headlineMessage)
            encodeSerializableElement(descriptor, 3, HeadlineViewStateSerializer, value.footerTitle)
            encodeStringElement(descriptor, 4, value.footerContent)
            encodeCommonScreen(value.commonScreenViewState)
            endStructure(descriptor)
        }
    }

    /**
     * Keeps index 5 tied to commonScreenViewState, the last element declared in the descriptor.
     */
    private fun CompositeEncoder.encodeCommonScreen(state: CommonScreenViewState) =
        encodeSerializableElement(descriptor, 5, CommonScreenViewStateSerializer, state)
}
