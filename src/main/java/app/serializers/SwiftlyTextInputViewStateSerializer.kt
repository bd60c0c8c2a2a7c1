/*
 * Encodes every SwiftlyTextInputViewState subtype into one flat structure of eleven elements. It
 * writes the id, then a type tag chosen by subtype, then the shared fields, and finally each
 * nullable field only when it is present. The two secure subtypes also write indices 9 and 10 with
 * the names of their visibility icons; no other subtype writes them. Every index must match the
 * order of element calls in buildDescriptor, and decoding throws.
 */
package app.serializers

import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Serializes a [SwiftlyTextInputViewState] using a manual descriptor.
 */
object SwiftlyTextInputViewStateSerializer : KSerializer<SwiftlyTextInputViewState> {

    /**
     * Element indices 0 to 10 follow declaration order in buildDescriptor, so adding a field in
     * the middle renumbers every later index in serialize.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "SwiftlyTextInputViewState",
        SwiftlyTextInputViewState.serializer().descriptor
    ) { buildDescriptor() }

    override fun serialize(encoder: Encoder, value: SwiftlyTextInputViewState) {
        val composite = encoder.beginStructure(descriptor)
        // The id is written at index 0 for every subtype, before the type tag is chosen.
        composite.encodeStringElement(descriptor, 0, value.id)
        // Dispatch on the sealed subtype; secure variants also write their visibility icons.
        if (value is SwiftlyTextInputViewState.Default) {
            composite.encodeStringElement(descriptor, 1, "Default")
        } else if (value is SwiftlyTextInputViewState.Numeric) {
            composite.encodeStringElement(descriptor, 1, "Numeric")
        } else if (value is SwiftlyTextInputViewState.Disabled) {
            composite.encodeStringElement(descriptor, 1, "Disabled")
        } else if (value is SwiftlyTextInputViewState.Error) {
            composite.encodeStringElement(descriptor, 1, "Error")
        } else if (value is SwiftlyTextInputViewState.NumericError) {
            composite.encodeStringElement(descriptor, 1, "NumericError")
        } else if (value is SwiftlyTextInputViewState.SecureDefault) {
            composite.encodeStringElement(descriptor, 1, "SecureDefault")
            composite.encodeStringElement(descriptor, 9, value.visibilityOnIcon.name)
            composite.encodeStringElement(descriptor, 10, value.visibilityOffIcon.name)
        } else if (value is SwiftlyTextInputViewState.SecureError) {
            composite.encodeStringElement(descriptor, 1, "SecureError")
            composite.encodeStringElement(descriptor, 9, value.visibilityOnIcon.name)
            composite.encodeStringElement(descriptor, 10, value.visibilityOffIcon.name)
        } else if (value is SwiftlyTextInputViewState.PhoneDefault) {
            composite.encodeStringElement(descriptor, 1, "PhoneDefault")
        } else if (value is SwiftlyTextInputViewState.PhoneError) {
            composite.encodeStringElement(descriptor, 1, "PhoneError")
        } else if (value is SwiftlyTextInputViewState.ScanDefault) {
            composite.encodeStringElement(descriptor, 1, "ScanDefault")
        } else if (value is SwiftlyTextInputViewState.ScanError) {
            composite.encodeStringElement(descriptor, 1, "ScanError")
        } else if (value is SwiftlyTextInputViewState.Bare) {
            composite.encodeStringElement(descriptor, 1, "Bare")
        } else {
            // Only a subtype missing from this chain lands here, and the structure is left without
            // endStructure.
            throw kotlin.NoWhenBranchMatchedException()
        }
        // Label, text and inputType are written for all subtypes after the tag. For secure states
        // the write calls therefore go 0, 1, 9, 10, then 2 onward.
        composite.encodeStringElement(descriptor, 2, value.label)
        composite.encodeStringElement(descriptor, 3, value.text)
        composite.encodeStringElement(descriptor, 4, value.inputType.name)
        // A null supportingText, leadingIcon, trailingIcon or maxLength leaves that element out
        // rather than writing a null. For example, a state with maxLength 20 and no supporting
        // text writes index 8 as 20 and nothing at index 5.
        value.supportingText?.let { composite.encodeStringElement(descriptor, 5, it) }
        value.leadingIcon?.let { composite.encodeStringElement(descriptor, 6, it.name) }
        value.trailingIcon?.let { composite.encodeStringElement(descriptor, 7, it.name) }
        // toInt() makes the value match the INT kind declared for index 8.
        value.maxLength?.let { composite.encodeIntElement(descriptor, 8, it.toInt()) }
        composite.endStructure(descriptor)
    }

    override fun deserialize(decoder: Decoder): SwiftlyTextInputViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    /**
     * Declared order gives id 0, type 1, label 2, text 3, inputType 4, supportingText 5,
     * leadingIcon 6, trailingIcon 7, maxLength 8, visibilityOnIcon 9 and visibilityOffIcon 10.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element("id", PrimitiveSerialDescriptor("id", PrimitiveKind.STRING))
        element("type", PrimitiveSerialDescriptor("type", PrimitiveKind.STRING))
        element("label", PrimitiveSerialDescriptor("label", PrimitiveKind.STRING))
        element("text", PrimitiveSerialDescriptor("text", PrimitiveKind.STRING))
        element("inputType", PrimitiveSerialDescriptor("inputType", PrimitiveKind.STRING))
        element("supportingText", PrimitiveSerialDescriptor("supportingText", PrimitiveKind.STRING))
        element("leadingIcon", PrimitiveSerialDescriptor("leadingIcon", PrimitiveKind.STRING))
        element("trailingIcon", PrimitiveSerialDescriptor("trailingIcon", PrimitiveKind.STRING))
        // maxLength is the only INT element; every other element is a string.
        element("maxLength", PrimitiveSerialDescriptor("maxLength", PrimitiveKind.INT))
        element("visibilityOnIcon", PrimitiveSerialDescriptor("visibilityOnIcon", PrimitiveKind.STRING))
        element("visibilityOffIcon", PrimitiveSerialDescriptor("visibilityOffIcon", PrimitiveKind.STRING))
    }
}
