/*
 * Exposes the Android Context given to the constructor as a Koin singleton, wrapped in a
 * one-element module list.
 */
package di.modules

import android.content.Context
import org.koin.core.module.Module
import org.koin.dsl.module

class ContextModule(private val context: Context) {

    private fun defineModule(module: Module) {

        module.single<Context> {
            context
        }
    }

    fun createModules(): List<Module> {
        return listOf(module { defineModule(module = this) })
    }
}
