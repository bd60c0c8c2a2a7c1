package phone

/**
 * Writes a US number as (555) 123-4567; any other number is returned as given.
 */
class PhoneNumberFormatterImpl : PhoneNumberFormatter {
    override fun format(phoneNumber: String): String {
        val digits = phoneNumber.filter { it.isDigit() }.let { if (it.length == 11 && it.startsWith("1")) it.drop(1) else it }
        if (digits.length != 10) return phoneNumber
        return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
    }
}
