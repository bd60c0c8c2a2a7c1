/*
 * Registers the telemetry chain as Koin singletons: an event store, the API client, a data source
 * wrapping it, and a gateway over that source.
 */
package app.di.telemetry

import app.di11.AppQualifiers
import app.telemetry.FileEventStore
import app.telemetry.TelemetryApiDataSource
import app.telemetry.TelemetryDataSource
import app.telemetry.TelemetryRepository
import app.telemetry.logger.EventStore
import app.telemetry.logger.TelemetryGateway
import com.caltano.platform.swiftlyservice.telemetry.api.TelemetryApi
import network.error.AuthorizedOperationWrapper
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * enabled reaches only TelemetryApiDataSource.
 */
abstract class CoreModule(private val enabled: Boolean = true) {
    open fun modules(): List<Module> {
        return listOf(module {
            coreDefinitions()
        })
    }

    private fun Module.coreDefinitions() {
        single<EventStore> {
            provideCoreService()
        }
        single<TelemetryApi> {
            provideTelemetryApi()
        }
        single<TelemetryDataSource> {
            provideTelemetryWrapper()
        }
        single<TelemetryGateway> {
            provideEventService()
        }
    }

    private fun Scope.provideCoreService(): EventStore {
        return FileEventStore(
            eventFileProvider = get(),
        )
    }

    private fun Scope.provideTelemetryApi(): TelemetryApi {
        // The qualifier selects the shopper-account authorized wrapper, not any unqualified
        // binding.
        val authorizedOperationWrapper = get<AuthorizedOperationWrapper>(
            qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
        )
        return TelemetryApi(
            authorizedOperationWrapper = authorizedOperationWrapper,
            httpClient = get(),
            errorHandler = get(),
        )
    }

    private fun Scope.provideTelemetryWrapper(): TelemetryDataSource {
        return TelemetryApiDataSource(
            telemetryApiProvider = {
                resolveTelemetryApi()
            },
            enabled = enabled,
        )
    }

    private fun Scope.resolveTelemetryApi(): TelemetryApi = get()

    private fun Scope.provideEventService(): TelemetryGateway {
        return TelemetryRepository(
            dataSource = get(),
        )
    }
}
