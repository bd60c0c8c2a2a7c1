/*
 * Registers a Koin factory so that each request for a CurrentStoreViewModel builds a new
 * UsersCurrentStoreViewModel, with its dispatcher resolved by the viewModelDispatcher qualifier.
 */
package camera.di

import app.di11.AppQualifiers
import org.koin.core.module.Module
import org.koin.dsl.module
import pelraren.CurrentStoreViewModel
import pelraren.UsersCurrentStoreViewModel

open class CameraModule {
    private fun declareDependencies(module: Module) {
        module.factory<CurrentStoreViewModel> {
            UsersCurrentStoreViewModel(
                singleThreadDispatcher = get(qualifier = AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get(),
                storeDetailInteractor = get(),
                userHomeStoreInteractor = get(),
                shopperAccountInteractor = get()
            )
        }
    }

    /**
     * Open so a subclass can return other modules; each call builds a fresh module around the same
     * declarations.
     */
    open fun modules() = listOf(module { declareDependencies(this) })
}
