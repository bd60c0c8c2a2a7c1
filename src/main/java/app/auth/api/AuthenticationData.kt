package app.auth.api

/** The shopper's user id and bearer token, and when the token expires (epoch milliseconds). */
interface AuthenticationData {
    val userId: String
    val bearerToken: String
    val expirationMs: Long

    fun withBearerToken(newToken: String): AuthenticationData
}
