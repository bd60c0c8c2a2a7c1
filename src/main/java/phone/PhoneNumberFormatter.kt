package phone

/**
 * Formats a phone number for display.
 */
interface PhoneNumberFormatter {
    fun format(phoneNumber: String): String
}
