/*
 * Writes an instruction-list view state as a three-element structure: an id, a type tag naming the
 * variant, and the list of instruction rows. Decoding throws NotImplementedError. serialize writes
 * the id directly at index 0. Every branch of the when then writes its own tag, "One" through
 * "Eight", and the same instructions list, so the variants differ in output only by the tag.
 * Element names come from the file-level Keys object, and the write helpers' index constants
 * follow the element order set in describeFields.
 */
package app.bralevo.serializers

import app.serializers.SwiftlyRowViewStateSerializer
import com.caltano.platform.ui.componentCore.SwiftlyInstructionListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object InstructionListViewStateSerializer : KSerializer<SwiftlyInstructionListViewState> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        serialName = "SwiftlyInstructionListViewState",
        typeParameters = arrayOf(
            SwiftlyInstructionListViewState.serializer().descriptor
        )
    ) {
        describeFields(this)
    }

    /**
     * Call order fixes the indices: id 0, type 1, instructions 2.
     */
    private fun ClassSerialDescriptorBuilder.describeFields(builder: ClassSerialDescriptorBuilder) {
        with(builder) {
            element(Keys.id, String.serializer().descriptor)
            element(Keys.type, String.serializer().descriptor)
            // The list element is described with the same
            // ListSerializer(SwiftlyRowViewStateSerializer) pairing that writeInstructions uses,
            // so the declared shape matches what is written.
            element(Keys.instructions, ListSerializer(SwiftlyRowViewStateSerializer).descriptor)
        }
    }

    private fun CompositeEncoder.encodeInstructions(instructions: List<SwiftlyRowViewState>) {
        writeInstructions(
            instructions
        )
    }

    private fun CompositeEncoder.encodeType(type: String) {
        writeType(
            type = type
        )
    }

    /**
     * Each row is encoded by SwiftlyRowViewStateSerializer. An empty list is still written as an
     * element with no rows.
     */
    private fun CompositeEncoder.writeInstructions(instructions: List<SwiftlyRowViewState>) {
        encodeSerializableElement(
            descriptor = descriptor,
            index = 2,
            serializer = ListSerializer(SwiftlyRowViewStateSerializer),
            value = instructions
        )
    }

    private fun CompositeEncoder.writeType(type: String) {
        encodeStringElement(
            descriptor = descriptor,
            index = 1,
            value = type
        )
    }

    override fun deserialize(decoder: Decoder): SwiftlyInstructionListViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    override fun serialize(encoder: Encoder, value: SwiftlyInstructionListViewState) {
        encoder.beginStructure(descriptor).apply {
            // The id is written inline at index 0, before the tag, rather than through a helper.
            encodeStringElement(
                descriptor = descriptor,
                index = 0,
                value = value.id
            )
            // The eight branches differ only in the tag string. A new subtype needs its own branch
            // here, or neither a tag nor its instructions get written for it.
            when (value) {
                is SwiftlyInstructionListViewState.One -> {
                    encodeType("One")
                    encodeInstructions(value.instructions)
                }
                is SwiftlyInstructionListViewState.Two -> {
                    encodeType("Two")
                    encodeInstructions(value.instructions)
                }
                is SwiftlyInstructionListViewState.Three -> {
                    encodeType("Three")
                    encodeInstructions(value.instructions)
                }
                is SwiftlyInstructionListViewState.Four -> {
                    encodeType("Four")
                    encodeInstructions(value.instructions)
                }
                is SwiftlyInstructionListViewState.Five -> {
                    encodeType("Five")
                    encodeInstructions(value.instructions)
                }
                is SwiftlyInstructionListViewState.Six -> {
                    encodeType("Six")
                    encodeInstructions(value.instructions)
                }
                is SwiftlyInstructionListViewState.Seven -> {
                    encodeType("Seven")
                    encodeInstructions(value.instructions)
                }
                is SwiftlyInstructionListViewState.Eight -> {
                    encodeType("Eight")
                    encodeInstructions(value.instructions)
                }
            }
            endStructure(descriptor)
        }
    }

}

/**
 * Because this object is top-level and private, these names are visible only within this file,
 * where they name the descriptor elements.
 */
private object Keys {
    const val id = "id"
    const val type = "type"
    const val instructions = "instructions"
}
