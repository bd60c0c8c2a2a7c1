/*
 * Wraps a LocalDate's ISO year-month-day text in a Timestamp.
 */
package util

import app.util.Timestamp
import kotlinx.datetime.LocalDate

fun LocalDate.toTimestamp(): Timestamp = Timestamp(toString())
