package app.bootstrap

import app.auth.token.RequestIdStore.RequestId
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that unwraps a [RequestId] value and forwards
 * the underlying string to the Function1 callback.
 */
internal class SessionCallbackAdapter(private val function: (String) -> Unit) : FlowCollector<RequestId> {
    /**
     * Behaves like TokenCallbackAdapter. Here it adapts the token store's stream in
     * collectRefreshTokens.
     */
    override suspend fun emit(value: RequestId) {
        function(value.value)
    }
}
