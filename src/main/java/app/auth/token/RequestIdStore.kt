package app.auth.token

import kotlinx.coroutines.flow.Flow

/**
 * Interface for request ID tracking.
 *
 * Request IDs are wrapped in the [RequestId] value class.
 */
interface RequestIdStore {

    /** Flow that emits newly created request IDs. */
    fun requestIdChannel(): Flow<RequestId>

    /**
     * Records the value received for a request.
     *
     * @param requestId The request ID the value belongs to.
     * @param value The received value.
     */
    fun recordValue(requestId: String, value: String)

    /**
     * Wraps the ID as its own type, distinct from plain strings, usually without an extra
     * allocation.
     */
    @JvmInline
    value class RequestId(val value: String)
}
