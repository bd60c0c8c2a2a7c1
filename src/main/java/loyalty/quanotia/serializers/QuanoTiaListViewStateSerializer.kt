/*
 * Writes the list screen view state as a five-element structure, for encoding only. The descriptor
 * fixes element names and indices 0 to 4. serialize calls one private helper per field in that
 * order, inside a single beginStructure/endStructure pair, and each helper writes at its
 * hard-coded index with a matching child serializer. The two common states are always written,
 * while the vertical list, horizontal list and redeemed row are omitted when null.
 */
package loyalty.quanotia.serializers

import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.HorizontalListViewStateSerializer
import app.serializers.SwiftlyRowViewStateSerializer
import app.serializers.VerticalListViewStateSerializer

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListViewState

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object QuanoTiaListViewStateSerializer : KSerializer<QuanoTiaListViewState> {
    /**
     * Helper indices follow this order: common view state 0, common screen view state 1, vertical
     * list 2, horizontal list 3, redeemed row 4.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "QuanoTiaListViewState",
        QuanoTiaListViewState.serializer().descriptor,
    ) {
        element(
            elementName = "commonViewState",
            descriptor = CommonViewStateSerializer.descriptor,
        )
        element(
            elementName = "commonScreenViewState",
            descriptor = CommonScreenViewStateSerializer.descriptor,
        )
        element(
            elementName = "verticalListViewState",
            descriptor = VerticalListViewStateSerializer.descriptor,
        )
        element(
            elementName = "horizontalListViewState",
            descriptor = HorizontalListViewStateSerializer.descriptor,
        )
        element(
            elementName = "redeemedQuanoTiaRowViewState",
            descriptor = SwiftlyRowViewStateSerializer.descriptor,
        )
    }

    /**
     * A state holding only a vertical list writes indices 0, 1 and 2. endStructure closes the
     * structure opened above and must follow every element write.
     */
    override fun serialize(encoder: Encoder, value: QuanoTiaListViewState) {
        encoder.beginStructure(descriptor).run {
            encodeCommonViewState(value.commonViewState)
            encodeCommonScreenViewState(value.commonScreenViewState)
            encodeVerticalListViewState(value.verticalListViewState)
            encodeHorizontalListViewState(value.horizontalListViewState)
            encodeRedeemedRowViewState(value.redeemedQuanoTiaRowViewState)

            endStructure(descriptor)
        }
    }

    /**
     * Throws NotImplementedError, an Error rather than an Exception, on any attempt to decode.
     */
    override fun deserialize(decoder: Decoder): QuanoTiaListViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}

/**
 * This state is non-null, so index 0 is written for every state.
 */
private fun CompositeEncoder.encodeCommonViewState(commonViewState: CommonViewState) =
    encodeSerializableElement(
        descriptor = QuanoTiaListViewStateSerializer.descriptor,
        index = 0,
        serializer = CommonViewStateSerializer,
        value = commonViewState,
    )

/**
 * Index 1 is likewise always written.
 */
private fun CompositeEncoder.encodeCommonScreenViewState(commonScreenViewState: CommonScreenViewState) =
    encodeSerializableElement(
        descriptor = QuanoTiaListViewStateSerializer.descriptor,
        index = 1,
        serializer = CommonScreenViewStateSerializer,
        value = commonScreenViewState,
    )

/**
 * The apply result is discarded, and when the list is null nothing is written for index 2.
 */
private fun CompositeEncoder.encodeVerticalListViewState(verticalListViewState: SwiftlyVerticalListViewState?) =
    verticalListViewState?.apply {
        encodeSerializableElement(
            descriptor = QuanoTiaListViewStateSerializer.descriptor,
            index = 2,
            serializer = VerticalListViewStateSerializer,
            value = this,
        )
    }

/**
 * The same null rule applies to the horizontal list at index 3.
 */
private fun CompositeEncoder.encodeHorizontalListViewState(horizontalListViewState: SwiftlyHorizontalListViewState?) =
    horizontalListViewState?.apply {
        encodeSerializableElement(
            descriptor = QuanoTiaListViewStateSerializer.descriptor,
            index = 3,
            serializer = HorizontalListViewStateSerializer,
            value = this,
        )
    }

/**
 * The redeemed row is written last, at index 4, with the row serializer, or skipped when null.
 */
private fun CompositeEncoder.encodeRedeemedRowViewState(redeemedQuanoTiaRowViewState: SwiftlyRowViewState?) =
    redeemedQuanoTiaRowViewState?.apply {
        encodeSerializableElement(
            descriptor = QuanoTiaListViewStateSerializer.descriptor,
            index = 4,
            serializer = SwiftlyRowViewStateSerializer,
            value = this,
        )
    }
