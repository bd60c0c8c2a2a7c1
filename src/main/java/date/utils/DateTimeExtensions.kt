/*
 * Parses ISO-8601 strings into kotlinx local dates and date-times, reading wall-clock values at
 * the string's own UTC offset. It also provides a day-count helper and conversions from Instant in
 * UTC.
 */
package date.utils

import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.toLocalDateTime

fun LocalDate.daysBetween(
    from: Instant = Clock.System.now(),
    timeZone: TimeZone = TimeZone.currentSystemDefault()
): Int =
    from.toLocalDateTime(timeZone).date.daysUntil(this)

fun String.extractUtcOffset(): String? {
    val tIndex = indexOf('T', 0, ignoreCase = true)
    // A string without a 'T' (matched case-insensitively) has no time part, so it has no offset.
    if (isEmpty() || tIndex == -1) return null

    // A '+' or '-' found before the 'T' belongs to the date. In that case only a trailing 'Z'
    // counts as an offset.
    val partBeginning = lastIndexOfAny("+-".toCharArray())
    return if (partBeginning < tIndex) {
        if (last() == 'Z')
            'Z'.toString()
        else
            null
    } else {
        val offset = substring(partBeginning)
        if (offset.indexOf(':') == -1) {
            // if the offset has no separator, add ':00' e.g. '+00' will be parsed to '+00:00'.
            "$offset:00"
        } else {
            offset
        }
    }
}

/**
 * Any parse exception yields null instead of propagating.
 */
fun String.parseLocalDate() = try {
    // Falls back to parsing a plain date when the string has no time part.
    this.parseLocalDateTime()?.date
        ?: LocalDate.parse(input = this)
} catch (e: Exception) {
    null
}

fun String.parseLocalDateTime() = try {
    Instant.parse(input = this)
} catch (e: Exception) {
    null
}?.let {
    val utcOffset = this.extractUtcOffset()
    if (utcOffset == null) {
        it.toLocalDateTime(TimeZone.UTC)
    } else {
        it.toLocalDateTime(TimeZone.of(utcOffset))
    }
}

/**
 * Both helpers always use UTC, whatever the system zone is.
 */
internal fun Instant.toLocalDate() = toLocalDateTime(TimeZone.UTC).date

internal fun Instant.toLocalDateTime() = toLocalDateTime(TimeZone.UTC)
