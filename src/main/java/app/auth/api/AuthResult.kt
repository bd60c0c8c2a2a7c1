/*
 * Models an authentication outcome: authenticated or anonymous with data, or an error.
 */
package app.auth.api

public sealed class AuthResult {
    public data class Authenticated(val authenticationData: AuthenticationData) : AuthResult()
    public data class Anonymous(val authenticationData: AuthenticationData) : AuthResult()

    public data class Error(private val error: Any?) : AuthResult()
}
