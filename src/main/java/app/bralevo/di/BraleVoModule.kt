/*
 * Assembles the Koin module list for the receipt-scanning feature: the inherited presentation
 * modules, followed by one module of Android-backed singletons, network clients and two view-model
 * factories. PermissionsController and CameraCache are both built from the container's Context, so
 * a Context binding must be loaded before either is first resolved. BraleVoChild is served by
 * resolving BraleVoViewModel, so it shares that factory's lifetime rather than being a singleton.
 */
package app.bralevo.di

import android.content.Context
import app.permissions.PermissionsController
import app.permissions.PermissionsControllerImpl
import app.bralevo.cache.AndroidBraleVoPaths
import app.bralevo.cache.CameraCache
import app.permissions2.PermissionHandler
import app.permissions2.PermissionRequestHandler
import app.api.ApiClient
import app.di11.AppQualifiers
import app.gardezo.BraleVoApi
import app.gardezo.BraleVoRepository
import app.gardezo.PlatformBraleVoApi
import app.loyalty.bralevo.BraleVoChild
import app.loyalty.source.LocalOfferSource
import com.caltano.platform.ui.loyalty.bralevo.BraleVoViewModel
import com.caltano.platform.swiftlyservice.bralevo.api.ReceiptScannerApi
import com.caltano.platform.swiftlyservice.bralevo.api.ScanRoutesApi
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * Supplies the PermissionsController, PermissionHandler and CameraCache bindings that the base
 * factories resolve but never declare, and the receipt scanner's clients and repository.
 */
class BraleVoModule : PresentationModuleBase() {
    /**
     * This is a getter, so every read builds the inherited list and a new Module instance afresh.
     */
    override val modules: List<Module>
        get() = super.modules +
            module {
                // Because this is a single, every CameraPermissionViewModel the inherited factory
                // builds receives this same handler.
                single<PermissionHandler> { PermissionRequestHandler(get()) }
                // The Koin parameters are passed along but never used, so values supplied at get
                // time have no effect.
                single<PermissionsController> { createContextStorage(this, it) }
                single<CameraCache> { createFileProvider(this, it) }
                // The requester is looked up by qualifier, and the other two get() calls resolve
                // by constructor parameter type.
                single { ScanRoutesApi(get(AppQualifiers.shopperAccountAuthorizedRequester), get(), false, get(), null, true) }
                single { ReceiptScannerApi(get(AppQualifiers.shopperAccountAuthorizedRequester), get(), false, get(), null, true) }
                single<BraleVoApi> { PlatformBraleVoApi(get(), get()) }
                single<ApiClient> { BraleVoRepository(get()) }
                single { LocalOfferSource() }
                // The scan button: its own screen, and a fresh child for each details screen.
                factory { BraleVoViewModel(get(AppQualifiers.viewModelDispatcher), get(), get(), get(), get()) }
                // This goes through the BraleVoViewModel factory above, so each get returns a new
                // view model; BraleVoViewModel must be a subtype of BraleVoChild for this to
                // compile.
                factory<BraleVoChild> { get<BraleVoViewModel>() }
            }

    /**
     * Runs only once per container because its binding is a single, and it reads nothing but the
     * Context.
     */
    private fun createContextStorage(
        scope: Scope,
        parameters: ParametersHolder,
    ): PermissionsController {
        return PermissionsControllerImpl(
            context = scope.get<Context>(),
        )
    }

    /**
     * Like createContextStorage, this ignores its parameters and depends only on the Context.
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
