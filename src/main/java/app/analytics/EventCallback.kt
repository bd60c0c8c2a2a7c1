package app.analytics

import kotlinx.coroutines.flow.SharedFlow

/**
 * Carries analytics events, encoded as JSON, to the JS side.
 */
interface EventCallback {
    val eventFlow: SharedFlow<String>

    fun emit(event: String)
}
