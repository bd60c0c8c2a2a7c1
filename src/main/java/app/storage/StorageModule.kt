package app.storage

import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.module
import platform.AndroidPreferencesStorage
import storage.InstallIdStore

/**
 * Where the app keeps what it stores on the device: the install id.
 */
class StorageModule(private val context: Context) {
    fun modules(): List<Module> = listOf(module { single<InstallIdStore> { AndroidPreferencesStorage(context) } })
}
