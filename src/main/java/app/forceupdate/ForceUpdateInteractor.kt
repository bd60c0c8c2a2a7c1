package app.forceupdate

import app.outcome.Result2

/**
 * Checks whether this version of the app must be updated.
 */
interface ForceUpdateInteractor {
    suspend fun check(): Result2<Unit>
}
