package username

import email.EmailValidator
import phone.PhoneValidator

/**
 * A user name is an email address or a phone number.
 */
class UserNameValidator(
    private val emailValidator: EmailValidator,
    private val phoneValidator: PhoneValidator,
) {
    fun isValid(value: String): Boolean = emailValidator.isValid(value) || phoneValidator.isValid(value)
}
