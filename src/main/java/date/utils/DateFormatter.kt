/*
 * Formats dates by replacing day, month and year tokens in a DateFormat pattern string. Both
 * format overloads reduce their input to year, month and day numbers and then call formatPattern.
 * Month names come from java.time.Month and are shown in English title case.
 */
package date.utils

import com.caltano.platform.util.date.DateFormat
import java.time.Month
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class DateFormatter : MultiplatformDateTimeFormatter {
    override fun format(
        instant: Instant,
        dateFormat: DateFormat,
        timeZone: TimeZone
    ): String {
        // Converting to the given zone first means the calendar day can differ between zones for
        // the same instant.
        val localInstant = instant.toLocalDateTime(timeZone)
        val day = localInstant.dayOfMonth
        val month = localInstant.monthNumber
        val year = localInstant.year
        return formatPattern(
            year = year,
            month = month,
            day = day,
            dateFormat = dateFormat
        )
    }

    override fun format(localDate: LocalDate, dateFormat: DateFormat): String {
        val day = localDate.dayOfMonth
        val month = localDate.monthNumber
        val year = localDate.year
        return formatPattern(
            year = year,
            month = month,
            day = day,
            dateFormat = dateFormat
        )
    }


    fun formatPattern(
        year: Int,
        month: Int,
        day: Int,
        dateFormat: DateFormat
    ): String {
        var pattern = dateFormat.format
        // "dd" is replaced before "d", so the two-letter token gets zero padding. For example, day
        // 5 turns "dd" into "05" and "d" into "5".
        pattern = pattern.replace("dd", day.toString().padStart(2, '0'))
            .replace("d", day.toString())
        // MMMM is checked first because any pattern containing "MMMM" also contains "MMM". The
        // checks read the untouched format string. For example, month 3, day 7 and the pattern
        // "MMM d" give "Mar 7".
        val isLongMonth = dateFormat.format.contains("MMMM")
        val isShortMonth = dateFormat.format.contains("MMM")
        pattern = when {
            isLongMonth -> pattern.replace("MMMM", monthName(month))
            isShortMonth -> pattern.replace("MMM", shortMonthName(month))
            else -> pattern.replace("MM", month.toString().padStart(2, '0'))
                .replace("M", month.toString())
        }
        // "yyyy" is replaced before "yy". Otherwise "yyyy" would become the short year written
        // twice. "yy" keeps the last two digits, so the year 2024 gives "24".
        pattern =
            pattern
                .replace("yyyy", year.toString())
                .replace("yy", year.toString().takeLast(2))
        return pattern
    }

    fun monthName(month: Int): String {
        // Month numbers outside 1 to 12 give an empty string. For example, 3 maps to MARCH, which
        // becomes "March".
        val monthName = Month.entries.getOrNull(month - 1)?.toString() ?: return ""
        val lowercase = monthName.lowercase(Locale.ROOT)
        return lowercase.replaceFirstChar { it.uppercase(Locale.ROOT) }
    }

    fun shortMonthName(month: Int): String {
        // Takes the first three letters of the full name, so 9 gives "Sep".
        return monthName(month).take(3)
    }
}
