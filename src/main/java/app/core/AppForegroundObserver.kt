/*
 * Tracks whether the app process is visible by registering with the process lifecycle on
 * construction and turning its start and stop callbacks into FOREGROUND and BACKGROUND values.
 * Callers only read appState, and this class alone writes it.
 */
package app.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Observes and exposes app foreground/background state via a flow. */
internal class AppForegroundObserver : AppLifecycleMonitor, DefaultLifecycleObserver {

    /**
     * Starts as FOREGROUND, so collectors see that value until a lifecycle callback replaces it.
     */
    private val mutableState = MutableStateFlow(AppState.FOREGROUND)
    override val appState: StateFlow<AppState> = mutableState

    init {
        // Registering in init means observing begins as soon as an instance is built; this
        // lifecycle expects addObserver on the main thread.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        mutableState.value = AppState.FOREGROUND
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
        mutableState.value = AppState.BACKGROUND
    }
}
