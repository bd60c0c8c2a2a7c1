/*
 * Builds one Koin module with two singletons. The Coordinator singleton is a BraleVoViewModel
 * built from the OfferRepository that the same module provides. That repository in turn wraps an
 * ApiClient and a LocalOfferSource, both resolved from the Koin scope.
 */
package app.di8

import app.core.SystemTimeProvider
import kotlinx.coroutines.CoroutineDispatcher
import app.loyalty.repository.LoyaltyRepositoryImpl
import app.loyalty.repository.OfferRepository
import app.api.ApiClient
import app.loyalty.source.LocalOfferSource
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.di11.AppQualifiers
import app.cyrifen.Coordinator
import app.cyrifen.BraleVoViewModel

class AppModules {

    fun getModules(): List<Module> {
        return listOf(
            module {
                // Registered under Coordinator, the builder's declared return type, so lookups
                // must ask for Coordinator rather than BraleVoViewModel; it is created once, on
                // first lookup.
                single { params -> buildCoordinator(this, params) }
                single { params -> buildRepositoryImpl(this, params) }
            }
        )
    }

    private fun buildCoordinator(scope: Scope, params: ParametersHolder): Coordinator {
        val offerRepository = scope.get<OfferRepository>()
        // A qualified lookup: only a dispatcher bound under backgroundDispatcherQualifier matches,
        // not an unqualified CoroutineDispatcher.
        val backgroundDispatcher = scope.get<CoroutineDispatcher>(
            AppQualifiers.backgroundDispatcherQualifier
        )
        val systemTimeProvider = scope.get<SystemTimeProvider>()

        return BraleVoViewModel(
            braleVoRepository = offerRepository,
            coroutineDispatcher = backgroundDispatcher,
            systemTimeProvider = systemTimeProvider
        )
    }

    private fun buildRepositoryImpl(scope: Scope, params: ParametersHolder): OfferRepository {
        val apiClient = scope.get<ApiClient>()
        val localDataSource = scope.get<LocalOfferSource>()
        return LoyaltyRepositoryImpl(
            remoteDataSource = apiClient,
            localDataSource = localDataSource
        )
    }
}
