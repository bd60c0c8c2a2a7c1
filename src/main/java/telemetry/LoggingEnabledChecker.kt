package telemetry

import app.telemetry.logger.TelemetryGateway
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Asks the telemetry back end once whether logging is enabled for this client. The value stays null
 * (unknown) until the answer arrives, and when the back end can't be asked.
 */
class LoggingEnabledChecker(
    telemetryGateway: TelemetryGateway,
    clientId: String,
    coroutineDispatcher: CoroutineDispatcher,
) {
    private val enabled = MutableStateFlow<Boolean?>(null)
    val loggingEnabled: StateFlow<Boolean?> = enabled

    init {
        CoroutineScope(coroutineDispatcher + SupervisorJob()).launch {
            enabled.value = telemetryGateway.checkEnabled(clientId).getOrNull()
        }
    }
}
