/*
 * Models authentication as four states: authenticated, authenticating with data that may be
 * absent, anonymous, and unauthenticated with a reason. Each state can be turned into a short
 * label.
 */
package app.auth.api

public sealed class AuthState {
    public data class AuthenticatedState2(
        public val authenticationData: AuthenticationData,
    ) : AuthState()

    public data class AuthenticatingState(val authenticationData: AuthenticationData?) :
        AuthState()

    public data class AnonymousState(val authenticationData: AuthenticationData) : AuthState()
    public data class UnauthenticatedState(val userId: String? = null, val reason: AuthReason) : AuthState()

    /**
     * A leading symbol marks the state, and only the last six characters of the user id and token
     * appear; for example, abcdef123456 shows as 123456. Shorter values show in full. In the
     * authenticating state, absent data prints as null.
     */
    public fun toLabel(): String {
        return when (this) {
            is AnonymousState -> "?"

            is AuthenticatedState2 -> "+ ${authenticationData.userId.takeLast(6)} ${
                authenticationData.bearerToken.takeLast(6)
            }  ${authenticationData.expirationMs}"

            is AuthenticatingState -> "@ ${authenticationData?.userId?.takeLast(6)} ${
                authenticationData?.bearerToken?.takeLast(6)
            }  ${authenticationData?.expirationMs}"

            is UnauthenticatedState -> "- ${userId?.takeLast(6)} $reason"
        }
    }
}
