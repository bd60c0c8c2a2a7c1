/*
 * Relays strings handed to emit into a shared flow that collectors read through eventFlow. Each
 * emit runs in its own coroutine, so callers never suspend.
 */
package app.analytics

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class EventEmitter(coroutineDispatcher: CoroutineDispatcher) : EventCallback {

  private val scope = CoroutineScope(coroutineDispatcher + SupervisorJob())

  /**
   * With no replay or buffer, an event emitted while nothing is collecting is lost.
   */
  private val eventSharedFlow = MutableSharedFlow<String>()
  override val eventFlow: SharedFlow<String>
    get() = eventSharedFlow.asSharedFlow()

  override fun emit(event: String) {
    scope.launch {
      eventSharedFlow.emit(event)
    }
  }
}
