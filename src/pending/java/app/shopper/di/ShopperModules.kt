package app.shopper.di

import app.analytics.events.AnalyticsLogger
import app.auth.api.AuthDataRepository
import app.auth.api.AuthDataSource
import app.auth.api.AuthService
import app.auth.api.SessionInteractor
import app.auth.api.SessionInteractorContract
import app.auth.api.ShopperAccountInteractor
import app.auth.api.ShopperAccountInteractorContract
import app.auth.api.ShopperAccountRepository
import app.auth.api.ShopperSegmentsInteractor
import app.auth.api.TokenManagerContract
import app.config.AppConfigProvider
import app.core.AppInfoProvider
import app.di11.AppQualifiers
import app.koin.resolveSet
import auth.TokenSettingsRepository
import org.koin.dsl.module
import segments.SegmentRepository
import segments.ShopperSegmentsInteractorContract
import tenant.TenantAccountRepository

open class ShopperModules {
    /**
     * Open so a subclass can supply a different module list.
     */
    open val modules = listOf(
        module {
            // Each single is created once per Koin container on first lookup. This interactor and
            // ShopperSegmentsInteractor therefore receive the same SessionInteractorContract
            // instance.
            single<ShopperAccountInteractorContract> {
                // Every get() resolves lazily at creation time, so declaring AuthDataSource after
                // this binding is fine.
                ShopperAccountInteractor(
                    backgroundDispatcher = get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                    sessionInteractor = get<SessionInteractorContract>(),
                    shopperAccountRepo = get<ShopperAccountRepository>(),
                    tenantAccountRepo = get<TenantAccountRepository>(),
                    analyticsLogger = get<AnalyticsLogger>(),
                    appConfig = get<AppConfigProvider>(),
                    shopperAccountRemote = get<AuthDataSource>(),
                    marketingContactRepo = get<AuthService>(),
                )
            }

            // This single is the AuthDataSource that ShopperAccountInteractor receives as
            // shopperAccountRemote.
            single<AuthDataSource> {
                AuthDataRepository(
                    appConfigProvider = get<AppConfigProvider>(),
                    tokenSettingsRepository = get<TokenSettingsRepository>(),
                    backgroundDispatcher = get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                )
            }

            single<SessionInteractorContract> {
                SessionInteractor(
                    backgroundDispatcher = get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                    tokenManager = get<TokenManagerContract>(),
                    tokenSettings = get<TokenSettingsRepository>(),
                    analyticsLogger = get<AnalyticsLogger>(),
                    appConfig = get<AppInfoProvider>(),
                    clearables = resolveSet(qualifier = AppQualifiers.clearables),
                )
            }

            single<ShopperSegmentsInteractorContract> {
                ShopperSegmentsInteractor(
                    backgroundDispatcher = get(qualifier = AppQualifiers.backgroundDispatcherQualifier),
                    segmentRepository = get<SegmentRepository>(),
                    sessionInteractor = get<SessionInteractorContract>(),
                )
            }
        }
    )
}
