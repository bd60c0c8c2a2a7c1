package com.caltano.platform.ui.componentCore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createSimpleEnumSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import com.caltano.platform.resources.color.SemanticColor

@Serializable(with = SwiftlySegmentViewState.SwiftlySegmentViewStateSerializer::class)
data class SwiftlySegmentViewState(
	override val id: String = "",
	private val internalStyle: SegmentStyle,
	val selected: Boolean
) : ViewState {
	// Not part of the constructor, so copy, equals, hashCode and toString ignore it
	var cornerRadius: CornerRadius = CornerRadius.StandardRadius
		private set

	/**
	 * This is derived from selected on each read and is never stored or serialized. The same holds
	 * for borderColor and borderWeight.
	 */
	val backgroundColor: SemanticColor
		get() = if (this.selected) {
			SemanticColor.LayoutSurfaceHigh
		} else {
			SemanticColor.LayoutSurfaceMid
		}

	val borderColor: SemanticColor
		get() = if (this.selected) {
			SemanticColor.AccentsPrimary
		} else {
			SemanticColor.LayoutStrokes
		}

	val borderWeight: BorderWidth
		get() = if (this.selected) {
			BorderWidth.ThickBorder
		} else {
			BorderWidth.ThinBorder
		}

	/**
	 * The when has no else, so a new SegmentStyle subtype will not compile until it gets a branch
	 * here. IconText also takes the current selected flag, while Image carries only the image.
	 */
	val style: SwiftlySegmentStyle
		get() = when(this.internalStyle) {
			is SegmentStyle.IconText -> SwiftlySegmentStyle.IconText(
				icon = this.internalStyle.icon,
				iconTypography = this.internalStyle.iconTypography,
				textString = this.internalStyle.textString,
				textTypography = this.internalStyle.textTypography,
				selectedColor = this.internalStyle.selectedColor,
				restColor = this.internalStyle.restColor,
				selected = this.selected,
			)
			is SegmentStyle.Image -> SwiftlySegmentStyle.Image(image = internalStyle.image)
		}

	companion object {
		/**
		 * The array is indexed by element index 0–3 in descriptor order. Null entries are the
		 * primitive elements, which use the string and boolean calls instead.
		 */
		private val objectTypeSerializers = arrayOf<KSerializer<*>?>(
			null,
			SegmentStyle.serializer(),
			null,
			createSimpleEnumSerializer("com.caltano.platform.ui.componentCore.CornerRadiusStyle", CornerRadius.values())
		)

		fun serializer(): KSerializer<SwiftlySegmentViewState> = SwiftlySegmentViewStateSerializer
	}

	object SwiftlySegmentViewStateSerializer : GeneratedSerializer<SwiftlySegmentViewState> {
		override fun deserialize(decoder: Decoder): SwiftlySegmentViewState {
			val descriptor = this.descriptor

			val compositeDecoder = decoder.beginStructure(descriptor = this.descriptor)
			val objectTypeSerializers = SwiftlySegmentViewState.objectTypeSerializers

			var decodingCursor = 0
			var decoding = true
			var id: String? = null
			var internalStyle: SegmentStyle? = null
			var selected = false
			var cornerRadius: CornerRadius? = null

			// Sequential decoding delivers every element in order, so all presence bits are set up
			// front: 1+2+4+8 = 15.
			if (compositeDecoder.decodeSequentially()) {
				decodingCursor = 15
				id = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 0)
				internalStyle = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 1, deserializer = objectTypeSerializers[1]!!) as SegmentStyle
				selected = compositeDecoder.decodeBooleanElement(descriptor = descriptor, index = 2)
				cornerRadius = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 3, deserializer = objectTypeSerializers[3]!!) as CornerRadius
			} else {
				while (decoding) {
					val index = compositeDecoder.decodeElementIndex(descriptor = descriptor)

					when(index) {
						CompositeDecoder.DECODE_DONE -> decoding = false
						0 -> {
							decodingCursor = decodingCursor or 1
							id = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 0)
						}
						1 -> {
							decodingCursor = decodingCursor or 2
							internalStyle = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 1, deserializer = objectTypeSerializers[1]!!, previousValue = internalStyle) as SegmentStyle
						}
						2 -> {
							decodingCursor = decodingCursor or 4
							selected = compositeDecoder.decodeBooleanElement(descriptor = descriptor, index = 2)
						}
						3 -> {
							decodingCursor = decodingCursor or 8
							cornerRadius = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 3, deserializer = objectTypeSerializers[3]!!, previousValue = cornerRadius) as CornerRadius
						}
						else -> throw UnknownFieldException(index)
					}
				}
			}

			compositeDecoder.endStructure(descriptor = this.descriptor)

			// Bits 2 and 4 (internalStyle, selected) are required. Example: only id and selected
			// present gives cursor 5, and 5 and 6 = 4, so decoding fails with the missing field
			// named.
			if (6 != decodingCursor.and(6)) {
				throwMissingFieldException(decodingCursor, 6, descriptor)
			}

			val state = SwiftlySegmentViewState(
				id = if (decodingCursor.and(1) == 0) "" else id!!,
				internalStyle = internalStyle!!,
				selected = selected,
			)
			// cornerRadius is not a constructor parameter, so it is set after construction. When
			// absent it stays StandardRadius.
			if (decodingCursor.and(8) != 0) {
				state.cornerRadius = cornerRadius!!
			}
			return state
		}

		override fun serialize(encoder: Encoder, value: SwiftlySegmentViewState) {
			val descriptor = this.descriptor

			val compositeEncoder = encoder.beginStructure(descriptor = descriptor)
			val objectTypeSerializers = SwiftlySegmentViewState.objectTypeSerializers

			// id is written when the format asks for defaults or when it is non-empty. Decoding
			// turns an absent id back into "", so the round trip holds.
			if (compositeEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 0) || value.id != "") {
				compositeEncoder.encodeStringElement(descriptor = descriptor, index = 0, value = value.id)
			}

			compositeEncoder.encodeSerializableElement(descriptor = descriptor, index = 1, serializer = objectTypeSerializers[1] as KSerializer<SegmentStyle>, value = value.internalStyle)
			compositeEncoder.encodeBooleanElement(descriptor = descriptor, index = 2, value = value.selected)

			// This follows the same rule as id: StandardRadius is omitted unless defaults are
			// requested, and decoding restores it.
			if (compositeEncoder.shouldEncodeElementDefault(descriptor = descriptor, index = 3) || value.cornerRadius != CornerRadius.StandardRadius) {
				compositeEncoder.encodeSerializableElement(descriptor = descriptor, index = 3, serializer = objectTypeSerializers[3] as KSerializer<CornerRadius>, value = value.cornerRadius)
			}

			compositeEncoder.endStructure(descriptor = descriptor)
		}

		override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
			serialName = "com.caltano.platform.ui.componentCore.SwiftlySegmentViewState",
			generatedSerializer = this,
			elementsCount = 4
		)
			.apply {
				// The element order fixes the indices used throughout this serializer. true marks
				// an element as optional, so id and cornerRadius may be absent.
				this.addElement("id", true)
				this.addElement("internalStyle", false)
				this.addElement("selected", false)
				this.addElement("cornerRadius", true)
			}

		override fun childSerializers(): Array<KSerializer<*>> {
			val objectTypeSerializers = SwiftlySegmentViewState.objectTypeSerializers
			return arrayOf<KSerializer<*>>(StringSerializer, objectTypeSerializers[1]!!, BooleanSerializer, objectTypeSerializers[3]!!)
		}
	}
}
