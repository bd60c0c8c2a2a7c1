/*
 * Runs caller-supplied network operations with the bearer token, user id and anonymous flag taken
 * from the current session. Both entry points fill a missing base URL from the app configuration,
 * wait for a settled auth state through fetchTokenWithTimeout, and pick token and flag per state,
 * with runSuspendCatching turning thrown exceptions into ExceptionError failures. The
 * authorized-only path also passes the result through handleResponse. On an Unauthorized error it
 * refreshes the session via the refreshGate queue and retries once. The session interactor's auth
 * state flow and refreshGate are the only state shared between calls.
 */
package account.remote

import app.action.queue.ActionQueue
import app.auth.api.AuthReason
import app.auth.api.AuthState
import app.auth.api.AuthenticationData
import app.auth.api.SessionInteractor2
import app.config.AppConfigProvider
import app.core.logger
import app.outcome.Result2
import app.outcome.flatMapError
import errors.ApiError
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import network.error.handleResponse

/**
 *
 * Used to authorize network requests or operations with the
 * bearer token of the current session.
 *
 */
class AuthorizedRequestService(
    coroutineDispatcher: CoroutineDispatcher,
    private val sessionInteractor: SessionInteractor2,
    private val appConfigurationProvider: AppConfigProvider,
    private val errorHandler: ErrorHandler
) : AuthorizedOperationWrapper {

    // serialize all session refreshes
    private val refreshGate = ActionQueue(coroutineDispatcher)

    /**
     * Runs the operation with the current authorization; on an unauthorized error
     * the session is refreshed once and the operation is retried.
     */
    override suspend fun <T> wrapAuthorizedOnlyOperationWithTokenRefreshIfNeeded(
        userId: String?,
        baseUrl: String?,
        path: String?,
        operation: suspend (userId: String?, baseUrl: String?, bearerToken: String?, isAnonymous: Boolean) -> T
    ): Result2<T> {
        val serviceBaseUrl = baseUrl ?: appConfigurationProvider.serviceEnvironmentConfiguration.baseUrl

        // The first attempt goes through handleResponse with errorHandler, so the error branch
        // below sees the mapped ApiError rather than a raw exception.
        return authorizeRequestInternal(userId, serviceBaseUrl, path, operation)
            .handleResponse(errorHandler)
            .flatMapError {
                logger.v { "Authorized Only Request token refresh and retry" }

                // Only Unauthorized triggers a refresh and retry; any other error is passed
                // through unchanged.
                when (it) {
                    is ApiError.Unauthorized -> {
                        // The refresh is followed by fetchTokenWithTimeout(false), so an
                        // unauthenticated state that results from this refresh is not refreshed a
                        // second time.
                        val authState = refreshGate.submit {
                            sessionInteractor.refreshAuthentication()
                            fetchTokenWithTimeout(false)
                        }

                        // Any other settled state, anonymous included, falls through to the retry.
                        if (authState is AuthState.UnauthenticatedState) {
                            logger.v { "Authorized Only Request failed to obtain a new valid auth token" }
                            return@flatMapError Result2.Failure(ApiError.Unauthorized)
                        }

                        // The retry's result is returned as is, so each call makes at most two
                        // attempts.
                        authorizeRequestInternal(userId, serviceBaseUrl, path, operation)
                    }
                    else -> Result2.Failure(it)
                }
            }
    }

    /**
     * Runs the operation with whatever authorization data the current session has.
     */
    override suspend fun <T> wrapOperation(
        userId: String?,
        baseUrl: String?,
        operation: suspend (userId: String?, baseUrl: String?, bearerToken: String?, isAnonymous: Boolean) -> T
    ): Result2<T> {
        val serviceBaseUrl = baseUrl ?: appConfigurationProvider.serviceEnvironmentConfiguration.baseUrl

        // Unlike authorizeRequestInternal, no auth state makes this fail by itself; an
        // unauthenticated session still runs the operation, just without a token.
        return when (val authState = fetchTokenWithTimeout()) {
            is AuthState.AuthenticatedState2 ->
                runSuspendCatching {
                    val authData = refreshIfExpired(authState.authenticationData)
                    operation(userId ?: authData.userId, serviceBaseUrl, authData.bearerToken, false)
                }
            is AuthState.AnonymousState ->
                runSuspendCatching {
                    val authData = refreshIfExpired(authState.authenticationData)
                    operation(userId ?: authData.userId, serviceBaseUrl, authData.bearerToken, true)
                }
            is AuthState.AuthenticatingState -> {
                val authData = authState.authenticationData
                // AuthenticatingState only reaches here as the return value of
                // refreshAuthentication inside fetchTokenWithTimeout, since the flow filter drops
                // it before that.
                if (authData != null && !isExpired(authData)) {
                    runSuspendCatching { operation(userId ?: authData.userId, serviceBaseUrl, authData.bearerToken, false) }
                } else {
                    // With missing or expired data the operation runs anonymously with a null
                    // token.
                    runSuspendCatching { operation(userId, serviceBaseUrl, null, true) }
                }
            }
            is AuthState.UnauthenticatedState ->
                runSuspendCatching { operation(userId ?: authState.userId, serviceBaseUrl, null, false) }
        }
    }

    // the expiration time is compared with the current time in epoch milliseconds
    private fun isExpired(authData: AuthenticationData): Boolean =
        Clock.System.now()
            .toLocalDateTime(TimeZone.currentSystemDefault())
            .toInstant(TimeZone.currentSystemDefault())
            .toEpochMilliseconds() > authData.expirationMs

    /**
     * isExpired uses a strict comparison, so data whose expirationMs equals the current
     * millisecond still counts as valid and is returned without a refresh.
     */
    private suspend fun refreshIfExpired(authData: AuthenticationData): AuthenticationData {
        if (!isExpired(authData)) return authData

        // If the refresh ends in neither an authenticated nor an anonymous state, the old, expired
        // data is returned and the operation still uses it.
        return when (val authState = sessionInteractor.refreshAuthentication()) {
            is AuthState.AuthenticatedState2 -> authState.authenticationData
            is AuthState.AnonymousState -> authState.authenticationData
            else -> authData
        }
    }

    /**
     * Waits up to ten seconds for the first auth state that is not in progress,
     * optionally refreshing the session once when it is unauthenticated.
     */
    private suspend fun fetchTokenWithTimeout(refreshIfUnauthenticated: Boolean = true): AuthState {
        return try {
            // The refresh triggered inside the map also counts against this 10,000 ms limit.
            withTimeout(10_000) {
                sessionInteractor.authStateFlow
                    .filter { it !is AuthState.AuthenticatingState }
                    .map {
                        // first() takes only the first settled state. If that state is
                        // unauthenticated and refreshing is enabled, exactly one refresh runs and
                        // its result is returned.
                        if (it is AuthState.UnauthenticatedState && refreshIfUnauthenticated) {
                            sessionInteractor.refreshAuthentication()
                        } else {
                            it
                        }
                    }
                    .first()
            }
        } catch (e: TimeoutCancellationException) {
            // On timeout the caller sees an unauthenticated state with no user id, which
            // authorizeRequestInternal turns into Unauthorized.
            AuthState.UnauthenticatedState(null, AuthReason.NO_AUTH_DATA)
        }
    }

    /**
     * Any Exception other than cancellation thrown by a refresh or by the operation becomes an
     * ExceptionError failure instead of propagating to the caller.
     */
    private suspend fun <T> runSuspendCatching(block: suspend () -> T): Result2<T> = try {
        Result2.Success(block())
    } catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation working. This includes
        // TimeoutCancellationException, which is a CancellationException subclass.
        throw e
    } catch (e: Exception) {
        Result2.Failure(ApiError.ExceptionError(e))
    }

    /**
     * This single attempt has no handleResponse step and no retry. Unauthenticated and timed-out
     * states fail with Unauthorized instead of running the operation.
     */
    suspend fun <T> authorizeRequestInternal(
        userId: String?,
        baseUrl: String?,
        path: String?,
        operation: suspend (userId: String?, baseUrl: String?, bearerToken: String?, isAnonymous: Boolean) -> T
    ): Result2<T> {
        val serviceBaseUrl = baseUrl ?: appConfigurationProvider.serviceEnvironmentConfiguration.baseUrl

        return when (val authState = fetchTokenWithTimeout()) {
            is AuthState.AuthenticatedState2 -> {
                runSuspendCatching {
                    val authData = refreshIfExpired(authState.authenticationData)
                    // Only the last six characters of the token are logged.
                    logger.d { "wrap authorized operation authenticated ${authData.bearerToken.takeLast(6)}" }
                    operation(userId ?: authData.userId, serviceBaseUrl, authData.bearerToken, false)
                }
            }
            is AuthState.AnonymousState -> {
                runSuspendCatching {
                    val authData = refreshIfExpired(authState.authenticationData)
                    logger.d { "wrap authorized operation anonymous ${authData.bearerToken.takeLast(6)}" }
                    operation(userId ?: authData.userId, serviceBaseUrl, authData.bearerToken, true)
                }
            }
            is AuthState.AuthenticatingState -> {
                logger.d { "wrap authorized operation authenticating" }
                val authData = authState.authenticationData
                if (authData != null && !isExpired(authData)) {
                    // Here the anonymous flag is derived from an empty token, whereas
                    // wrapOperation always passes false in this state.
                    runSuspendCatching { operation(userId ?: authData.userId, serviceBaseUrl, authData.bearerToken, authData.bearerToken.isEmpty()) }
                } else {
                    // Missing or expired data yields Unauthorized, which makes the authorized-only
                    // wrapper attempt a refresh.
                    Result2.Failure(ApiError.Unauthorized)
                }
            }
            else -> Result2.Failure(ApiError.Unauthorized)
        }
    }

    companion object
}
