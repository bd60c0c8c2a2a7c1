/*
 * Encodes the upload screen's view state as a ten-element structure and rejects decoding by
 * throwing NotImplementedError. describeFields lists the elements from commonViewState at index 0
 * to supportEmailButton at index 9. serialize writes them in that same order, each with the
 * serializer matching its element. commonViewState, descriptionText and backButtonIconViewState
 * are written unconditionally. The headline and six other members are written only when non-null,
 * so an absent value produces no element rather than an explicit null. Three button elements share
 * ButtonViewStateSerializer and differ only by index.
 */
package app.bralevo.serializers

import app.serializers.ButtonViewStateSerializer
import app.serializers.CommonViewStateSerializer
import app.serializers.DialogViewStateSerializer
import app.serializers.HeadlineViewStateSerializer
import app.serializers.SwiftlyRemoteAnimationJsonUrlViewStateSerializer
import com.caltano.platform.feature.bralevo.presentation.upload.EndStateViewState
import com.caltano.platform.feature.bralevo.presentation.upload.UploadBraleVoViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import serializers.IconButtonSerializer

object UploadBraleVoViewStateSerializer : KSerializer<UploadBraleVoViewState> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "UploadBraleVoViewState",
        typeParameters = arrayOf(
            UploadBraleVoViewState.serializer().descriptor
        )
    ) {
        describeFields(this)
    }

    /**
     * Each element's position here is its index. serialize hard-codes indices 0 to 9, so these
     * calls must keep this order.
     */
    private fun ClassSerialDescriptorBuilder.describeFields(builder: ClassSerialDescriptorBuilder) {
        with(builder) {
            element("commonViewState", CommonViewStateSerializer.descriptor)
            element("swiftlyHeadlineViewState", SwiftlyHeadlineViewState.serializer().descriptor)
            element("descriptionText", String.serializer().descriptor)
            element("primaryButtonViewState", ButtonViewStateSerializer.descriptor)
            element(
                "backConfirmationDialogViewState",
                DialogViewStateSerializer.descriptor
            )
            element("backButtonIconViewState", IconButtonSerializer.descriptor)
            element("endStateViewState", EndStateViewState.serializer().descriptor)
            element(
                "secondaryButtonViewState",
                ButtonViewStateSerializer.descriptor
            )
            element(
                "animationViewState",
                SwiftlyRemoteAnimationJsonUrlViewStateSerializer.descriptor
            )
            element("supportEmailButton", ButtonViewStateSerializer.descriptor)
        }
    }

    /**
     * The null check for the headline lives in writeHeadlineViewState, not here.
     */
    private fun CompositeEncoder.encodeHeadlineViewState(swiftlyHeadlineViewState: SwiftlyHeadlineViewState?) {
        writeHeadlineViewState(
            swiftlyHeadlineViewState = swiftlyHeadlineViewState
        )
    }

    /**
     * A null headline writes nothing and leaves index 1 absent. Otherwise the headline is encoded
     * with HeadlineViewStateSerializer.
     */
    private fun CompositeEncoder.writeHeadlineViewState(swiftlyHeadlineViewState: SwiftlyHeadlineViewState?) {
        if (swiftlyHeadlineViewState != null) {
            encodeSerializableElement(
                descriptor = descriptor,
                index = 1,
                serializer = HeadlineViewStateSerializer,
                value = swiftlyHeadlineViewState
            )
        }
    }

    override fun deserialize(decoder: Decoder): UploadBraleVoViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(
        encoder: Encoder,
        value: UploadBraleVoViewState
    ) {
        encoder.beginStructure(descriptor).apply {
            // Index 0 is written with no null check, so commonViewState is present in every
            // output.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 0,
                serializer = CommonViewStateSerializer,
                value = value.commonViewState
            )
            encodeHeadlineViewState(
                swiftlyHeadlineViewState = value.swiftlyHeadlineViewState
            )
            // descriptionText is written as a plain string at index 2 on every call.
            encodeStringElement(
                descriptor = descriptor,
                index = 2,
                value = value.descriptionText
            )
            // From here on, each nullable member goes through ?.let, so a null skips only its own
            // index. For example, a null primary button leaves index 3 absent while index 4 onward
            // is still written.
            value.primaryButtonViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 3,
                    serializer = ButtonViewStateSerializer,
                    value = it
                )
            }
            value.backConfirmationDialogViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 4,
                    serializer = DialogViewStateSerializer,
                    value = it
                )
            }
            // The back button icon at index 5 is written with no null check.
            encodeSerializableElement(
                descriptor = descriptor,
                index = 5,
                serializer = IconButtonSerializer,
                value = value.backButtonIconViewState
            )
            value.endStateViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 6,
                    serializer = EndStateViewState.serializer(),
                    value = it
                )
            }
            value.secondaryButtonViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 7,
                    serializer = ButtonViewStateSerializer,
                    value = it
                )
            }
            // Index 8 is the element declared as animationViewState, filled here from
            // progressAnimationViewState.
            value.progressAnimationViewState?.let {
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 8,
                    serializer = SwiftlyRemoteAnimationJsonUrlViewStateSerializer,
                    value = it
                )
            }
            // supportEmailButton takes the last index, 9, using the same button serializer as
            // indices 3 and 7.
            value.supportEmailButton?.let { supportEmailButton ->
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 9,
                    serializer = ButtonViewStateSerializer,
                    value = supportEmailButton
                )
            }
            // The structure is closed regardless of which subset of the ten elements was written.
            endStructure(descriptor)
        }
    }

}
