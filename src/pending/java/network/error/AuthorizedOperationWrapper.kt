package network.error

import java.util.UUID

interface AuthorizedOperationWrapper {
    /**
     * False unless an implementation overrides it.
     */
    val isTokenRefreshAvailable: Boolean
        get() = false

    suspend fun wrapOperation(
        accessToken: String? = null,
        refreshToken: String? = null,
        operation: suspend (String?, String?, String?, String?) -> BaseNetworkResponse,
    ): BaseNetworkResponse

    /**
     * Each call gets a new random correlation id unless the caller passes one.
     */
    suspend fun wrapAuthorizedOnlyOperationWithTokenRefreshIfNeeded(
        accessToken: String? = null,
        refreshToken: String? = null,
        correlationId: String = UUID.randomUUID().toString(),
        operation: suspend (String?, String?, String, String?) -> BaseNetworkResponse,
    ): BaseNetworkResponse
}
