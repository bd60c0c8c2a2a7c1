/*
 * Groups the date-time, phone-number and number formatters into one value that is passed around
 * together. The companion's private DEFAULT fills all three with anonymous objects that return
 * empty text for any input.
 */
package app.core

import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import phone.PhoneNumberFormatter

/**
 * Being a data class, equality and copy cover all three formatters, including the private phone
 * formatter.
 */
data class Formatters(
    val dateTimeFormatter: MultiplatformDateTimeFormatter,
    private val phoneNumberFormatter: PhoneNumberFormatter,
    val numberFormatter: NumberFormatter,
) {

    companion object {
        /**
         * Each override ignores its arguments.
         */
        private val DEFAULT = Formatters(
            dateTimeFormatter = object : MultiplatformDateTimeFormatter {
                override fun format(instant: Instant, dateFormat: DateFormat, timeZone: TimeZone): String = ""
                override fun format(localDate: LocalDate, dateFormat: DateFormat): String = ""
            },
            phoneNumberFormatter = object : PhoneNumberFormatter {
                override fun format(phoneNumber: String): String = ""
            },
            numberFormatter = object : NumberFormatter {
                override fun format(value: Int): String = ""
            },
        )
    }
}
