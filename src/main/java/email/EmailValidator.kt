package email

/** Tells whether a text is an email address a shopper can use. */
interface EmailValidator {
    fun isValid(email: String): Boolean
}

/** An address is one local part, an @ and a domain with at least one dot, without spaces. */
class RegexEmailValidator : EmailValidator {
    override fun isValid(email: String): Boolean = EMAIL.matches(email)

    private companion object {
        val EMAIL = Regex("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$")
    }
}
