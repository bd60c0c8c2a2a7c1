package app.di

import account.data.ApiShopperRemoteDataSource
import account.data.CustomPhoneAuthRepositoryImpl
import account.data.OpenIdConfigRemoteDataSourceImpl
import account.data.OpenIdConfigRepositoryImpl
import account.data.PhoneVerificationRemoteDataSourceImpl
import account.data.ShopperAccountRepository
import account.data.ShopperAccountRepositoryImpl
import account.data.AuthSettings
import account.data.TokenOverrideDataSource
import account.data.TokenSettingsRepositoryImpl
import account.remote.AccountDataSource
import account.remote.AccountRemoteDataSource
import account.remote.ShopperAccountLocalDataSource
import app.account.TenantAccountRemoteDataSourceImpl
import app.account.TenantAccountRepository
import app.repository.CustomPhoneAuthRepository
import app.repository.OpenIdConfigRemoteDataSource
import app.repository.OpenIdConfigRepository
import app.repository.PhoneVerificationRemoteDataSource
import app.repository.TokenSettingsRepository
import app.storage.ClearableStore
import auth.ShopperAccountRepositoryContract
import auth.ShopperIdAuthRemoteDataSource
import app.config.AppConfigProvider
import kotlinx.coroutines.Dispatchers
import app.di11.AppQualifiers
import com.caltano.platform.swiftlyservice.consumer.api.AccountDeleteApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountFinishPhoneVerificationApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountForgotPasswordApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountMetadataApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountRegisterApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountSelfApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountSignInApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountStartPhoneVerificationApi
import com.caltano.platform.swiftlyservice.consumer.api.AccountUpdateApi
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
import segments.SegmentRepository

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
                single(AppQualifiers.clearables) { mutableSetOf<ClearableStore>() }
                val sessionStoreDefinition = SessionStoreDefinition(AppQualifiers.clearables)
                single<AuthSettings>(createdAtStart = true, definition = sessionStoreDefinition)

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

                single<ShopperIdAuthRemoteDataSource>(createdAtStart = false) {
                    createAdSegmentsFacade()
                }

                single<ShopperAccountRepositoryContract>(createdAtStart = false) {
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

                // The shopper's account on the platform, and its local copy (cleared on sign-out).
                single<AccountDataSource> {
                    val requester = get<network.error.AuthorizedOperationWrapper>(AppQualifiers.shopperAccountAuthorizedRequester)
                    AccountRemoteDataSource(
                        AccountRegisterApi(requester, get(), errorHandler = get()),
                        AccountUpdateApi(requester, get(), errorHandler = get()),
                        AccountMetadataApi(requester, get(), errorHandler = get()),
                        AccountSelfApi(requester, get(), errorHandler = get()),
                        AccountDeleteApi(requester, get(), errorHandler = get()),
                    )
                }
                single { ShopperAccountLocalDataSource(get()).also { get<MutableSet<ClearableStore>>(AppQualifiers.clearables).add(it) } }
                single {
                    val requester = get<network.error.AuthorizedOperationWrapper>(AppQualifiers.defaultRequester)
                    TenantAccountRepository(
                        TenantAccountRemoteDataSourceImpl(AccountSignInApi(requester, get(), errorHandler = get()), AccountForgotPasswordApi(requester, get(), errorHandler = get()))
                    )
                }

            }
        )

    /**
     * This is a class implementing the Koin definition function type, so it can capture the
     * qualifier and be passed as the definition.
     */
    private class SessionStoreDefinition(private val qualifier: Qualifier) : (Scope, ParametersHolder) -> AuthSettings {
        override fun invoke(scope: Scope, parameters: ParametersHolder): AuthSettings = with(scope) {
            emptyParametersHolder()
            AuthSettings(
                swiftlySettingsFactory = get(),
                timeProvider = get(),
            ).also { bean -> get<MutableSet<ClearableStore>>(qualifier).add(bean) }
        }
    }

    private class LoggerDefinition(private val qualifier: Qualifier) : (Scope, ParametersHolder) -> SegmentLocalSourceImpl {
        override fun invoke(scope: Scope, parameters: ParametersHolder): SegmentLocalSourceImpl = with(scope) {
            emptyParametersHolder()
            SegmentLocalSourceImpl(Dispatchers.IO.limitedParallelism(1)).also { bean -> get<MutableSet<ClearableStore>>(qualifier).add(bean) }
        }
    }

    private fun Scope.resolveSessionStore(): TokenOverrideDataSource = get<AuthSettings>()

    private fun Scope.createAdSegmentsSource(): SegmentRemoteSource =
        SegmentApiSource(segmentApi = get())

    private fun Scope.createAdSegmentsManager(): SegmentRepository =
        SegmentRepositoryImpl(
            remoteDataSource = get(),
            localDataSource = get(),
        )

    private fun Scope.createSwiftlyClient(): OpenIdConfigRemoteDataSource =
        OpenIdConfigRemoteDataSourceImpl(httpClient = get())

    private fun Scope.createDecoratedClient(): OpenIdConfigRepository =
        OpenIdConfigRepositoryImpl(openIdConfigRemoteDatasource = get())

    private fun Scope.createAccountRepository(): TokenSettingsRepository {
        return TokenSettingsRepositoryImpl(
            settingsLocalDataSource = get(),
            tokenOverrideDataSource = get(),
        )
    }

    private fun Scope.createPhoneService(): app.auth.api.ShopperAccountRepository {
        return ShopperAccountRepositoryImpl(
            shopperAccountRemoteDataSource = get(),
            shopperAccountLocalDataSource = get(),
            defaultApi = get(),
        )

    }

    private fun Scope.createSwiftlyApi(): DefaultApi {
        // This is read once, when the single is first requested. The built client keeps that base
        // URL for as long as it lives.
        val basePath = get<AppConfigProvider>().serviceEnvironmentConfiguration.baseUrl
        return DefaultApi(
            authorizedOperationWrapper = null,
            httpClient = get(),
            true,
            errorHandler = get(),
            baseUrl = basePath,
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
        defaultApi = get(),
    )

    private fun Scope.createAdSegmentsGateway() = ShopperAccountRepository(
        shopperIdAuthRemoteDataSource = get(),
        shopperAccountLocalDataSource = get(),
    )

    private fun Scope.createPhoneVerificationApis() = PhoneVerificationRemoteDataSourceImpl(
        startPhoneVerificationApi = AccountStartPhoneVerificationApi(
            authorizedOperationWrapper = get(
                qualifier = AppQualifiers.userContextRequester,
            ),
            httpClient = get(),
            true,
            errorHandler = get(),
        ),
        finishPhoneVerificationApi = AccountFinishPhoneVerificationApi(
            authorizedOperationWrapper = get(
                qualifier = AppQualifiers.userContextRequester,
            ),
            httpClient = get(),
            true,
            errorHandler = get(),
        ),
    )

    private fun Scope.createPhoneVerificationService() = CustomPhoneAuthRepositoryImpl(
        customPhoneAuthRemoteDataSource = get(),
    )
}
