package date.utils

import com.caltano.platform.util.date.DateFormat
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone

/**
 * Formats dates with a DateFormat pattern; DateFormatter is the implementation.
 */
interface MultiplatformDateTimeFormatter {
    fun format(instant: Instant, dateFormat: DateFormat, timeZone: TimeZone): String

    fun format(localDate: LocalDate, dateFormat: DateFormat): String
}
