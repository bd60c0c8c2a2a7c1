package app.core

import kotlinx.coroutines.flow.StateFlow

enum class AppState { FOREGROUND, BACKGROUND }

/** Tells whether the app is in the foreground or the background. */
interface AppLifecycleMonitor {
    val appState: StateFlow<AppState>
}
