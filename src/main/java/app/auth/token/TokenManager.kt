/*
 * Works out the shopper's auth state. A token from tokenProvider is exchanged through
 * remoteDataSource and its payload decoded to build an authenticated result. A missing or blank
 * token, or any failure on that path, falls back to an anonymous result from anonymousIdProvider.
 * cachedState is shared by getAuthState, which reads it, resolveAuthState, which writes it, and
 * clear, which resets it. Analytics events mark the start and end of each exchange.
 */
package app.auth.token

import app.analytics.events.AnalyticsLogger
import app.analytics.events.AuthCompleteEvent
import app.analytics.events.AuthFail
import app.analytics.events.AuthStartEvent
import app.auth.api.AuthResult
import app.auth.api.TokenManagerContract
import app.model.ShopperAccountAuthenticationData
import app.outcome.Result2
import errors.ApiError
import app.outcome.flatMapError
import com.caltano.platform.data.auth.sdk.SwiftlyTokenPayload
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.plus

/**
 * Resolves the shopper's authentication state from the token providers and keeps
 * the last successfully resolved [AuthResult] in memory.
 */
class TokenManager(
    private val remoteDataSource: BraleVoApi,
    private val tokenProvider: ClientCallbacks,
    private val anonymousIdProvider: ClientCallbacks,
    private val tokenPayloadParser: TokenPayloadDecoder,
    private val swiftlyLogger: AnalyticsLogger,
): TokenManagerContract {
    /**
     * Set only when resolution ends in Result2.Success; failures are returned but not cached, so
     * the next call resolves again.
     */
    private var cachedState: AuthResult? = null

    /**
     * After this, the next getAuthState resolves again even when forceRefresh is false.
     */
    override suspend fun clear() {
        cachedState = null
    }

    /**
     * Returns the shopper's authentication state.
     *
     * The cached state is returned unless [forceRefresh] is set, nothing is cached yet,
     * or the cached state is an [AuthResult.ErrorResult]. Otherwise the state is resolved again:
     * a non-blank token leads to the authenticated flow, anything else falls back to the
     * anonymous flow. A failure of both ends in an [AuthResult.ErrorResult].
     */
    override suspend fun getAuthState(forceRefresh: Boolean): AuthResult {
        // Copied to a local so the null and type checks hold for the mutable property.
        val currentResult = cachedState

        if (!forceRefresh && currentResult != null && currentResult !is AuthResult.Error) {
            return currentResult
        }

        return resolveAuthState()
    }

    private suspend fun resolveAuthState(): AuthResult {
        // A null or blank token becomes EmptyError, so it takes the same anonymous branch as a
        // provider failure.
        val result = tokenProvider
            .createRequestId()
            .flatMap { token ->
                if (!token.isNullOrBlank()) Result2.Success(token) else Result2.Failure(ApiError.EmptyError)
            }
            .fold(
                onSuccess = { token -> fetchTokenFlow(token) },
                onFailure = { resolveAnonymousState() },
            )
            .onSuccess { cachedState = it }

        // An Error result here means the anonymous fallback failed too, since fetchTokenFlow
        // already retries anonymously on its own failures.
        return when (result) {
            is Result2.Success -> result.data
            is Result2.Failure -> AuthResult.Error(result.error)
        }
    }

    private suspend fun fetchTokenFlow(token: String): Result2<AuthResult> {
        // Exactly one of the complete or fail events follows this start event.
        swiftlyLogger.logEvent(AuthStartEvent.INSTANCE)

        // The Pair carries the exchanged token past the decode step, so both reach toTokenInfo;
        // exchange and decode failures both log AuthFail and then drop their error in favour of
        // the anonymous result.
        return remoteDataSource
            .exchangeForIdToken(token)
            .fold(
                onSuccess = { accessToken ->
                    tokenPayloadParser.decodePayload(accessToken).map { payload -> Pair(accessToken, payload) }
                },
                onFailure = { Result2.Failure(it) },
            )
            .map { (accessToken, payload) -> toTokenInfo(accessToken, payload) }
            .onSuccess { swiftlyLogger.logEvent(AuthCompleteEvent.INSTANCE) }
            .onFailure { error -> swiftlyLogger.logEvent(AuthFail(error.toString())) }
            .flatMapError { resolveAnonymousState() }
    }

    /**
     * exp is read as seconds and scaled to milliseconds, e.g. 1700000000 gives 1700000000000; a
     * null shopper id becomes an empty userId.
     */
    private fun toTokenInfo(token: String, payload: SwiftlyTokenPayload): AuthResult.Authenticated {
        swiftlyLogger.logFlag("alternateTenantLoyaltyId", payload.sub, false)

        return AuthResult.Authenticated(
            authenticationData = ShopperAccountAuthenticationData(
                userId = payload.swiftlyShopperId.orEmpty(),
                bearerToken = token,
                expirationMs = payload.exp * 1000
            )
        )
    }

    /**
     * The provider's id is only logged, not stored; the anonymous data has an empty userId and
     * bearerToken, and a provider failure passes through as Result2.Failure.
     */
    private suspend fun resolveAnonymousState(): Result2<AuthResult> {
        return anonymousIdProvider
            .createRequestId()
            .onSuccess { tenantLoyaltyId ->
                swiftlyLogger.logFlag("alternateTenantLoyaltyId", tenantLoyaltyId.orEmpty(), false)
                swiftlyLogger.logMessage("")
            }
            .map {
                // 720 minutes adds 43,200,000 ms to the current epoch time.
                AuthResult.Anonymous(
                    authenticationData = ShopperAccountAuthenticationData(
                        "",
                        "",
                        // Anonymous sessions expire 720 minutes from now.
                        Clock.System.now().plus(720, DateTimeUnit.MINUTE)
                            .toLocalDateTime(TimeZone.currentSystemDefault())
                            .toInstant(TimeZone.currentSystemDefault())
                            .toEpochMilliseconds()
                    )
                )
            }
    }
}
