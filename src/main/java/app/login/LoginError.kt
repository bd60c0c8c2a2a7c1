/*
 * Validation and login failures, each carrying the message shown as the screen's error text.
 */
package app.login

sealed class LoginError(val message: String) {
    data object InvalidEmail : LoginError("Invalid email")
    data object ShortPassword : LoginError("Password must be greater than 3 characters")
    data object InvalidCredentials : LoginError("Invalid username or password")
}
