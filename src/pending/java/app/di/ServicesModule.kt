package app.di

import account.data.ApiShopperRemoteDataSource
import account.data.CustomPhoneAuthRepositoryImpl
import account.data.OpenIdConfigRemoteDataSourceImpl
import account.data.OpenIdConfigRepositoryImpl
import account.data.PhoneVerificationRemoteDataSourceImpl
import account.data.ShopperAccountRepository
import account.data.ShopperAccountRepositoryImpl
import account.data.SwiftlyAuthSettings
import account.data.TokenOverrideDataSource
import account.data.TokenSettingsRepositoryImpl
import account.domain.AdsRepository
import account.domain.CommonViewStateSerializer
import account.domain.CustomPhoneAuthRepository
import account.domain.OpenIdConfigRemoteDataSource
import account.domain.OpenIdConfigRepository
import account.domain.PhoneVerificationRemoteDataSource
import account.domain.TokenSettingsRepository
import app.config.AppConfigProvider
import app.core.AppContextProvider
import app.di11.AppQualifiers
import app.scopes.resolveSet
import com.caltano.platform.swiftlyservice.consumer.api.AccountFinishPhoneVerificationApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountStartPhoneVerificationApi
import com.caltano.platform.swiftlyservice.consumer.api.DefaultApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import segments.SegmentApiSource
import segments.SegmentLocalSource
import segments.SegmentLocalSourceImpl
import segments.SegmentRemoteSource
import segments.SegmentRepositoryImpl
import segments.domain.SegmentRepository

/**
 * The class is open so that a subclass can override modules and replace these bindings.
 */
open class ServicesModule {
    open val modules
        get() = listOf(
            module {
                // The definition adds the new SwiftlyAuthSettings to the set under
                // AppQualifiers.clearables. With createdAtStart it is built and registered when
                // Koin starts, not on first use.
                val sessionStoreDefinition = SessionStoreDefinition(AppQualifiers.clearables)
                single<SwiftlyAuthSettings>(createdAtStart = true, definition = sessionStoreDefinition)

                // This resolves the SwiftlyAuthSettings single, so both types share the one
                // instance created at start.
                single<TokenOverrideDataSource>(createdAtStart = false) { resolveSessionStore() }

                // Every binding marked createdAtStart = false is built on its first request and
                // then reused.
                single<TokenSettingsRepository>(createdAtStart = false) {
                    createAccountRepository()
                }

                // This is fully qualified because the imported
                // account.data.ShopperAccountRepository is a different class, built in
                // createAdSegmentsGateway.
                single<app.auth.api.ShopperAccountRepository>(createdAtStart = false) {
                    createPhoneService()
                }

                // Two DefaultApi types from different packages are bound, and the package keeps
                // their bindings apart. Only the consumer one is imported, so the bare DefaultApi
                // below means that one.
                single<com.caltano.platform.swiftlyservice.consumer.api.DefaultApi>(createdAtStart = false) {
                    createSwiftlyApi()
                }

                single<com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi>(createdAtStart = false) {
                    createAdSegmentsApi()
                }

                single<CommonViewStateSerializer>(createdAtStart = false) {
                    createAdSegmentsFacade()
                }

                single<AdsRepository>(createdAtStart = false) {
                    createAdSegmentsGateway()
                }

                single<PhoneVerificationRemoteDataSource>(createdAtStart = false) {
                    createPhoneVerificationApis()
                }

                single<CustomPhoneAuthRepository>(createdAtStart = false) {
                    createPhoneVerificationService()
                }
                single<SegmentRemoteSource>(createdAtStart = false) {
                    createAdSegmentsSource()
                }

                single<SegmentRepository>(createdAtStart = false) {
                    createAdSegmentsManager()
                }
                single<OpenIdConfigRemoteDataSource>(createdAtStart = false) { createSwiftlyClient() }

                single<OpenIdConfigRepository>(createdAtStart = false) {
                    createDecoratedClient()
                }

                // This follows the session store pattern: it is built at start and added to the
                // clearables set. Its context comes from AppContextProvider, not from the scope.
                val segmentLocalSourceDefinition = LoggerDefinition(AppQualifiers.clearables)
                single<SegmentLocalSource>(createdAtStart = true, definition = segmentLocalSourceDefinition)

            }
        )

    /**
     * This is a class implementing the Koin definition function type, so it can capture the
     * qualifier and be passed as the definition.
     */
    private class SessionStoreDefinition(private val qualifier: Qualifier) : (Scope, ParametersHolder) -> SwiftlyAuthSettings {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SwiftlyAuthSettings = with(scope) {
            emptyParametersHolder()
            SwiftlyAuthSettings(
                cartDataSource = get(),
                timeProvider = get(),
            ).also { bean -> resolveSet(scope, qualifier).add(bean) }
        }
    }

    private class LoggerDefinition(private val qualifier: Qualifier) : (Scope, ParametersHolder) -> SegmentLocalSourceImpl {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SegmentLocalSourceImpl = with(scope) {
            emptyParametersHolder()
            SegmentLocalSourceImpl(AppContextProvider.context()).also { bean -> resolveSet(scope, qualifier).add(bean) }
        }
    }

    private fun Scope.resolveSessionStore(): TokenOverrideDataSource = get<SwiftlyAuthSettings>()

    private fun Scope.createAdSegmentsSource(): SegmentRemoteSource =
        SegmentApiSource(adSegmentsApi = get())

    private fun Scope.createAdSegmentsManager(): SegmentRepository =
        SegmentRepositoryImpl(
            segmentRemoteSource = get(),
            segmentLocalSource = get(),
        )

    private fun Scope.createSwiftlyClient(): OpenIdConfigRemoteDataSource =
        OpenIdConfigRemoteDataSourceImpl(httpClient = get())

    private fun Scope.createDecoratedClient(): OpenIdConfigRepository =
        OpenIdConfigRepositoryImpl(remoteDataSource = get())

    private fun Scope.createAccountRepository(): TokenSettingsRepository {
        return TokenSettingsRepositoryImpl(
            tokenSettings = get(),
            tokenOverrideDataSource = get(),
        )
    }

    private fun Scope.createPhoneService(): app.auth.api.ShopperAccountRepository {
        return ShopperAccountRepositoryImpl(
            accountDataSource = get(),
            localDataSource = get(),
            defaultApi = get(),
        )

    }

    private fun Scope.createSwiftlyApi(): DefaultApi {
        // This is read once, when the single is first requested. The built client keeps that base
        // URL for as long as it lives.
        val basePath = get<AppConfigProvider>().getServiceEnvironmentConfiguration().baseUrl
        return DefaultApi(
            authorizedOperationWrapper = null,
            httpClient = get(),
            true,
            errorHandler = get(),
            basePath = basePath,
        )
    }

    private fun Scope.createAdSegmentsApi() = com.caltano.platform.swiftlyservice.adsegments.api.DefaultApi(
        authorizedOperationWrapper = get(
            qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
        ),
        errorHandler = get(),
        httpClient = get(),

    )

    private fun Scope.createAdSegmentsFacade() = ApiShopperRemoteDataSource(
        adSegmentsApi = get(),
    )

    private fun Scope.createAdSegmentsGateway() = ShopperAccountRepository(
        serializer = get(),
        adsLocalSource = get(),
    )

    private fun Scope.createPhoneVerificationApis() = PhoneVerificationRemoteDataSourceImpl(
        startApi = AccountStartPhoneVerificationApi(
            authorizedOperationWrapper = get(
                qualifier = AppQualifiers.userContextRequester,
            ),
            httpClient = get(),
            true,
            errorHandler = get(),
        ),
        finishApi = AccountFinishPhoneVerificationApi(
            authorizedOperationWrapper = get(
                qualifier = AppQualifiers.userContextRequester,
            ),
            httpClient = get(),
            true,
            errorHandler = get(),
        ),
    )

    private fun Scope.createPhoneVerificationService() = CustomPhoneAuthRepositoryImpl(
        remoteDataSource = get(),
    )
}
