/*
 * Writes a SwiftlySectionViewState as five elements in index order: the id, optional header and
 * footer texts, the list of rows and the footer alignment as a string. Each element goes through a
 * small private writer on the open CompositeEncoder. Deserialization throws
 * UnsupportedOperationException. Each writer hard-codes an index that must stay in step with the
 * order of elements in the descriptor.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState.FooterAlignment.Center
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState.FooterAlignment.End
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState.FooterAlignment.Start
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.serializer

object SwiftlySectionViewStateSerializer : KSerializer<SwiftlySectionViewState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlySectionViewState",
            SwiftlySectionViewState.serializer().descriptor,
        ) {
            element("id", serializer<String>().descriptor)
            element("headerText", serializer<String>().descriptor)
            element("footText", serializer<String>().descriptor)
            // Rows use ListSerializer over SwiftlyRowViewStateSerializer both here and in
            // encodeSections, so the descriptor and the output agree for each entry.
            element(
                "sections",
                ListSerializer(SwiftlyRowViewStateSerializer).descriptor,
            )
            element("footerAlignment", serializer<String>().descriptor)
        }

    override fun deserialize(decoder: Decoder): SwiftlySectionViewState {
        throw UnsupportedOperationException("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: SwiftlySectionViewState) {
        val struct = encoder.beginStructure(descriptor)

        struct.encodeId(value.id)

        struct.encodeHeaderText(value.headerText)
        struct.encodeFootText(value.footText)
        struct.encodeSections(value.sections)

        struct.encodeFooterAlignment(value.footerAlignment)

        struct.endStructure(descriptor)
    }

    private fun CompositeEncoder.encodeId(
        id: String,
    ) {
        encodeStringElement(descriptor, 0, id)
    }

    /**
     * A null header skips element 1 entirely rather than writing an empty string; footText at
     * index 2 follows the same rule.
     */
    private fun CompositeEncoder.encodeHeaderText(headerText: String?) {
        headerText?.let { header -> encodeStringElement(descriptor, 1, header) }
    }

    private fun CompositeEncoder.encodeFootText(footText: String?) {
        footText?.let { header -> encodeStringElement(descriptor, 2, header) }
    }

    /**
     * Sections are always written; an empty list yields element 3 with no entries.
     */
    private fun CompositeEncoder.encodeSections(
        sections: List<SwiftlyRowViewState>,
    ) {
        encodeSerializableElement(
            descriptor,
            3,
            ListSerializer(SwiftlyRowViewStateSerializer),
            sections,
        )
    }

    /**
     * Alignment becomes a fixed string, so Center, for example, writes "Center" at index 4. The
     * when must cover every alignment, so a new alignment needs a branch here.
     */
    private fun CompositeEncoder.encodeFooterAlignment(
        alignment: SwiftlySectionViewState.FooterAlignment,
    ) {
        encodeStringElement(
            descriptor,
            4,
            when (alignment) {
                Start -> "Start"
                Center -> "Center"
                End -> "End"
            },
        )
    }
}
