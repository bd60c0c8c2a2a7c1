/*
 * Builds a Koin module that wires the ads network client, its data sources and the repository
 * above them as singletons. The shared DefaultApi is built from the scope's requester, error
 * handler, HTTP client and configured ads base URL, and both qualified ItemListApi data sources
 * are built on it. The BatchUploadApi repository then combines those two data sources with the
 * PageFeedApi. Koin builds each single on first request, so the order of definitions does not set
 * the order of construction, except for the PageFeedApi, which is built when Koin starts.
 */
package ads.di

import ads.AdPlacementRepository
import ads.AdsApiDataSource
import ads.AdsDatabase
import ads.AdsDatabaseProvider
import ads.AdsRepositoryImpl
import ads.InMemoryAdsCache
import ads.TelemetryDatabaseConfig
import ads2.BatchUploadApi
import ads2.ItemListApi
import ads2.PageFeedApi
import app.config.AppConfigProvider
import app.coroutines.singleThreadedContext
import app.di9.resolveSet
import app.di11.AppQualifiers
import com.caltano.platform.swiftlyservice.ads.api.DefaultApi
import network.error.AuthorizedOperationWrapper
import network.error.ErrorHandler
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import swiftly.http.HttpClient

class AdsModule {

    // Creates the in-memory cache and registers it with the clearables set of the given qualifier.
    class AdSegmentsDefinition(private val qualifier: Qualifier) : (Scope, ParametersHolder) -> InMemoryAdsCache {

        /**
         * Delegates to create so the object can serve as a Koin definition lambda while create
         * stays callable on its own.
         */
        override operator fun invoke(s: Scope, p: ParametersHolder): InMemoryAdsCache {
            return create(s, p)
        }

        fun create(s: Scope, p: ParametersHolder): InMemoryAdsCache {
            emptyParametersHolder()
            // Each call builds a new cache with its own single-threaded context; as a single
            // definition, Koin calls this once.
            val temp = InMemoryAdsCache(singleThreadedContext())
            // Each call adds its cache to the set resolved under the qualifier, so a second call
            // would add a second cache.
            resolveSet<InMemoryAdsCache>(s, qualifier).add(temp)
            return temp
        }

    }

    fun modules(): List<Module> {
        return listOf(module {
            defineAdsModule(this)
        })
    }

    private fun defineAdsModule(module: Module) {
        // Each factory below gets the Scope as receiver and the parameters as it, and ignores the
        // parameters.
        module.single<DefaultApi> { createDefaultApi(this, it) }
        // The two ItemListApi bindings differ only by qualifier, so an unqualified ItemListApi
        // lookup matches neither.
        module.single<ItemListApi>(AppQualifiers.defaultAdsRemoteDataSource) { createAdService(this, it) }
        module.single<ItemListApi>(AppQualifiers.defaultAdsPlacementRemoteDataSource) {
            createAdSegmentsService(this, it)
        }
        module.single<BatchUploadApi> { createAdRepository(this, it) }
        // createdAtStart makes Koin build this when it starts, so the cache is in the clearables
        // set before anything asks for it.
        module.single<PageFeedApi>(
            createdAtStart = true,
            definition = AdSegmentsDefinition(AppQualifiers.clearables)
        )
        module.single<AdsDatabase> { createAdConfig(this, it) }
    }

    private fun createDefaultApi(s: Scope, p: ParametersHolder): DefaultApi {
        // The requester is looked up under the defaultRequester qualifier, not the unqualified
        // binding.
        val requester = s.get<AuthorizedOperationWrapper>(AppQualifiers.defaultRequester)
        val adsBaseUrl = (s.get<AppConfigProvider>())
            .serviceEnvironmentConfiguration
            .adsBaseUrl
        val errorHandler = s.get<ErrorHandler>()
        val httpClient = s.get<HttpClient>()
        return DefaultApi(
            requester,
            httpClient,
            errorHandler = errorHandler,
            baseUrl = adsBaseUrl
        )
    }

    private fun createAdService(s: Scope, p: ParametersHolder): ItemListApi {
        return AdsApiDataSource(
            (s.get<AppConfigProvider>()),
            (s.get<DefaultApi>())
        )
    }

    /**
     * Resolves two distinct DefaultApi types, the ads one and the adsegments one, told apart by
     * package.
     */
    private fun createAdSegmentsService(s: Scope, p: ParametersHolder): ItemListApi {
        return AdPlacementRepository(
            (s.get<AppConfigProvider>()),
            (s.get<DefaultApi>()),
            (s.get<com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi>())
        )
    }

    private fun createAdRepository(s: Scope, p: ParametersHolder): BatchUploadApi {
        val appConfigProvider = s.get<AppConfigProvider>()
        // These qualifiers must match the ones used to bind the two data sources, or Koin fails to
        // resolve them.
        val placementDataSource = s.get<ItemListApi>(AppQualifiers.defaultAdsPlacementRemoteDataSource)
        val remoteDataSource = s.get<ItemListApi>(AppQualifiers.defaultAdsRemoteDataSource)
        val pageFeedApi = s.get<PageFeedApi>()
        return AdsRepositoryImpl(
            appConfigProvider,
            remoteDataSource,
            placementDataSource,
            pageFeedApi
        )
    }


    /**
     * Builds its config directly instead of resolving it from the scope.
     */
    private fun createAdConfig(s: Scope, p: ParametersHolder): AdsDatabase {
        return AdsDatabaseProvider(
            (TelemetryDatabaseConfig())
        )
    }
}
