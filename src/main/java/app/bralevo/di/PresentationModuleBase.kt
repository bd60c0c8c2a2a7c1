package app.bralevo.di

import app.auth.api.ShopperAccountInteractor2
import app.viewmodel.ViewModelDependencies
import app.permissions2.PermissionHandler as PermissionRequester
import app.permissions.PermissionsController
import app.di11.AppQualifiers.ioDispatcherQualifier
import app.di11.AppQualifiers.viewModelDispatcher
import app.bralevo.cache.CameraCache
import camera.state.CameraContract
import gallery.GalleryContract
import kotlinx.coroutines.CoroutineDispatcher
import app.capture.ImageProcessor
import app.coroutines.JobLauncher
import app.camera.ScreenState
import com.caltano.platform.feature.bralevo.presentation.camera.CameraViewModel
import com.caltano.platform.feature.bralevo.presentation.gallery.GalleryViewModel
import com.caltano.platform.feature.bralevo.presentation.permission.CameraPermissionViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The factories here resolve PermissionsController and CameraCache without binding them, so a
 * subclass such as BraleVoModule must add both or Koin throws at the first get.
 */
open class PresentationModuleBase {
    /**
     * This is a getter, so each read creates new Module instances. Subclasses append theirs to
     * super.modules.
     */
    open val modules: List<Module>
        get() = listOf(
            module {
                // As a factory, every get builds a new CameraPermissionViewModel, including the
                // gets made inside other factories.
                factory<ScreenState> { createPermissionPresenter(this, it) }
                factory<CameraContract> { createCameraPresenter(this, it) }
                factory<GalleryContract> { createGalleryPresenter(this, it) }
                // As singles, one ImageProcessor and one JobLauncher are shared by every
                // presenter. Both are fixed to the viewModelDispatcher, while the presenters run
                // on the IO dispatcher.
                single<JobLauncher> { createScanRepository(this, it) }
                // Coordinator, RebateRepository, ShopperAccountInteractor and
                // ViewModelDependencies must be registered in a loaded module for this factory to
                // resolve.
            },

        )

    private fun createPermissionPresenter(
        it: Scope,
        params: ParametersHolder,
    ): ScreenState {
        val coroutineDispatcher = it.get<CoroutineDispatcher>(
            qualifier = ioDispatcherQualifier,
        )
        val dependencies = it.get<ViewModelDependencies>()
        val permissionRequester: PermissionRequester = it.get<PermissionRequester>()
        return CameraPermissionViewModel(
            permissionController = permissionRequester,
            permissionControllerIcerock = it.get<PermissionsController>(),
            singleThreadDispatcher = coroutineDispatcher,
            viewModelDependencies = dependencies,
        )
    }

    private fun createCameraPresenter(
        it: Scope,
        params: ParametersHolder,
    ): CameraContract {
        val coroutineDispatcher = it.get<CoroutineDispatcher>(
            qualifier = ioDispatcherQualifier,
        )
        val dependencies = it.get<ViewModelDependencies>()
        // Receives a fresh ScreenState from the factory, not the one held by ViewModelDelegate.
        return CameraViewModel(
            singleThreadDispatcher = coroutineDispatcher,
            viewModelDependencies = dependencies,
            cameraPermissionViewModel = it.get<ScreenState>(),
            imageProcessor = it.get<ImageProcessor>(),
            cameraCache = it.get<CameraCache>(),
        )
    }

    private fun createGalleryPresenter(
        it: Scope,
        params: ParametersHolder,
    ): GalleryContract {
        val coroutineDispatcher = it.get<CoroutineDispatcher>(
            qualifier = ioDispatcherQualifier,
        )
        val dependencies = it.get<ViewModelDependencies>()
        return GalleryViewModel(
            singleThreadDispatcher = coroutineDispatcher,
            viewModelDependencies = dependencies,
            imageProcessor = it.get<ImageProcessor>(),
            cameraCache = it.get<CameraCache>(),
        )
    }

    private fun createScanRepository(
        it: Scope,
        parametersHolder: ParametersHolder,
    ): JobLauncher {
        return JobLauncher(
            coroutineDispatcher = it.get<CoroutineDispatcher>(
                qualifier = viewModelDispatcher,
            ),
        )
    }
}
