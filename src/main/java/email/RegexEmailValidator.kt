package email

/**
 * An email address is a local part, an @ and a domain with at least one dot, without spaces.
 */
class RegexEmailValidator : EmailValidator {
    private val pattern = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

    override fun isValid(value: String): Boolean = pattern.matches(value.trim())
}
