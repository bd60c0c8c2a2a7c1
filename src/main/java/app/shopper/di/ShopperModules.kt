package app.shopper.di

import app.analytics.events.AnalyticsLogger
import app.account.TenantAccountRepository
import app.auth.api.DefaultShopperSegmentsInteractor
import app.auth.api.SessionInteractor
import app.auth.api.SessionInteractor2
import app.auth.api.ShopperAccountInteractor
import app.auth.api.ShopperAccountInteractor2
import app.auth.api.ShopperAccountRepository
import app.auth.api.TokenManagerContract
import app.auth.token.ClientCallbacks
import app.auth.token.IdTokenExchanger
import app.auth.token.JwtPayloadDecoder
import app.auth.token.RequestIdStore
import app.auth.token.RequestIdTracker
import app.auth.token.ShopperTokenApiAdapter
import app.auth.token.TokenManager
import com.caltano.platform.swiftlyservice.consumer.api.ShopperTokenExchangeApi
import org.koin.dsl.binds
import tracking.CallbackQualifiers
import app.config.AppConfigProvider
import app.di11.AppQualifiers
import app.repository.TokenSettingsRepository
import app.storage.ClearableStore
import org.koin.dsl.bind
import org.koin.dsl.module
import segments.SegmentRepository
import segments.ShopperSegmentsInteractor

open class ShopperModules {
    /**
     * Open so a subclass can supply a different module list.
     */
    open val modules = listOf(
        module {
            // Each single is created once per Koin container on first lookup. This interactor and
            // ShopperSegmentsInteractor therefore receive the same SessionInteractorContract
            // instance.
            single {
                // Every get() resolves lazily at creation time, so declaring AuthDataSource after
                // this binding is fine.
                ShopperAccountInteractor(
                    backgroundDispatcher = get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                    sessionInteractor = get<SessionInteractor2>(),
                    shopperAccountRepo = get<ShopperAccountRepository>(),
                    tenantAccountRepo = get<TenantAccountRepository>(),
                    analyticsLogger = get<AnalyticsLogger>(),
                    appConfig = get<AppConfigProvider>(),
                )
            } bind ShopperAccountInteractor2::class

            single {
                SessionInteractor(
                    coroutineDispatcher = get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                    sessionRepository = get<TokenManagerContract>(),
                    settingsRepository = get<TokenSettingsRepository>(),
                    logger = get<AnalyticsLogger>(),
                    clearableSet = get<MutableSet<ClearableStore>>(qualifier = AppQualifiers.clearables),
                )
            } bind SessionInteractor2::class

            // The request-id round trips with JS: the token for the session, and the anonymous id.
            for (qualifier in listOf(CallbackQualifiers.tokenCallbackQualifier, CallbackQualifiers.anonymousIdCallbackQualifier)) {
                single(qualifier) {
                    RequestIdTracker(get(AppQualifiers.backgroundDispatcherQualifier))
                } binds arrayOf(RequestIdStore::class, ClientCallbacks::class)
            }

            single<TokenManagerContract> {
                TokenManager(
                    remoteDataSource = IdTokenExchanger(
                        ShopperTokenApiAdapter(
                            ShopperTokenExchangeApi(
                                null, get(), errorHandler = get(),
                                baseUrl = get<AppConfigProvider>().serviceEnvironmentConfiguration.baseUrl,
                            )
                        )
                    ),
                    tokenProvider = get(CallbackQualifiers.tokenCallbackQualifier),
                    anonymousIdProvider = get(CallbackQualifiers.anonymousIdCallbackQualifier),
                    tokenPayloadParser = JwtPayloadDecoder(),
                    swiftlyLogger = get(),
                )
            }

            single<ShopperSegmentsInteractor>(createdAtStart = true) {
                DefaultShopperSegmentsInteractor(
                    coroutineDispatcher = get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                    shopperSegmentsRepository = get<SegmentRepository>(),
                    sessionInteractor = get<SessionInteractor2>(),
                )
            }
        }
    )
}
