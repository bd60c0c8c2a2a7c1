package com.caltano.platform.ui.componentCore

import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SwiftlySegmentedControlViewState.SwiftlySegmentedControlViewStateSerializer::class)
data class SwiftlySegmentedControlViewState(
	override val id: String = "",
	val segments: List<SwiftlySegmentViewState>,
	val selectedSegmentId: String,
	val skeleton: Boolean,
	val onTapped: (id: String) -> Unit
) : ViewState {
	companion object {
		/**
		 * Index 4 uses a contextual serializer for the function type, so encoding or decoding
		 * fails unless the format's serializers module registers one for Function1. Index 1 reuses
		 * the segment serializer for each list element.
		 */
		private val objectTypeSerializers: Array<KSerializer<*>?> = arrayOf<KSerializer<*>?>(
			null,
			ArrayListSerializer(SwiftlySegmentViewState.SwiftlySegmentViewStateSerializer),
			null,
			null,
			ContextualSerializer(Function1::class, emptyArray())
		)
		fun serializer(): KSerializer<SwiftlySegmentedControlViewState> {
			return SwiftlySegmentedControlViewStateSerializer
		}
	}

	/**
	 * Each element owns one presence bit, from 1 for id up to 16 for onTapped, in descriptor
	 * order.
	 */
	object SwiftlySegmentedControlViewStateSerializer : GeneratedSerializer<SwiftlySegmentedControlViewState> {

		override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
			serialName = "com.caltano.platform.ui.componentCore.SwiftlySegmentedControlViewState",
			generatedSerializer = this,
			elementsCount = 5
		)
			.apply {
				// Only id is optional. The other four elements must appear in every payload.
				this.addElement("id", true)
				this.addElement("segments", false)
				this.addElement("selectedSegmentId", false)
				this.addElement("skeleton", false)
				this.addElement("onTapped", false)
			}

		override fun   deserialize(decoder: Decoder): SwiftlySegmentedControlViewState {
			val descriptor = this.descriptor

			val compositeDecoder = decoder.beginStructure(descriptor = this.descriptor)
			val objectTypeSerializers = SwiftlySegmentedControlViewState.objectTypeSerializers

			var decodingCursor = 0
			var decoding = true
			var id: String? = null
			var segments: List<SwiftlySegmentViewState>? = null
			var selectedSegmentId: String? = null
			var skeleton = false
			var onTapped: ((id: String) -> Unit)? = null

			// Sequential decoding reads all five elements in declaration order, so every presence
			// bit is set at once: 1+2+4+8+16 = 31.
			if (compositeDecoder.decodeSequentially()) {
				decodingCursor = 31
				id = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 0)
				segments = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 1, deserializer = objectTypeSerializers[1]!!) as List<SwiftlySegmentViewState>
				selectedSegmentId = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 2)
				skeleton = compositeDecoder.decodeBooleanElement(descriptor = descriptor, index = 3)
				onTapped = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 4, deserializer = objectTypeSerializers[4]!!) as ((id: String) -> Unit)
			} else {
				while (decoding) {
					val index = compositeDecoder.decodeElementIndex(descriptor = descriptor)

					when(index) {
						CompositeDecoder.DECODE_DONE -> decoding = false
						0 -> {
							id = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 0)
							decodingCursor = decodingCursor or 1
						}
						1 -> {
							segments = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 1, deserializer = objectTypeSerializers[1]!!, previousValue = segments) as List<SwiftlySegmentViewState>
							decodingCursor = decodingCursor or 2
						}
						2 -> {
							selectedSegmentId = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 2)
							decodingCursor = decodingCursor or 4
						}
						3 -> {
							skeleton = compositeDecoder.decodeBooleanElement(descriptor = descriptor, index = 3)
							decodingCursor = decodingCursor or 8
						}
						4 -> {
							onTapped = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 4, deserializer = objectTypeSerializers[4]!!, previousValue = onTapped) as ((id: String) -> Unit)
							decodingCursor = decodingCursor or 16
						}
						else -> throw UnknownFieldException(index)
					}
				}
			}
			compositeDecoder.endStructure(descriptor = this.descriptor)

			// 30 = 2+4+8+16 covers every field except id. Example: a payload without skeleton
			// gives cursor 1+2+4+16 = 23, and 23 and 30 = 22, so decoding fails with the missing
			// field named.
			if (30 != decodingCursor.and(30)) {
				throwMissingFieldException(decodingCursor, 30, this.descriptor)
			}

			// No cross-check is made: selectedSegmentId need not match any segment id, and an
			// empty segments list is accepted.
			return SwiftlySegmentedControlViewState(
				id = if (decodingCursor.and(1) == 0) "" else id!!,
				segments = segments!!,
				selectedSegmentId = selectedSegmentId!!,
				skeleton = skeleton,
				onTapped = onTapped!!
			)
		}

		override fun serialize(encoder: Encoder, value: SwiftlySegmentedControlViewState) {
			val compositeEncoder = encoder.beginStructure(descriptor = this.descriptor)
			val objectTypeSerializers = SwiftlySegmentedControlViewState.objectTypeSerializers

			// An empty id is omitted unless the format asks for defaults. Decoding turns an absent
			// id back into "".
			if (compositeEncoder.shouldEncodeElementDefault(descriptor = this.descriptor, index = 0) || value.id != "") {
				compositeEncoder.encodeStringElement(descriptor = this.descriptor, index = 0, value = value.id)
			}

			compositeEncoder.encodeSerializableElement(descriptor = this.descriptor, index = 1, serializer = objectTypeSerializers[1] as KSerializer<List<SwiftlySegmentViewState>>, value = value.segments)
			compositeEncoder.encodeStringElement(descriptor = this.descriptor, index = 2, value = value.selectedSegmentId)
			compositeEncoder.encodeBooleanElement(descriptor = this.descriptor, index = 3, value = value.skeleton)
			// onTapped is always written through the contextual serializer, so encoding also needs
			// that registration.
			compositeEncoder.encodeSerializableElement(descriptor = this.descriptor, index = 4, serializer = objectTypeSerializers[4] as KSerializer<(id: String) -> Unit>, value = value.onTapped)
			compositeEncoder.endStructure(descriptor = this.descriptor)
		}

		override fun childSerializers(): Array<KSerializer<*>> {
			val objectTypeSerializers = SwiftlySegmentedControlViewState.objectTypeSerializers

			return arrayOf<KSerializer<*>>(
				StringSerializer,
				objectTypeSerializers[1]!!,
				StringSerializer,
				BooleanSerializer,
				objectTypeSerializers[4]!!
			)
		}
	}
}
