/*
 * Declares one suspend call that checks a user and pin with attributes, returning an
 * AuthenticationResult whose only shown case wraps a Throwable.
 */
package app.auth.api

interface AuthService {
    sealed class AuthenticationResult {
        data class GenericError(val exception: Throwable) : AuthenticationResult()
    }

    suspend fun authenticate(
        user: String,
        pin: String,
        attributes: ValidateCodeAttributes
    ): AuthenticationResult
}
