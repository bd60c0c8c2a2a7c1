package phone

/**
 * A US phone number: ten digits, or eleven starting with 1, written with or without the usual
 * separators ( ) - . and spaces and a leading +.
 */
class PhoneValidatorImpl : PhoneValidator {
    override fun isValid(value: String): Boolean {
        if (!value.trim().matches(Regex("^\\+?[0-9()\\-. ]+$"))) return false
        val digits = value.filter { it.isDigit() }
        return digits.length == 10 || (digits.length == 11 && digits.startsWith("1"))
    }
}
