/*
 * Closed set of authentication states: Anonymous carries a user id, Authenticating an optional
 * one, and the others carry none.
 */
package auth.state

public sealed class AuthState {
    public data class Anonymous(
        public val userId: String,
    ) : AuthState()

    public data object Authenticated : AuthState()

    public data class Authenticating(
        public val userId: String?,
    ) : AuthState()

    public data object Unauthenticated : AuthState()
}
