package app.auth.token

import app.analytics.events.AnalyticsLogger
import app.analytics.events.AuthCompleteEvent
import app.analytics.events.AuthFail
import app.analytics.events.AuthStartEvent
import app.auth.api.AuthResult
import app.auth.api.TokenManagerContract
import app.error.ApiError
import app.model.AuthError
import app.model.ShopperAccountAuthenticationData
import app.outcome.Result2
import app.outcome.failure
import app.outcome.flatMap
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
    private val tokenPayloadParser: ButtonSerializer,
    private val swiftlyLogger: AnalyticsLogger,
): TokenManagerContract {
    /**
     * Null until the first successful resolve and again after clear(); only successful results are
     * stored here.
     */
    private var cachedState: AuthResult? = null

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
        // Read once into a local so the null and type checks and the returned value all see the
        // same state, even if clear() runs meanwhile.
        val currentResult = cachedState

        if (!forceRefresh && currentResult != null && currentResult !is AuthResult.ErrorResult) {
            return currentResult
        }

        return resolveAuthState()
    }

    private suspend fun resolveAuthState(): AuthResult {
        // A blank token counts as a failure and goes to the anonymous flow, as does any failure
        // inside fetchTokenFlow. A Failure therefore means the anonymous provider failed too; it
        // is not cached, so an earlier cached state stays in place.
        val result = tokenProvider
            .getToken()
            .flatMap { token ->
                if (token.isNotBlank()) Result2.Success(token) else failure(AuthError.TokenError.InvalidToken)
            }
            .fold(
                onSuccess = { token -> fetchTokenFlow(token) },
                onFailure = { resolveAnonymousState() },
            )
            .onSuccess { cachedState = it }

        return when (result) {
            is Result2.Success -> result.data
            is Result2.Failure -> AuthResult.ErrorResult(result.error)
        }
    }

    private suspend fun fetchTokenFlow(token: String): Result2<AuthResult, ApiError> {
        swiftlyLogger.logEvent(AuthStartEvent.instance)

        // AuthFail is logged with the fetch or parse error before that error is replaced by the
        // anonymous fallback.
        return remoteDataSource
            .fetchPayload(token)
            .flatMap { accessToken ->
                tokenPayloadParser.parse(accessToken).map { payload -> Pair(accessToken, payload) }
            }
            .map { (accessToken, payload) -> toTokenInfo(accessToken, payload) }
            .onSuccess { swiftlyLogger.logEvent(AuthCompleteEvent.instance) }
            .onFailure { error -> swiftlyLogger.logEvent(AuthFail(error.errorReason)) }
            .flatMapError { resolveAnonymousState() }
    }

    private fun toTokenInfo(token: String, payload: SwiftlyTokenPayload): AuthResult.AuthenticatedResult {
        // The token subject is logged under the same flag as the anonymous id.
        swiftlyLogger.logFlag("alternateTenantLoyaltyId", payload.sub, false)

        // exp is scaled by 1000 into milliseconds, e.g. 1700000000 becomes 1700000000000.
        return AuthResult.AuthenticatedResult(
            shopperAuthData = ShopperAccountAuthenticationData(
                userId = payload.swiftlyShopperId.orEmpty(),
                bearerToken = token,
                expirationMs = payload.exp * 1000
            )
        )
    }

    private suspend fun resolveAnonymousState(): Result2<AuthResult, ApiError> {
        return anonymousIdProvider
            .getToken()
            .onSuccess { tenantLoyaltyId ->
                swiftlyLogger.logFlag("alternateTenantLoyaltyId", tenantLoyaltyId, false)
                swiftlyLogger.logMessage("")
            }
            .map {
                // Empty user id and bearer token; expiry is now plus 720 × 60,000 = 43,200,000 ms.
                AuthResult.AnonymousResult(
                    shopperAuthData = ShopperAccountAuthenticationData(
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
