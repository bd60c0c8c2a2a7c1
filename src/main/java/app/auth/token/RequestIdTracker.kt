package app.auth.token

import app.outcome.Result2
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

/**
 * Request ID tracker that correlates request IDs with response values.
 *
 * Coordinates between two async paths:
 *   1. [createRequestId] — suspends until a value matches its request ID
 *   2. [recordValue] — records values as they arrive
 *
 * Implements both [RequestIdStore] and [ClientCallbacks].
 */
class RequestIdTracker(coroutineDispatcher: CoroutineDispatcher) : RequestIdStore, ClientCallbacks {
    /**
     * SupervisorJob keeps one failed recordValue launch from cancelling the scope and every later
     * launch.
     */
    private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

    /**
     * These shared flows have no replay or buffer, so only collectors active at emit time receive
     * a value.
     */
    private val valueChannel = MutableSharedFlow<Pair<RequestIdStore.RequestId, String>>()
    private val requestIdChannel = MutableSharedFlow<RequestIdStore.RequestId>()
    private var value: String? = null

    override fun requestIdChannel(): Flow<RequestIdStore.RequestId> = requestIdChannel

    override fun recordValue(requestId: String, value: String) {
        // Emits from a launched coroutine so callers need not suspend; the cached value is the
        // latest, whatever its request ID.
        scope.launch {
            this@RequestIdTracker.value = value
            valueChannel.emit(RequestIdStore.RequestId(requestId) to value)
        }
    }

    override suspend fun createRequestId(): Result2<String?> {
        val requestId = UUID.randomUUID().toString()

        // Announce the new request ID once subscribed to values, then wait for the value recorded
        // under it.
        // Suspends with no timeout until a value with this exact ID arrives; values for other IDs
        // are skipped.
        val (_, value) = valueChannel
            .onSubscription { requestIdChannel.emit(RequestIdStore.RequestId(requestId)) }
            .first { (id, _) -> id.value == requestId }

        return Result2.Success(value)
    }

    override fun getValue(): String? = value
}
