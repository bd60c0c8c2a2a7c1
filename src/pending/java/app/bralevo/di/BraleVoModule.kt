package app.bralevo.di

import android.content.Context
import app.permissions.PermissionsController
import app.permissions.PermissionsControllerImpl
import app.bralevo.cache.AndroidBraleVoPaths
import app.bralevo.cache.CameraCache
import app.camera.ScreenState
import app.viewmodel2.ViewModelDelegate
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Supplies the PermissionsController and CameraCache bindings that the base factories resolve but
 * never declare.
 */
class BraleVoModule : PresentationModuleBase() {
    override val modules: List<Module>
        get() = super.modules +
            module {
                // ScreenState is a factory, so this delegate gets its own
                // CameraPermissionViewModel, separate from the one CameraViewModel receives.
                viewModel<ViewModelDelegate> { createViewModel(this, it) }
                single<PermissionsController> { createContextStorage(this, it) }
                single<CameraCache> { createFileProvider(this, it) }
            }

    private fun createViewModel(
        it: Scope,
        params: ParametersHolder,
    ): ViewModelDelegate {
        val screenState = it.get<ScreenState>()
        return ViewModelDelegate(screenState)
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
