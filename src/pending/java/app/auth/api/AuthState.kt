package app.auth.api

public sealed class AuthState {
    public data class Authenticated(
        public val authenticationData: AuthenticationData,
    ) : AuthState()

    public data class Authenticating(val authenticationData: AuthenticationData?) :
        AuthState()

    public data class Anonymous(val authenticationData: AuthenticationData) : AuthState()
    public data class Unauthenticated(val userId: String?, val reason: LogLevel) : AuthState()

    /**
     * Labels keep only the last 6 characters of ids and tokens, or the whole value if shorter;
     * missing Authenticating data prints as null.
     */
    public fun toLabel(): String {
        return when (this) {
            is Anonymous -> "?"

            is Authenticated -> "+ ${authenticationData.userId.takeLast(6)} ${
                authenticationData.token.takeLast(6)
            }  ${authenticationData.expiresAt}"

            is Authenticating -> "@ ${authenticationData?.userId?.takeLast(6)} ${
                authenticationData?.token?.takeLast(6)
            }  ${authenticationData?.expiresAt}"

            is Unauthenticated -> "- ${userId?.takeLast(6)} $reason"
        }
    }
}
