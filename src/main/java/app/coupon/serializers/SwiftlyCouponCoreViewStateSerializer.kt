/*
 * Writes a coupon core view state out through kotlinx.serialization as one structure, and cannot
 * read one back. The descriptor gives each field a numbered slot, and each private encode helper
 * writes its value into one fixed slot, so the numbers in the helpers must stay in step with the
 * order of the element calls. serialize chooses which helpers to call from the runtime subtype.
 * Every state gets id, type and style, Content states add their shared fields, and Redeemed and
 * Available each add one more field. Nullable fields are left out rather than written as null.
 */
package app.coupon.serializers

import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreStyle
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import app.serializers.DividerViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import app.serializers.SwiftlyImageViewStateSerializer
import app.serializers.SwiftlyTextViewStateSerializer

object SwiftlyCouponCoreViewStateSerializer : KSerializer<SwiftlyCouponCoreViewState> {
    override fun deserialize(decoder: Decoder): SwiftlyCouponCoreViewState {
        // Decoding always throws, so this serializer can only be used to produce output.
        throw NotImplementedError("Deserialization is not supported.")
    }

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyCouponCoreViewState",
            SwiftlyCouponCoreViewState.serializer().descriptor,
        ) {
            // The order of these element calls sets each field's index, from id at 0 to limitsText
            // at 13, and the encode helpers below hard-code those numbers. Inserting or reordering
            // an element shifts every later index and breaks the helpers.
            element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
            element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
            element("image", SwiftlyImageViewStateSerializer.descriptor)
            element("brandText", PrimitiveSerialDescriptor("brandText", PrimitiveKind.STRING))
            element("valueText", PrimitiveSerialDescriptor("valueText", PrimitiveKind.STRING))
            element("descriptionText", PrimitiveSerialDescriptor("descriptionText", PrimitiveKind.STRING))
            element("expirationDate", PrimitiveSerialDescriptor("expirationDate", PrimitiveKind.STRING))
            element("hasNoImage", PrimitiveSerialDescriptor("hasNoImage", PrimitiveKind.BOOLEAN))
            element("descriptionHeader", PrimitiveSerialDescriptor("descriptionHeader", PrimitiveKind.STRING))
            element("dividerViewState", DividerViewStateSerializer.descriptor)
            element("redeemedDate", PrimitiveSerialDescriptor("redeemedDate", PrimitiveKind.STRING))
            element("style", PrimitiveSerialDescriptor("style", PrimitiveKind.STRING))
            element("flag", SwiftlyFlagViewState.serializer().descriptor)
            element("limitsText", SwiftlyTextViewState.serializer().descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyCouponCoreViewState,
    ) {
        // Fields are written in call order, not index order, so a format that keeps call order,
        // such as JSON, puts style (11) and flag (12) ahead of image (2).
        encoder.encodeStructure(descriptor) {
            encodeId(value.id)
            encodeType(value)
            encodeStyle(value.style)
            // Skeleton has none of the Content fields, so only id, type and style are written for
            // it. For example, a Redeemed coupon with a null flag and a null valueText writes id,
            // type "Redeemed", style, image, brandText, descriptionText, expirationDate,
            // hasNoImage, descriptionHeader, dividerViewState and redeemedDate, with no flag,
            // valueText or limitsText.
            if (value is SwiftlyCouponCoreViewState.Content) {
                // A null flag is skipped, so its key is absent from the output rather than present
                // with a null value.
                value.flag?.let { encodeFlag(it) }
                encodeImage(value.image)
                encodeBrandText(value.brandText)
                value.valueText?.let { encodeValueText(it) }
                encodeDescriptionText(value.descriptionText)
                encodeExpirationDate(value.expirationDate)
                encodeHasNoImage(value.hasNoImage)
                encodeDescriptionHeader(value.descriptionHeader)
                encodeDividerViewState(value.dividerViewState)
                // Only Redeemed adds redeemedDate and only Available adds limitsText. Expired
                // writes nothing beyond the shared Content fields.
                when (value) {
                    is SwiftlyCouponCoreViewState.Content.Redeemed -> {
                        encodeRedeemedDate(value.redeemedDate)
                    }

                    is SwiftlyCouponCoreViewState.Content.Expired -> {
                        // no-op
                    }

                    is SwiftlyCouponCoreViewState.Content.Available -> {
                        // A null limitsText is skipped in the same way as a null flag.
                        value.limitsText?.let { encodeLimitsText(it) }
                    }
                }
            }
        }
    }

    private fun CompositeEncoder.encodeId(id: String) {
        encodeStringElement(descriptor, 0, id)
    }

    private fun CompositeEncoder.encodeType(value: SwiftlyCouponCoreViewState) {
        // This when is used as a value and has no else branch, so it compiles only while it covers
        // every subtype. A new state type therefore cannot compile until it gets a label here.
        encodeStringElement(descriptor, 1, when (value) {
            is SwiftlyCouponCoreViewState.Content.Available -> "Available"
            is SwiftlyCouponCoreViewState.Skeleton -> "Skeleton"
            is SwiftlyCouponCoreViewState.Content.Expired -> "Expired"
            is SwiftlyCouponCoreViewState.Content.Redeemed -> "Redeemed"
        })
    }

    private fun CompositeEncoder.encodeValueText(value: String) {
        encodeStringElement(descriptor, 4, value)
    }

    private fun CompositeEncoder.encodeBrandText(value: String) {
        encodeStringElement(descriptor, 3, value)
    }

    private fun CompositeEncoder.encodeImage(value: SwiftlyImageViewState) {
        encodeSerializableElement(descriptor, 2, value = value, serializer = SwiftlyImageViewStateSerializer)
    }

    private fun CompositeEncoder.encodeRedeemedDate(value: String) {
        encodeStringElement(descriptor, 10, value)
    }

    private fun CompositeEncoder.encodeLimitsText(value: SwiftlyTextViewState) {
        encodeSerializableElement(descriptor, 13, value = value, serializer = SwiftlyTextViewStateSerializer)
    }

    private fun CompositeEncoder.encodeStyle(value: SwiftlyCouponCoreStyle) {
        // Writes the style's name string into slot 11, not any numeric form of the style.
        encodeStringElement(descriptor, 11, value.name)
    }

    private fun CompositeEncoder.encodeDescriptionHeader(value: SwiftlyHeadlineViewState) {
        encodeSerializableElement(descriptor, 8, value = value, serializer = HeadlineViewStateSerializer)
    }

    private fun CompositeEncoder.encodeDescriptionText(value: String) {
        encodeStringElement(descriptor, 5, value)
    }

    private fun CompositeEncoder.encodeDividerViewState(value: SwiftlyDividerViewState) {
        encodeSerializableElement(descriptor, 9, value = value, serializer = DividerViewStateSerializer)
    }

    private fun CompositeEncoder.encodeExpirationDate(value: String) {
        encodeStringElement(descriptor, 6, value)
    }

    private fun CompositeEncoder.encodeFlag(value: SwiftlyFlagViewState) {
        encodeSerializableElement(descriptor, 12, value = value, serializer = SwiftlyFlagViewState.serializer())
    }

    private fun CompositeEncoder.encodeHasNoImage(value: Boolean) {
        encodeBooleanElement(descriptor, 7, value)
    }
}
