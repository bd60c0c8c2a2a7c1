/*
 * Checks that every DateFormat entry renders one date in its own pattern, that an instant is
 * placed in the supplied zone before its date is taken, and that DateFormat goes to and from JSON
 * as its pattern string.
 */
package date.utils

import com.caltano.platform.util.date.DateFormat
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class DateFormatterTest {
    private val formatter: MultiplatformDateTimeFormatter = DateFormatter()

    @Test
    fun eachFormatWritesItsPattern() {
        // A one-digit month and day show which patterns pad with zeros: 03/09/2024 against 3/9/24.
        val date = LocalDate(2024, 3, 9)
        // The expected strings follow the declaration order of DateFormat.entries.
        assertEquals(
            listOf("03/09/2024", "3/9/24", "03/09/24", "Mar 9, 2024", "09 Mar 2024", "March 9, 2024"),
            DateFormat.entries.map { formatter.format(date, it) },
        )
        // An instant is formatted in the given time zone: 23:30 UTC on the 31st is the 1st in UTC+1.
        val instant = Instant.parse("2024-12-31T23:30:00Z")
        assertEquals("12/31/2024", formatter.format(instant, DateFormat.DEFAULT, TimeZone.UTC))
        assertEquals("01/01/2025", formatter.format(instant, DateFormat.DEFAULT, TimeZone.of("+01:00")))
    }

    @Test
    fun formatIsSerializedAsItsPattern() {
        assertEquals("\"M/d/yy\"", Json.encodeToString(DateFormat.serializer(), DateFormat.ShortDate))
        assertEquals(DateFormat.FULL_TEXT_NUMERIC, Json.decodeFromString<DateFormat>("\"MMMM d, yyyy\""))
        // The entry name is not accepted on decoding, only the pattern.
        assertThrows(SerializationException::class.java) { Json.decodeFromString<DateFormat>("\"ShortDate\"") }
    }
}
