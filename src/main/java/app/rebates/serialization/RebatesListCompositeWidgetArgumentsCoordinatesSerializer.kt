/*
 * Decodes the Coordinates argument variant from a two-element structure of floats, latitude at
 * index 0 and longitude at index 1, and builds the value from them. The structure is closed only
 * after the object is built.
 */
package app.rebates.serialization

import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetArguments
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object RebatesListCompositeWidgetArgumentsCoordinatesSerializer : KSerializer<RebatesListCompositeWidgetArguments.Coordinates> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "RebatesListCompositeWidgetArgumentsCoordinates",
            RebatesListCompositeWidgetArguments.Coordinates.serializer().descriptor,
        ) {
            element("latitude", Float.serializer().descriptor)
            element("longitude", Float.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: RebatesListCompositeWidgetArguments.Coordinates,
    ) {
        TODO("Implement as needed")
    }

    override fun deserialize(decoder: Decoder): RebatesListCompositeWidgetArguments.Coordinates {
        // The local name shadows the parameter: from here on, decoder is the composite decoder
        // returned by beginStructure.
        val decoder = decoder.beginStructure(descriptor)

        // Elements are read straight by index, in declared order, without a decodeElementIndex
        // loop. The input must therefore supply latitude first, then longitude. For example,
        // values 40.5 and -73.9 give Coordinates(latitude = 40.5f, longitude = -73.9f).
        val latitude = decoder.decodeFloatElement(descriptor, 0)
        val longitude = decoder.decodeFloatElement(descriptor, 1)

        return RebatesListCompositeWidgetArguments.Coordinates(
            latitude = latitude,
            longitude = longitude,
        ).also {
            // endStructure runs after construction through also, so the structure is closed before
            // the value is returned.
            decoder.endStructure(descriptor)
        }
    }
}
