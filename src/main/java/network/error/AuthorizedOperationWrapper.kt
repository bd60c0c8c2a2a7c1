package network.error

import app.outcome.Result2

/**
 * Runs a platform request with the session's authorization: the operation gets the user id, the base URL,
 * the bearer token and whether the session is anonymous, and its thrown errors come back as a Failure.
 */
interface AuthorizedOperationWrapper {
    /**
     * False unless an implementation overrides it.
     */
    fun isTokenRefreshAvailable(): Boolean = false

    suspend fun <T> wrapOperation(
        userId: String? = null,
        baseUrl: String? = null,
        operation: suspend (userId: String?, baseUrl: String?, bearerToken: String?, isAnonymous: Boolean) -> T,
    ): Result2<T>

    /**
     * Like [wrapOperation], but fails with Unauthorized without a signed-in or anonymous session, and
     * refreshes the session and retries once when the operation ends in Unauthorized.
     */
    suspend fun <T> wrapAuthorizedOnlyOperationWithTokenRefreshIfNeeded(
        userId: String? = null,
        baseUrl: String? = null,
        path: String? = null,
        operation: suspend (userId: String?, baseUrl: String?, bearerToken: String?, isAnonymous: Boolean) -> T,
    ): Result2<T>
}
