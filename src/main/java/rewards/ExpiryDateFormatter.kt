/*
 * Turns an optional date string or LocalDate into display text through the given formatter and
 * format. A null input, or a null result from parsing, gives an empty string instead of an
 * exception.
 */
package rewards

import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import date.utils.parseLocalDate
import kotlinx.datetime.LocalDate

fun formatExpiryString(
    dateString: String?,
    multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
    expiryDateFormat: DateFormat
) = dateString?.let {
    // The string path only parses, then reuses formatExpiryDate, so both functions share one null
    // rule.
    formatExpiryDate(dateString.parseLocalDate(), multiplatformDateTimeFormatter, expiryDateFormat)
} ?: ""

fun formatExpiryDate(date: LocalDate?, multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter, expiryDateFormat: DateFormat) =
    date?.let {
        multiplatformDateTimeFormatter.format(it, expiryDateFormat)
    } ?: ""
