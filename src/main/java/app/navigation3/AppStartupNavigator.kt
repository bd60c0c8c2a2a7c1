/*
 * Runs a forced-update check whenever the app returns to the foreground after leaving it. The init
 * block starts collecting the lifecycle monitor's app state on the background scope as soon as the
 * object is built. A `foreground` flag tracks the last seen state between emissions. Each return
 * to the foreground calls `collectEvents`, which suspends until the check finishes and only logs a
 * failure.
 */
package app.navigation3

import app.analytics.events.ScreenStateHolder
import app.core.AppLifecycleMonitor
import app.core.AppState
import app.core.logger
import errors.ApiError
import app.forceupdate.ForceUpdateInteractor
import app.navigation.AdsRepository
import app.navigation.NavigationConfiguration
import app.util.Debouncer
import app.viewmodel.ExternalEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * Watches the application lifecycle and checks for a forced update whenever the app
 * comes back to the foreground.
 */
class AppStartupNavigator(
    private val uiDispatcher: CoroutineDispatcher,
    backgroundDispatcher: CoroutineDispatcher,
    private val navigationContextHandlerManager: NavigationContextHandlerManager,
    private val screenNavigationTracker: ScreenStateHolder,
    private val appLifecycleMonitor: AppLifecycleMonitor,
    private val forceUpdateInteractor: ForceUpdateInteractor,
    private val navigationConfiguration: NavigationConfiguration,
    private val authorizedFlowStartEvent: ExternalEvent
) : AdsRepository {

    /**
     * Starts as true, so the first emission of any state takes the else branch, clears the flag
     * and runs no check.
     */
    private var foreground = true
    private val items = mutableListOf<Any>()

    private val uiScope = CoroutineScope(uiDispatcher + SupervisorJob())
    /**
     * The SupervisorJob means a failing child coroutine does not cancel the scope or its other
     * children.
     */
    private val backgroundScope = CoroutineScope(backgroundDispatcher + SupervisorJob())
    private val entries = mutableMapOf<Any, Any>()
    private val events = MutableSharedFlow<ExternalEvent>()
    private val debouncer = Debouncer<Unit>(300L)
    private val eventFlow = events.asSharedFlow()

    init {
        backgroundScope.launch {
            appLifecycleMonitor.appState.collect {
                // For example, FOREGROUND while the flag is false sets it and runs the check. Any
                // other pair, including FOREGROUND while the flag is already true, clears it.
                if (it == AppState.FOREGROUND && !foreground) {
                    foreground = true
                    collectEvents()
                } else {
                    foreground = false
                }
            }
        }
    }

    private suspend fun collectEvents() {
        // Runs inside the collector, so the next app-state emission is handled only after the
        // check returns. Success has no effect.
        forceUpdateInteractor.check()
            .onFailure { error: ApiError ->
                logger.e("Error checking for force update: $error")
            }
            .onSuccess { }
    }

    companion object {}
}
