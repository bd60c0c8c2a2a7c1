package app.location

import android.content.Context
import org.koin.core.module.Module

/**
 * A module that the New Relic bootstrap adds; this app has nothing to bind in it.
 */
class LocationModule(private val context: Context) {
    fun modules(): List<Module> = emptyList()
}
