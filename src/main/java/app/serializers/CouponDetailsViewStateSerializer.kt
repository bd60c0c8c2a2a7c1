/*
 * Writes a CouponDetailsViewState as a structure of fifteen indexed elements. Nested view states
 * go through their own serializers, while strings and booleans are written directly. The
 * descriptor fixes each element's name and position, and serialize must pass the matching index
 * for every value, so the two lists have to be edited together. A nullable property that is null
 * is skipped entirely, so the output has no entry for it rather than a null.
 */
package app.serializers

import app.coupon.serializers.SwiftlyCouponCoreViewStateSerializer
import app.loyalty.serializers.BottomSheetContentWrapperSerializer
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

/**
 * The object holds no mutable state, so one shared instance can serve every encode call.
 */
object CouponDetailsViewStateSerializer : KSerializer<CouponDetailsViewState> {
    /**
     * Elements are emitted in index order 0 to 14. encodeStructure opens the structure with
     * descriptor, runs this block and closes it, so every element call must stay inside the block.
     * A null optional element leaves a gap in the sequence: for example, a null
     * cashBackHowItWorksDescription yields indices 0 to 4 and then 6 onward.
     */
    override fun serialize(encoder: Encoder, value: CouponDetailsViewState) {
        encoder.encodeStructure(descriptor) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = CommonViewStateSerializer,
                value = value.commonViewState,
            )
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = SwiftlyCouponCoreViewStateSerializer,
                value = value.couponCoreState,
            )
            // Index 2 is named clipButtonViewState in the descriptor, so any format that keys by
            // element name writes couponCtaButtonViewState under that name.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 2,
                serializer = ButtonViewStateSerializer,
                value = value.couponCtaButtonViewState,
            )
            encodeSerializableElement(
                descriptor = descriptor,
                index = 3,
                serializer = EmptyStateViewStateSerializer,
                value = value.errorViewState,
            )
            // The how-it-works headline and its description are handled independently: either may
            // appear without the other, and each is left out when null.
            value.cashBackHowItWorksHeadLineViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 4,
                    serializer = HeadlineViewStateSerializer,
                    value = it,
                )
            }
            value.cashBackHowItWorksDescription?.let {
                encodeStringElement(
                    descriptor = descriptor,
                    index = 5,
                    value = it,
                )
            }
            // The terms headline is always written, even when termsAndConditionsDetails at index 7
            // is null and skipped.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 6,
                serializer = HeadlineViewStateSerializer,
                value = value.termsAndConditionsHeadlineViewState,
            )
            value.termsAndConditionsDetails?.let {
                encodeStringElement(
                    descriptor = descriptor,
                    index = 7,
                    value = it,
                )
            }
            // showBraleVo and receiptSubmissionLocked are always written, including when
            // false.
            encodeBooleanElement(
                descriptor = descriptor,
                index = 8,
                value = value.showBraleVo,
            )
            // The buttons at 9 and 12 use ButtonViewStateSerializer, the same serializer as index
            // 2, so only the index tells the three buttons apart in the output.
            value.termsAndConditionsButton?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 9,
                    serializer = ButtonViewStateSerializer,
                    value = it,
                )
            }
            encodeSerializableElement(
                descriptor = descriptor,
                index = 10,
                serializer = CommonScreenViewStateSerializer,
                value = value.commonScreenViewState,
            )
            encodeBooleanElement(
                descriptor = descriptor,
                index = 11,
                value = value.receiptSubmissionLocked,
            )
            value.contactSupportButton?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 12,
                    serializer = ButtonViewStateSerializer,
                    value = it,
                )
            }
            // The bottom sheet view state and its content are written separately, each only when
            // non-null. Index 14 appears under the descriptor name bottomSheetContentViewState.
            value.bottomSheetViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 13,
                    serializer = SwiftlyBottomSheetViewStateSerializer,
                    value = it,
                )
            }
            value.bottomSheetContent?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 14,
                    serializer = BottomSheetContentWrapperSerializer,
                    value = it,
                )
            }
        }
    }

    /**
     * The element order here defines the indices used in serialize. Inserting or reordering an
     * element shifts every later index, so serialize must be updated to match. As a val on the
     * object, it is built once at initialization, before any serialize call runs.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "CouponDetailsViewState",
        typeParameters = *arrayOf(CouponDetailsViewState.serializer().descriptor),
    ) {
        element(
            elementName = "commonViewState",
            descriptor = CommonViewStateSerializer.descriptor,
        )
        element(
            elementName = "couponCoreState",
            descriptor = SwiftlyCouponCoreViewStateSerializer.descriptor,
        )
        element(
            elementName = "clipButtonViewState",
            descriptor = ButtonViewStateSerializer.descriptor,
        )
        element(
            elementName = "errorViewState",
            descriptor = EmptyStateViewStateSerializer.descriptor,
        )
        element(
            elementName = "cashBackHowItWorksHeadLineViewState",
            descriptor = HeadlineViewStateSerializer.descriptor,
        )
        element(
            elementName = "cashBackHowItWorksDescription",
            descriptor = String.serializer().descriptor,
        )
        element(
            elementName = "termsAndConditionsHeadlineViewState",
            descriptor = HeadlineViewStateSerializer.descriptor,
        )
        element(
            elementName = "termsAndConditionsDetails",
            descriptor = String.serializer().descriptor,
        )
        element(
            elementName = "showBraleVo",
            descriptor = Boolean.serializer().descriptor,
        )
        element(
            elementName = "termsAndConditionsButton",
            descriptor = ButtonViewStateSerializer.descriptor,
        )
        element(
            elementName = "commonScreenViewState",
            descriptor = CommonScreenViewStateSerializer.descriptor,
        )
        element(
            elementName = "receiptSubmissionLocked",
            descriptor = Boolean.serializer().descriptor,
        )
        element(
            elementName = "contactSupportButton",
            descriptor = ButtonViewStateSerializer.descriptor,
        )
        element(
            elementName = "bottomSheetViewState",
            descriptor = SwiftlyBottomSheetViewStateSerializer.descriptor,
        )
        element(
            elementName = "bottomSheetContentViewState",
            descriptor = BottomSheetContentWrapperSerializer.descriptor,
        )
    }

    /**
     * Decoding is not supported, and any attempt to read this type back throws
     * NotImplementedError, so this serializer can only produce output.
     */
    override fun deserialize(decoder: Decoder): CouponDetailsViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}
