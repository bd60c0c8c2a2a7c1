/*
 * Writes a vertical coupon card view state through kotlinx.serialization as one structure, and
 * decoding is not supported. Each private helper writes one field into a fixed descriptor index.
 * Here the indices 0 to 9 follow the element order exactly, and serialize calls the helpers in
 * that same order. Type, id, style, image and button are read from every state, Skeleton included,
 * while flag, brand, value, description and expiration text are written only for Content states. A
 * null flag, valueText or button is skipped, so that key is simply absent.
 */
package app.coupon.serializers

import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure
import app.serializers.ButtonViewStateSerializer
import app.serializers.SwiftlyImageViewStateSerializer

object SwiftlyVCouponCardViewStateSerializer : KSerializer<SwiftlyVCouponCardViewState> {
    override fun deserialize(decoder: Decoder): SwiftlyVCouponCardViewState {
        // Always throws, so this serializer is write-only.
        throw NotImplementedError("Deserialization is not supported.")
    }

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            "SwiftlyVCouponCardViewState",
            SwiftlyVCouponCardViewState.serializer().descriptor,
        ) {
            // Declaration order fixes the indices the helpers hard-code: type 0, id 1, style 2,
            // image 3, flag 4, brandText 5, valueText 6, descriptionText 7, expirationDate 8,
            // button 9.
            element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
            element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
            element("style", PrimitiveSerialDescriptor("style", PrimitiveKind.STRING))
            element("image", SwiftlyImageViewStateSerializer.descriptor)
            element("flag", SwiftlyFlagViewState.serializer().descriptor)
            element("brandText", PrimitiveSerialDescriptor("brandText", PrimitiveKind.STRING))
            element("valueText", PrimitiveSerialDescriptor("valueText", PrimitiveKind.STRING))
            element("descriptionText", PrimitiveSerialDescriptor("descriptionText", PrimitiveKind.STRING))
            element("expirationDate", PrimitiveSerialDescriptor("expirationDate", PrimitiveKind.STRING))
            element("button", ButtonViewStateSerializer.descriptor)
        }

    override fun serialize(
        encoder: Encoder,
        value: SwiftlyVCouponCardViewState,
    ) {
        encoder.encodeStructure(descriptor) {
            encodeType(value)
            encodeId(value.id)
            // The style arrives as its name string, so encodeStyle only ever sees text.
            encodeStyle(value.style.name)
            // Image is written outside the Content check, so Skeleton states carry one too.
            encodeImage(value.image)
            // Example: a Clipping card with a null flag, a valueText and no button writes type,
            // id, style, image, brandText, valueText, descriptionText and expirationDate, and
            // nothing at indices 4 or 9.
            if (value is SwiftlyVCouponCardViewState.Content) {
                value.flag?.let { encodeFlag(it) }
                encodeBrandText(value.brandText)
                value.valueText?.let { encodeValueText(it) }
                encodeDescriptionText(value.descriptionText)
                encodeExpirationDate(value.expirationDate)
            }
            // The button is read from every state, and encodeButton drops it when it is null.
            encodeButton(value.buttonViewState)
        }
    }

    private fun CompositeEncoder.encodeType(value: SwiftlyVCouponCardViewState) {
        // This when is used as a value and has no else branch, so a new card subtype cannot
        // compile until it gets a label here. Each label written is the subtype's simple class
        // name.
        encodeStringElement(descriptor, 0, when (value) {
            is SwiftlyVCouponCardViewState.Skeleton -> "Skeleton"
            is SwiftlyVCouponCardViewState.Content.Available -> "Available"
            is SwiftlyVCouponCardViewState.Content.Failed -> "Failed"
            is SwiftlyVCouponCardViewState.Content.Expired -> "Expired"
            is SwiftlyVCouponCardViewState.Content.Clipping -> "Clipping"
            is SwiftlyVCouponCardViewState.Content.Clipped -> "Clipped"
            is SwiftlyVCouponCardViewState.Content.Redeemed -> "Redeemed"
        })
    }

    private fun CompositeEncoder.encodeId(id: String) {
        encodeStringElement(descriptor, 1, id)
    }

    private fun CompositeEncoder.encodeStyle(style: String) {
        encodeStringElement(descriptor, 2, style)
    }

    private fun CompositeEncoder.encodeImage(value: SwiftlyImageViewState) {
        encodeSerializableElement(descriptor, 3, value = value, serializer = SwiftlyImageViewStateSerializer)
    }

    private fun CompositeEncoder.encodeFlag(value: SwiftlyFlagViewState) {
        encodeSerializableElement(descriptor, 4, value = value, serializer = SwiftlyFlagViewState.serializer())
    }

    private fun CompositeEncoder.encodeBrandText(value: String) {
        encodeStringElement(descriptor, 5, value)
    }

    private fun CompositeEncoder.encodeValueText(value: String) {
        encodeStringElement(descriptor, 6, value)
    }

    private fun CompositeEncoder.encodeDescriptionText(value: String) {
        encodeStringElement(descriptor, 7, value)
    }

    private fun CompositeEncoder.encodeExpirationDate(value: String) {
        encodeStringElement(descriptor, 8, value)
    }

    private fun CompositeEncoder.encodeButton(value: SwiftlyButtonViewState?) {
        // A null button writes nothing, which leaves index 9 absent instead of encoding a null.
        if (value != null) {
            encodeSerializableElement(descriptor, 9, value = value, serializer = ButtonViewStateSerializer)
        }
    }
}
