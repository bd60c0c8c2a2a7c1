package com.caltano.platform.util.date

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A date pattern for date.utils.DateFormatter: dd/d day, MMMM/MMM/MM/M month, yyyy/yy year.
 */
@Serializable(with = DateFormatSerializer::class)
enum class DateFormat(val format: String) {
    DEFAULT("MM/dd/yyyy"),
    ShortDate("M/d/yy"),
    ExpirationDate("MM/dd/yy"),
    Medium("MMM d, yyyy"),
    DateMonthYear("dd MMM yyyy"),
    FULL_TEXT_NUMERIC("MMMM d, yyyy"),
}

/**
 * Writes a DateFormat as its pattern and reads it back from the pattern; an unknown pattern fails.
 */
object DateFormatSerializer : KSerializer<DateFormat> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("DateFormat", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: DateFormat) = encoder.encodeString(value.format)

    override fun deserialize(decoder: Decoder): DateFormat {
        val format = decoder.decodeString()
        return DateFormat.entries.firstOrNull { it.format == format }
            ?: throw SerializationException("Unknown date format: $format")
    }
}
