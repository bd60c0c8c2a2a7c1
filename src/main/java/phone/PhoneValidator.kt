package phone

/**
 * Tells whether a text is a phone number.
 */
interface PhoneValidator {
    fun isValid(value: String): Boolean
}
