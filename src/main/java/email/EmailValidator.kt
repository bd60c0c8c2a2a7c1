package email

/**
 * Tells whether a text is an email address.
 */
interface EmailValidator {
    fun isValid(value: String): Boolean
}
