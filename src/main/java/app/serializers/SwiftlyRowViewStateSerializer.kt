/*
 * Encodes each SwiftlyRowViewState case into one flat structure whose first field names the case
 * and whose other fields are filled only where that case has data; deserialize always throws.
 * buildDescriptor declares nineteen named elements, and each private write helper encodes one of
 * them by a fixed index, so the order of element calls and the helper indices must stay aligned.
 * serialize writes a shared header of type, label, id, icon, tint and divider, then a when over
 * the case adds its own fields, so fields a case lacks or holds as null are simply absent from the
 * output.
 */
package app.serializers

import com.caltano.platform.resources.rawTextOrNull
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyToggleViewState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SwiftlyRowViewStateSerializer : KSerializer<SwiftlyRowViewState> {

    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            serialName = "SwiftlyRowViewState",
            SwiftlyRowViewState.serializer().descriptor
        ) {
            buildDescriptor()
        }

    /**
     * Call order fixes the indices: type 0, id 1, icon 2, iconTint 3, showDivider 4, labelText 5,
     * trailingText 6, textColor 7, rowArrowIcon 8, toggleState 9, subtitleText 10, subtitleColor
     * 11, labelColor 12, dateText 13, amountChangeText 14, amountChangeColor 15,
     * totalRemainingText 16, deltaText 17, deltaColor 18. Inserting or moving an element here
     * shifts every later index and makes the write helpers put values under the wrong names.
     */
    private fun ClassSerialDescriptorBuilder.buildDescriptor() {
        element(
            elementName = "type",
            descriptor = PrimitiveSerialDescriptor(serialName = "type", kind = PrimitiveKind.STRING)
        )
        element(
            elementName = "id",
            descriptor = PrimitiveSerialDescriptor(serialName = "id", kind = PrimitiveKind.STRING)
        )
        element(
            elementName = "icon",
            descriptor = PrimitiveSerialDescriptor(serialName = "icon", kind = PrimitiveKind.STRING)
        )
        element(
            elementName = "iconTint",
            descriptor = PrimitiveSerialDescriptor(serialName = "iconTint", kind = PrimitiveKind.STRING)
        )
        element(
            elementName = "showDivider",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "showDivider",
                kind = PrimitiveKind.BOOLEAN
            )
        )
        element(
            elementName = "labelText",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "labelText",
                kind = PrimitiveKind.STRING
            )
        )
        element(
            elementName = "trailingText",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "trailingText",
                kind = PrimitiveKind.STRING
            )
        )
        element(
            elementName = "textColor",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "textColor",
                kind = PrimitiveKind.STRING
            )
        )
        element(
            elementName = "rowArrowIcon",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "rowArrowIcon",
                kind = PrimitiveKind.STRING
            )
        )
        // The only element that is a nested structure rather than a primitive; its value goes
        // through SwiftlyToggleViewStateSerializer in writeToggleState.
        element(
            elementName = "toggleState",
            descriptor = SwiftlyToggleViewState.serializer().descriptor
        )
        element(
            elementName = "subtitleText",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "subtitleText",
                kind = PrimitiveKind.STRING
            )
        )
        element(
            elementName = "subtitleColor",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "subtitleColor",
                kind = PrimitiveKind.STRING
            )
        )
        element(
            elementName = "labelColor",
            descriptor = PrimitiveSerialDescriptor(
                serialName = "labelColor",
                kind = PrimitiveKind.STRING
            )
        )
        // From here on the string elements use String's built-in descriptor instead of a fresh
        // primitive one; both describe a STRING field.
        element(elementName = "dateText", descriptor = String.serializer().descriptor)
        element(
            elementName = "amountChangeText",
            descriptor = String.serializer().descriptor
        )
        element(
            elementName = "amountChangeColor",
            descriptor = String.serializer().descriptor
        )
        element(
            elementName = "totalRemainingText",
            descriptor = String.serializer().descriptor
        )
        element(elementName = "deltaText", descriptor = String.serializer().descriptor)
        element(elementName = "deltaColor", descriptor = String.serializer().descriptor)
    }

    override fun serialize(encoder: Encoder, value: SwiftlyRowViewState) = with(value) state@{
        with(encoder.beginStructure(descriptor)) {

            // These header fields are written for every case, before any case-specific field.
            writeType(this@state)
            writeLabelText(labelText)

            writeId(id)

            // A row with no icon omits field 2 entirely; iconTint and showDivider are always
            // written, the tint by its name.
            value.icon?.let { writeIcon(icon = it.name) }
            writeIconTint(iconTint = value.iconTint.name)
            writeShowDivider(showDivider = value.showDivider)

            // Each branch adds only the fields its case holds; Destructive, Simple, Skeleton and
            // ShareSheet stop at the header.
            when (this@state) {
                is SwiftlyRowViewState.Destructive -> Unit // no other data
                is SwiftlyRowViewState.CashbackHistory -> {

                    // Each cashback part is written only when its view state, its semantic text
                    // and the result of rawTextOrNull are all non-null; the title text goes under
                    // labelText after the header has already written labelText.
                    cashbackHistory.titleViewState?.semanticText?.rawTextOrNull()?.let {
                        writeLabelText(labelText = it)
                    }
                    cashbackHistory.deltaViewState?.semanticText?.rawTextOrNull()?.let {
                        writeTrailingText(text = it)
                    }
                    cashbackHistory.subtitleViewState?.semanticText?.rawTextOrNull()?.let {
                        writeSubtitleText(text = it)
                    }
                    cashbackHistory.dateViewState?.semanticText?.rawTextOrNull()?.let {
                        writeDateText(text = it)
                    }
                    // The delta text is written again, now under deltaText, and its colour name
                    // follows only when that text exists, so a delta colour without text is
                    // dropped.
                    cashbackHistory.deltaViewState?.semanticText?.rawTextOrNull()?.let {
                        writeDeltaText(text = it)
                        cashbackHistory.deltaViewState?.color?.let {
                            writeDeltaColor(color = it.name)
                        }
                    }
                }
                is SwiftlyRowViewState.MultiLineLargeLabel -> {
                    // Both multi-line label cases emit the same fields: label colour and subtitle
                    // always appear, while the arrow icon is optional.
                    writeLabelColor(color = labelColor.name)
                    writeSubtitleText(text = subtitleText)
                    semanticRowArrowIcon?.let { writeRowArrowIcon(icon = it.name) }
                }
                is SwiftlyRowViewState.MultiLineSmallLabel -> {
                    writeLabelColor(color = labelColor.name)
                    writeSubtitleText(text = subtitleText)
                    semanticRowArrowIcon?.let { writeRowArrowIcon(icon = it.name) }
                }
                is SwiftlyRowViewState.Simple -> Unit // no other data
                is SwiftlyRowViewState.Skeleton -> Unit // no other data
                is SwiftlyRowViewState.ShareSheet -> Unit // no other data
                is SwiftlyRowViewState.WithArrowTextAndSubtitle -> {
                    // Here the arrow icon is always written, whereas trailing text, subtitle text
                    // and subtitle colour appear only when non-null.
                    trailingText?.let { writeTrailingText(text = it) }
                    writeRowArrowIcon(icon = semanticRowArrowIcon.name)
                    subtitleText?.let { writeSubtitleText(text = it) }
                    subtitleColor?.let { writeSubtitleColor(color = it.name) }
                }
                is SwiftlyRowViewState.WithChevron -> {
                    trailingText?.let { writeTrailingText(text = it) }
                    writeRowArrowIcon(icon = semanticRowArrowIcon.name)
                }
                is SwiftlyRowViewState.WithExtraText -> {
                    // trailingText is passed directly, so this case always writes field 6; only
                    // the text colour is optional.
                    writeTrailingText(text = trailingText)
                    textColor?.let { writeTextColor(color = it.name) }
                }
                is SwiftlyRowViewState.WithSubtitle -> writeSubtitleText(text = subtitleText)
                is SwiftlyRowViewState.WithToggle -> writeToggleState(state = toggleState)
                is SwiftlyRowViewState.PointsHistory -> {
                    // All four PointsHistory fields are written unconditionally, with the
                    // amount-change colour encoded by name.
                    writeSubtitleText(text = subtitleText)
                    writeAmountChangeText(text = amountChangeText)
                    writeAmountChangeColor(color = amountChangeColor.name)
                    writeTotalRemainingText(text = totalRemainingText)
                }
                is SwiftlyRowViewState.TintedTexts -> {
                    // Label text and label colour come from the leading text view state and are
                    // written as a pair, only when rawTextOrNull yields a string.
                    leadingTextViewState.semanticText.rawTextOrNull()?.let {
                        writeLabelText(labelText = it)
                        writeLabelColor(color = leadingTextViewState.color.name)
                    }

                    trailingTextViewState?.let { textViewState ->
                        textViewState.semanticText.rawTextOrNull()?.let {
                            writeTrailingText(text = it)
                        }
                        // The trailing colour is stored under subtitleColor (index 11) and is
                        // written whenever a trailing view state exists, even if its text resolved
                        // to null.
                        writeSubtitleColor(color = textViewState.color.name)
                    }
                }
            }

            // Closing the structure completes the encoded object; nothing may be written through
            // this composite encoder after it.
            endStructure(descriptor)
        }
    }


    /**
     * Serialization is one-way: any attempt to decode a row view state fails with
     * NotImplementedError.
     */
    override fun deserialize(decoder: Decoder): SwiftlyRowViewState {
        throw NotImplementedError("Deserialization is not supported.")
    }

    /**
     * Maps every case to its simple name for field 0; the when expression is exhaustive over the
     * cases, so a new subtype will not compile here until it is given a name.
     */
    private fun CompositeEncoder.writeType(state: SwiftlyRowViewState) =
        encodeStringElement(
            descriptor,
            index = 0,
            value = when (state) {
                is SwiftlyRowViewState.Destructive -> "Destructive"
                is SwiftlyRowViewState.MultiLineLargeLabel -> "MultiLineLargeLabel"
                is SwiftlyRowViewState.MultiLineSmallLabel -> "MultiLineSmallLabel"
                is SwiftlyRowViewState.Simple -> "Simple"
                is SwiftlyRowViewState.Skeleton -> "Skeleton"
                is SwiftlyRowViewState.WithArrowTextAndSubtitle -> "WithArrowTextAndSubtitle"
                is SwiftlyRowViewState.WithChevron -> "WithChevron"
                is SwiftlyRowViewState.WithExtraText -> "WithExtraText"
                is SwiftlyRowViewState.WithSubtitle -> "WithSubtitle"
                is SwiftlyRowViewState.WithToggle -> "WithToggle"
                is SwiftlyRowViewState.PointsHistory -> "PointsHistory"
                is SwiftlyRowViewState.ShareSheet -> "ShareSheet"
                is SwiftlyRowViewState.TintedTexts -> "TintedTexts"
                is SwiftlyRowViewState.CashbackHistory -> "CashbackHistory"
            }
        )

    private fun CompositeEncoder.writeId(id: String) =
        encodeStringElement(descriptor, index = 1, value = id)

    private fun CompositeEncoder.writeIcon(icon: String) =
        encodeStringElement(descriptor, index = 2, value = icon)

    private fun CompositeEncoder.writeIconTint(iconTint: String) =
        encodeStringElement(descriptor, index = 3, value = iconTint)

    private fun CompositeEncoder.writeShowDivider(showDivider: Boolean) =
        encodeBooleanElement(descriptor, index = 4, value = showDivider)

    private fun CompositeEncoder.writeLabelText(labelText: String) =
        encodeStringElement(descriptor, index = 5, value = labelText)

    /**
     * Field 6 collects trailing text from CashbackHistory's delta, WithArrowTextAndSubtitle,
     * WithChevron, WithExtraText and TintedTexts.
     */
    private fun CompositeEncoder.writeTrailingText(text: String) =
        encodeStringElement(descriptor, index = 6, value = text)

    private fun CompositeEncoder.writeTextColor(color: String) =
        encodeStringElement(descriptor, index = 7, value = color)

    private fun CompositeEncoder.writeRowArrowIcon(icon: String) =
        encodeStringElement(descriptor, index = 8, value = icon)

    /**
     * Delegates to SwiftlyToggleViewStateSerializer, so the toggle appears at index 9 as a nested
     * value in whatever shape that serializer produces.
     */
    private fun CompositeEncoder.writeToggleState(state: SwiftlyToggleViewState) =
        encodeSerializableElement(
            descriptor,
            index = 9,
            serializer = SwiftlyToggleViewStateSerializer,
            value = state
        )

    /**
     * Several cases share this field: CashbackHistory, both multi-line cases,
     * WithArrowTextAndSubtitle, WithSubtitle and PointsHistory all write here.
     */
    private fun CompositeEncoder.writeSubtitleText(text: String) =
        encodeStringElement(descriptor, index = 10, value = text)

    /**
     * Besides the subtitle colour of WithArrowTextAndSubtitle, TintedTexts puts its trailing text
     * colour here.
     */
    private fun CompositeEncoder.writeSubtitleColor(color: String) =
        encodeStringElement(descriptor, index = 11, value = color)

    private fun CompositeEncoder.writeLabelColor(color: String) =
        encodeStringElement(descriptor, index = 12, value = color)

    /**
     * Fields 13 through 18 each belong to a single case: dateText, deltaText and deltaColor to
     * CashbackHistory, and the amount-change and remaining-total fields to PointsHistory.
     */
    private fun CompositeEncoder.writeDateText(text: String) =
        encodeStringElement(descriptor, index = 13, value = text)

    private fun CompositeEncoder.writeAmountChangeText(text: String) =
        encodeStringElement(descriptor, index = 14, value = text)

    private fun CompositeEncoder.writeAmountChangeColor(color: String) =
        encodeStringElement(descriptor, index = 15, value = color)

    private fun CompositeEncoder.writeTotalRemainingText(text: String) =
        encodeStringElement(descriptor, index = 16, value = text)

    private fun CompositeEncoder.writeDeltaText(text: String) =
        encodeStringElement(descriptor, index = 17, value = text)

    private fun CompositeEncoder.writeDeltaColor(color: String) =
        encodeStringElement(descriptor, index = 18, value = color)
}
