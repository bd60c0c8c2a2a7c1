/*
 * Owns the session's auth state as a StateFlow that starts unauthenticated with NOT_INITIALIZED. A
 * refresh goes through updateAuthWith, which publishes an authenticating state carrying the
 * previous auth data and then the state built from the token manager's result, possibly overridden
 * by a stored bearer token. Clearing wipes the token manager and every clearable store before
 * publishing an unauthenticated state. All changes pass through updateState, which also logs.
 */
package app.auth.api

import app.analytics.events.AnalyticsLogger
import app.auth.api.AuthState.AnonymousState
import app.auth.api.AuthState.AuthenticatedState2
import app.auth.api.AuthState.AuthenticatingState
import app.auth.api.AuthState.UnauthenticatedState
import app.model.ShopperAccountAuthenticationData
import app.repository.TokenSettingsRepository
import app.storage.ClearableStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class SessionInteractor(
    coroutineDispatcher: CoroutineDispatcher,
    private val sessionRepository: TokenManagerContract,
    private val settingsRepository: TokenSettingsRepository,
    private val logger: AnalyticsLogger,
    private val clearableSet: Set<ClearableStore>
) : SessionInteractor2 {
    private val scope: CoroutineScope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    /**
     * A StateFlow holds only the latest value, so a slow collector can miss the brief
     * authenticating state.
     */
    private val authState = MutableStateFlow<AuthState>(
        UnauthenticatedState(reason = AuthReason.NOT_INITIALIZED)
    )

    override fun getAuthState() = authState.value

    override val authStateFlow: Flow<AuthState>
        get() = authState

    /**
     * Only states that carry authentication data yield it; unauthenticated states give null.
     */
    override val authData: AuthenticationData?
        get() = when (val state = getAuthState()) {
            is AnonymousState -> state.authenticationData
            is AuthenticatedState2 -> state.authenticationData
            is AuthenticatingState -> state.authenticationData
            else -> null
        }

    /**
     * Loads the session at start-up from the tokens JS hands over, after clearing what the previous
     * shopper left, as [clearAuthentication] does.
     */
    suspend fun restore(): AuthState {
        clearAuthentication()
        // Because the clear runs first, the authenticating state published by this refresh always
        // carries null auth data.
        return refreshAuthentication()
    }

    override suspend fun refreshAuthentication(): AuthState {
        logger.logError("Auth refreshAuthentication()")
        return updateAuthWith {
            // Only an error result uses the reason, giving UnauthenticatedState with
            // REFRESH_ERROR.
            loadAuthentication().toSessionState(reason = AuthReason.REFRESH_ERROR)
        }
    }

    override suspend fun clearAuthentication(): AuthState {
        logger.logError("Auth clearAuthentication()")
        // The token manager and stores are cleared before the new state is published; if a clear
        // throws, the old state remains.
        sessionRepository.clear()
        clearableSet.forEach { it.clear() }
        return updateState(UnauthenticatedState(reason = AuthReason.NO_AUTH_DATA))
    }

    private suspend fun loadAuthentication(): AuthResult {
        // The token manager is always asked with forceRefresh, even when an override will replace
        // its token.
        val result = sessionRepository.getAuthState(forceRefresh = true)
        val bearerToken = settingsRepository.getTokenOverride().getOrNull()
        // A stored bearer token takes precedence and always yields an authenticated result.
        return when {
            // A null or empty override returns the token manager's result unchanged, including an
            // error.
            bearerToken.isNullOrEmpty() -> result
            result is AuthResult.Authenticated -> AuthResult.Authenticated(
                authenticationData = result.authenticationData.withBearerToken(bearerToken)
            )
            // An anonymous result is promoted to authenticated; an error result with an override
            // becomes authenticated with an empty user id and only the override token.
            result is AuthResult.Anonymous -> AuthResult.Authenticated(
                authenticationData = result.authenticationData.withBearerToken(bearerToken)
            )
            else -> AuthResult.Authenticated(
                authenticationData = ShopperAccountAuthenticationData(
                    userId = "", bearerToken = bearerToken, expirationMs = 7200000L
                )
            )
        }
    }

    /**
     * For example, an Error result during a refresh becomes UnauthenticatedState with
     * REFRESH_ERROR.
     */
    private fun AuthResult.toSessionState(reason: AuthReason): AuthState = when (this) {
        is AuthResult.Authenticated -> AuthenticatedState2(this.authenticationData)
        is AuthResult.Anonymous -> AnonymousState(this.authenticationData)
        is AuthResult.Error -> UnauthenticatedState(reason = reason)
    }

    /**
     * The flow value is set before logging, so getAuthState already returns the new state while
     * the log lines run; the state is returned as passed.
     */
    private fun updateState(state: AuthState) = state
        .also { authState.value = it }
        .also { logger.logError("AuthUp:${it.toLabel()}") }
        .also {
            // Only states with authentication data log a user id.
            when (state) {
                is AuthenticatedState2 -> logger.logMessage(state.authenticationData.userId)
                is AnonymousState -> logger.logMessage(state.authenticationData.userId)
                else -> {}
            }
        }

    private suspend fun updateAuthWith(loadNewState: suspend () -> AuthState): AuthState =
        withContext(scope.coroutineContext) {
            logger.logError("AuthAtt:${getAuthState().toLabel()}")
            // The previous data carries into the authenticating state, so authData stays non-null
            // during a reload of an anonymous or authenticated session.
            val authData = when (val current = authState.value) {
                is AnonymousState -> current.authenticationData
                is AuthenticatedState2 -> current.authenticationData
                is AuthenticatingState -> current.authenticationData
                else -> null
            }
            updateState(AuthenticatingState(authData))
            // If loadNewState throws, the flow stays in AuthenticatingState.
            updateState(state = loadNewState())
        }
}
