/*
 * Converts a kotlinx LocalDate to a DateWrapper by wrapping it in LocalDateTimestamp.
 */
package app.util

import kotlinx.datetime.LocalDate

fun LocalDate.toDateWrapper(): DateWrapper = LocalDateTimestamp(this)
