package app.auth.api

import kotlinx.coroutines.flow.Flow

/** The shopper's session: its current [AuthState], and the refresh and sign-out that change it. */
interface SessionInteractor2 {
    fun getAuthState(): AuthState

    val authStateFlow: Flow<AuthState>

    /** The current state's data; null when unauthenticated. */
    val authData: AuthenticationData?

    suspend fun refreshAuthentication(): AuthState

    suspend fun clearAuthentication(): AuthState

    fun isAuthenticated(): Boolean = getAuthState() is AuthState.AuthenticatedState2
}
