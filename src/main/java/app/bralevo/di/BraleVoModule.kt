package app.bralevo.di

import android.content.Context
import app.permissions.PermissionsController
import app.permissions.PermissionsControllerImpl
import app.bralevo.cache.AndroidBraleVoPaths
import app.bralevo.cache.CameraCache
import app.permissions2.PermissionHandler
import app.permissions2.PermissionRequestHandler
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Supplies the PermissionsController, PermissionHandler and CameraCache bindings that the base
 * factories resolve but never declare.
 */
class BraleVoModule : PresentationModuleBase() {
    override val modules: List<Module>
        get() = super.modules +
            module {
                single<PermissionHandler> { PermissionRequestHandler(get()) }
                single<PermissionsController> { createContextStorage(this, it) }
                single<CameraCache> { createFileProvider(this, it) }
            }

    private fun createContextStorage(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionsController {
        return PermissionsControllerImpl(
            context = scope.get<Context>(),
        )
    }

    /**
     * One cache per container; the camera, gallery and upload presenters all receive this same
     * instance.
     */
    private fun createFileProvider(
        scope: Scope,
        parameters: ParametersHolder,
    ): CameraCache {
        val context = scope.get<Context>()
        return AndroidBraleVoPaths(
            context = context,
        )
    }
}
