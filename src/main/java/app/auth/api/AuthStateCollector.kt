/*
 * Mirrors each incoming auth state into the interactor's segments field, first forcing a segment
 * refresh when the state crosses between anonymous and authenticated.
 */
package app.auth.api

import app.auth.api.AuthState.AnonymousState
import app.auth.api.AuthState.AuthenticatedState2
import kotlinx.coroutines.flow.FlowCollector

class AuthStateCollector(private val sessionInteractor: DefaultShopperSegmentsInteractor) :
    FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        val currentState = sessionInteractor.segments

        // Switching between anonymous and authenticated shoppers forces a segments refresh.
        if (currentState is AuthenticatedState2 && value is AnonymousState
            || (currentState is AnonymousState && value is AuthenticatedState2)
        ) sessionInteractor.refreshSegments(force = true)

        // Any other state stores null, so the next anonymous or authenticated value compares
        // against null and forces no refresh.
        sessionInteractor.segments = if (value is AnonymousState || value is AuthenticatedState2) {
            value
        } else {
            null
        }
    }
}
