package app.bootstrap

import app.auth.token.RequestIdStore.RequestId
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that unwraps a [RequestId] value and forwards
 * the underlying string to the Function1 callback.
 */
internal class TokenCallbackAdapter(private val function: (String) -> Unit) : FlowCollector<RequestId> {
    /**
     * Passes on only the string inside the RequestId, so callers never see the RequestId type.
     */
    override suspend fun emit(value: RequestId) {
        function(value.value)
    }
}
