package app.validation

/** A Venmo user name: 5 to 30 letters, digits, dashes or underscores, with an optional leading @. */
class VenmoUserNameValidator {
    fun isValid(userName: String): Boolean = USER_NAME.matches(userName)

    private companion object {
        val USER_NAME = Regex("^@?[A-Za-z0-9_-]{5,30}$")
    }
}
