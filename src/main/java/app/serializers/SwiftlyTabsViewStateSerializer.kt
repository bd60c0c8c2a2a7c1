/*
 * Writes SwiftlyTabsViewState as an id, a tab list, a selected index and a skeleton flag, each
 * through its own helper. The tabs go to the generated TabInfo serializer wrapped in a list, and
 * reading always throws. The call order in serialize sets the output order; where the helpers sit
 * in the source does not matter.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyTabsViewState
import com.caltano.platform.ui.componentCore.TabInfo
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

object SwiftlyTabsViewStateSerializer : KSerializer<SwiftlyTabsViewState> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyTabsViewState",
            SwiftlyTabsViewState.serializer().descriptor,
        ) {
            // The indices are id 0, availableTabs 1, selectedTabIndex 2 and skeleton 3.
            element<String>("id")
            element("availableTabs", ListSerializer(TabInfo.serializer()).descriptor)
            element("selectedTabIndex", Int.serializer().descriptor)
            element("skeleton", Boolean.serializer().descriptor)
        }

    override fun serialize(encoder: Encoder, value: SwiftlyTabsViewState) {
        encoder.encodeStructure(descriptor) {
            encodeId(value.id)
            encodeTabs(value.availableTabs)
            encodeSelectedTabIndex(value.selectedTabIndex)
            // All four elements are written on every call, and none of them is optional.
            encodeSkeleton(value.skeleton)
        }
    }

    override fun deserialize(decoder: Decoder): SwiftlyTabsViewState =
        throw UnsupportedOperationException("Deserialization is not supported.")

    /**
     * Each TabInfo goes through its generated serializer. An empty list still writes the element,
     * as an empty list.
     */
    private fun CompositeEncoder.encodeTabs(tabs: List<TabInfo>) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = 1,
            serializer = ListSerializer(TabInfo.serializer()),
            value = tabs,
        )
    }

    private fun CompositeEncoder.encodeId(id: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 0,
            value = id,
        )
    }

    /**
     * The index is written as given, with no check against the tab count, so a value of 5 with
     * three tabs, or a value of -1, is output unchanged.
     */
    private fun CompositeEncoder.encodeSelectedTabIndex(index: Int) {
        encodeIntElement(
            descriptor = descriptor,
            index = 2,
            value = index,
        )
    }

    private fun CompositeEncoder.encodeSkeleton(skeleton: Boolean) {
        encodeBooleanElement(
            descriptor = descriptor,
            index = 3,
            value = skeleton,
        )
    }
}
