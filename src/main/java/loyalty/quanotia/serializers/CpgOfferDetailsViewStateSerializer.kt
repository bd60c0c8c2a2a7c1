/*
 * Writes a CPG offer detail view state as a nine-element structure for kotlinx.serialization, in
 * one direction only. The descriptor fixes each element's name and index. serialize opens one
 * structure and calls a private helper for each field in index order. Each helper writes its field
 * against that same descriptor with the matching child serializer. Nullable fields are left out
 * when null rather than written as null, and reading back is not supported.
 */
package loyalty.quanotia.serializers

import app.coupon.serializers.SwiftlyCouponCoreViewStateSerializer
import app.serializers.CommonScreenViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.EmptyStateViewStateSerializer
import app.serializers.HeadlineViewStateSerializer

import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreViewState
import com.caltano.platform.ui.loyalty.quanotia.CpgOfferDetailsViewState

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

public object CpgOfferDetailsViewStateSerializer : KSerializer<CpgOfferDetailsViewState> {
    /**
     * Element order here sets the indices the helpers below hard-code: commonViewState is 0 and
     * showBadge is 8. Inserting or reordering an element means renumbering every helper after it.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "CpgOfferDetailsViewState",
        CpgOfferDetailsViewState.serializer().descriptor,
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
            elementName = "errorViewState",
            descriptor = EmptyStateViewStateSerializer.descriptor,
        )
        element(
            elementName = "offerHowItWorksHeadLineViewState",
            descriptor = HeadlineViewStateSerializer.descriptor,
        )
        element(
            elementName = "offerHowItWorksDescription",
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
            elementName = "commonScreenViewState",
            descriptor = CommonScreenViewStateSerializer.descriptor,
        )
        element(
            elementName = "showBadge",
            descriptor = Boolean.serializer().descriptor,
        )
    }

    /**
     * Every helper must run between beginStructure and endStructure on the same composite encoder.
     * For example, an offer whose how-it-works description and terms details are null writes
     * indices 0, 1, 2, 3, 5, 7 and 8 only.
     */
    override fun serialize(encoder: Encoder, value: CpgOfferDetailsViewState) {
        encoder.beginStructure(descriptor).run {
            encodeCommonViewState(value.commonViewState)
            encodeCouponCoreState(value.couponCoreState)
            encodeErrorViewState(value.errorViewState)
            encodeOfferHowItWorksHeadLineViewState(value.offerHowItWorksHeadLineViewState)
            encodeOfferHowItWorksDescription(value.offerHowItWorksDescription)
            encodeTermsAndConditionsHeadlineViewState(value.termsAndConditionsHeadlineViewState)
            encodeTermsAndConditionsDetails(value.termsAndConditionsDetails)
            encodeCommonScreenViewState(value.commonScreenViewState)
            encodeShowBadge(value.showBadge)
            endStructure(descriptor)
        }
    }

    /**
     * NotImplementedError is an Error, not an Exception, so a caller catching Exception will not
     * stop it from propagating.
     */
    override fun deserialize(decoder: Decoder): CpgOfferDetailsViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }
}

/**
 * These helpers are private to this file, so the same names in sibling serializer files of this
 * package do not clash.
 */
private fun CompositeEncoder.encodeCommonViewState(commonViewState: CommonViewState) =
    encodeSerializableElement(
        CpgOfferDetailsViewStateSerializer.descriptor,
        index = 0,
        serializer = CommonViewStateSerializer,
        value = commonViewState,
    )

private fun CompositeEncoder.encodeCouponCoreState(couponCoreState: SwiftlyCouponCoreViewState) =
    encodeSerializableElement(
        CpgOfferDetailsViewStateSerializer.descriptor,
        index = 1,
        serializer = SwiftlyCouponCoreViewStateSerializer,
        value = couponCoreState,
    )

private fun CompositeEncoder.encodeErrorViewState(errorViewState: SwiftlyEmptyStateViewState) =
    encodeSerializableElement(
        CpgOfferDetailsViewStateSerializer.descriptor,
        index = 2,
        serializer = EmptyStateViewStateSerializer,
        value = errorViewState,
    )

/**
 * A null headline skips the call entirely, so index 3 is simply absent from the output. The block
 * writes the smart-cast parameter, which is the same object as the apply receiver.
 */
private fun CompositeEncoder.encodeOfferHowItWorksHeadLineViewState(offerHowItWorksHeadLineViewState: SwiftlyHeadlineViewState?) {
    offerHowItWorksHeadLineViewState?.apply {
        encodeSerializableElement(
            CpgOfferDetailsViewStateSerializer.descriptor,
            index = 3,
            serializer = HeadlineViewStateSerializer,
            value = offerHowItWorksHeadLineViewState,
        )
    }
}

/**
 * The same skip-on-null rule applies to index 4, which is written as a primitive string element
 * instead of through a child serializer.
 */
private fun CompositeEncoder.encodeOfferHowItWorksDescription(offerHowItWorksDescription: String?) {
    offerHowItWorksDescription?.apply {
        encodeStringElement(
            descriptor = CpgOfferDetailsViewStateSerializer.descriptor,
            index = 4,
            value = offerHowItWorksDescription,
        )
    }
}

/**
 * Unlike the how-it-works headline, this headline is non-null and is always written at index 5.
 */
private fun CompositeEncoder.encodeTermsAndConditionsHeadlineViewState(termsAndConditionsHeadlineViewState: SwiftlyHeadlineViewState) =
    encodeSerializableElement(
        CpgOfferDetailsViewStateSerializer.descriptor,
        index = 5,
        serializer = HeadlineViewStateSerializer,
        value = termsAndConditionsHeadlineViewState,
    )

/**
 * Index 6 is omitted when the terms text is null, but an empty string is still written.
 */
private fun CompositeEncoder.encodeTermsAndConditionsDetails(termsAndConditionsDetails: String?) {
    termsAndConditionsDetails?.apply {
        encodeStringElement(
            descriptor = CpgOfferDetailsViewStateSerializer.descriptor,
            index = 6,
            value = termsAndConditionsDetails,
        )
    }
}

private fun CompositeEncoder.encodeCommonScreenViewState(commonScreenViewState: CommonScreenViewState) =
    encodeSerializableElement(
        CpgOfferDetailsViewStateSerializer.descriptor,
        index = 7,
        serializer = CommonScreenViewStateSerializer,
        value = commonScreenViewState,
    )

/**
 * The flag is always written at index 8 as a primitive boolean, so false appears in the output
 * rather than being dropped.
 */
private fun CompositeEncoder.encodeShowBadge(showBadge: Boolean) =
    encodeBooleanElement(
        descriptor = CpgOfferDetailsViewStateSerializer.descriptor,
        index = 8,
        value = showBadge,
    )
