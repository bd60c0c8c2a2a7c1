/*
 * Writes a NearbyStoresViewState as three elements: the common view state, the headline and an
 * optional list of nearby store rows, each through its own serializer. The list serializer applies
 * the row serializer to every entry. Deserialization throws. Indices 0 to 2 in serialize follow
 * the order in which the elements are declared in the descriptor.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyLocationRowViewState
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object NearbyStoresViewStateSerializer : KSerializer<NearbyStoresViewState> {

    override val descriptor =
        buildClassSerialDescriptor(
            serialName = NearbyStoresViewState::class.simpleName.toString(),
            serializer<NearbyStoresViewState>().descriptor,
        ) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            // The headline and the store list declare the descriptors of the generated
            // serializers, while serialize writes them with HeadlineViewStateSerializer and
            // SwiftlyLocationRowViewStateSerializer.
            element<SwiftlyHeadlineViewState>("headline")
            element<List<SwiftlyLocationRowViewState>>("nearbyStores")
        }

    override fun deserialize(decoder: Decoder): NearbyStoresViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(
        encoder: Encoder,
        value: NearbyStoresViewState,
    ) {
        val struct = encoder.beginStructure(descriptor)
        struct.encodeSerializableElement(
            descriptor,
            0,
            CommonViewStateSerializer,
            value.commonViewState,
        )
        struct.encodeSerializableElement(
            descriptor,
            1,
            HeadlineViewStateSerializer,
            value.headline,
        )
        // Only a null list is skipped; an empty list is still written as element 2 with no
        // entries.
        value.nearbyStores?.let {
            struct.encodeSerializableElement(
                descriptor,
                2,
                ListSerializer(SwiftlyLocationRowViewStateSerializer),
                it,
            )
        }
        struct.endStructure(descriptor)
    }
}
