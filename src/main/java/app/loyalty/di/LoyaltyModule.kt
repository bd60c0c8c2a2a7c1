/*
 * Wires the loyalty feature's data layer into Koin: wallet, rewards, rebates, challenges, nearby
 * stores and coupons sources, plus the service route API clients they use. defineModule registers
 * every binding as a singleton, and each factory pulls its constructor arguments from the Koin
 * scope by type, so the graph is assembled when a type is resolved rather than in declaration
 * order. Five caches and stores are created eagerly and also collected into the set under
 * AppQualifiers.clearables. The route clients share the HTTP client and error handler from the
 * scope, and most use the shopper-account authorized requester. modules() hands the finished
 * module to the caller for loading.
 */
package app.loyalty.di

import app.batch.DefaultSyncRepository
import app.batch.RemoteGateway
import app.batch.RemoteRepository
import app.batch.SessionGateway
import app.challenge.ChallengeLocalDataSource
import app.challenge.ChallengeRemoteDataSource
import app.config.AppConfigProvider
import app.coupons3.CouponsLocalDataSource
import app.coupons.CouponsRepository
import app.coupons2.CouponsApi
import app.coupons.data.CouponsApiImpl
import app.coupons.data.CouponsRepositoryImpl
import app.coupons.data.CouponsStore
import app.di11.AppQualifiers
import app.loyalty.challenges.ChallengeCache
import app.loyalty.challenges.ChallengeRepository
import app.loyalty.challenges.ChallengesApi
import app.loyalty.challenges.ChallengesApiImpl
import app.loyalty.rewards.RewardPointsApi
import app.loyalty.rewards.RewardPointsApiImpl
import app.loyalty.rewards.RewardPointsRepository
import app.di9.resolveSet
import app.nearbystores.reward.NearbyStoresLocalDataSource
import app.nearbystores.reward.RewardLocalDataSource
import app.platform.ContextHolder
import app.rebate2.LoyaltyOffersRepositoryImpl
import app.rebate2.RebatesApi as RebateSource
import app.rebate2.RebatesApi as RebateSourceImpl
import app.rebate2.CouponRebateRepository as SessionGatewayImpl
import rebates.RebatesRepository
import app.rewardpoints.RewardPointsService
import app.rewards.CouponRepository
import app.rewards2.RewardIdsMapper
import app.rewards2.RewardRemoteSource
import app.stores.InMemoryRewardsCache
import app.stores.InMemoryStoresCache
import app.stores.LoyaltyNearbyStoresApi
import app.stores.NearbyStoresApi
import app.stores.NearbyStoresRepository
import app.wallet.RemoteDataSource
import loyalty.wallet.WalletApi
import loyalty.wallet.WalletRemoteApi
import loyalty.wallet.WalletRepository
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.module
import rebates.RebatesDataSource
import rewards.CouponRepositoryImpl
import rewards.RewardIdMapper
import rewards.RewardsApi
import rewards.RewardsApiClient
import rewards.RewardsRepositoryImpl
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.BonusOffersRedeemedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.ChallengesRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.FlyerRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyCouponRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.LoyaltyWalletRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesActiveRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesClippedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RebatesWalletRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsConsumedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsExpiredRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsIssuedRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsPointsRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsRedeemRoutesApi
import com.caltano.platform.swiftlyservice.loyalty.api.RewardsRoutesApi
import com.caltano.platform.swiftlyservice.bralevo.api.ScanRoutesApi
import com.caltano.platform.swiftlyservice.taxonomy.api.TaxonomyApi

/**
 * Holds no state of its own and only builds module definitions, so what callers use is the list
 * returned by modules().
 */
internal class LoyaltyModule {

    /**
     * Registration order in this block does not decide construction order. A lazy single runs its
     * factory the first time its type is requested, and the nested scope.get() calls build
     * dependencies on demand, so a type with no binding fails at that first request rather than
     * when the module loads.
     */
    private fun defineModule(module: Module) {
        // with(module) makes the Module the receiver, so single and the singleInSet extension can
        // be called bare. Inside each lambda, this is the resolving Scope and it is the
        // ParametersHolder handed to the factory.
        with(module) {
            // Wallet and rewards
            single<RemoteDataSource> { createWalletRepository(this, it) }
            // WalletRemoteApi gets its single dependency with no qualifier, so the unqualified
            // binding matching its parameter type is used.
            single<WalletApi> { createWalletService(this, it) }
            // Bound to the RewardIdsMapper interface; createRewardIdMapper shows that this binding
            // is an existing object rather than a new instance.
            single<RewardIdsMapper> { createRewardIdMapper(this, it) }
            single<CouponRepository> { createRewardCouponRepository(this, it) }
            // RewardsApiClient takes six scope.get() arguments, so the first request for
            // RewardsApi pulls in six other bindings.
            single<RewardsApi> { createRewardsAggregateService(this, it) }
            single<RewardRemoteSource> { createRewardsSyncService(this, it) }
            single<RewardPointsService> { createRewardPointsRepository(this, it) }
            single<RewardPointsApi> { createRewardPointsApi(this, it) }
            // Rebates
            single<RebateSource> { createRebatesAggregator(this, it) }
            // RemoteGateway and SessionGateway are separate bindings: this one is built lazily,
            // while SessionGateway is created eagerly below as a clearable.
            single<RemoteGateway> { createRebatesSyncService(this, it) }
            // The rebates interactor's repository: the platform's offers over the in-memory clip store.
            single<RemoteRepository> { DefaultSyncRepository(get(), get()) }
            // ChallengeRepository receives three dependencies resolved by type when
            // ChallengeRemoteDataSource is first requested.
            single<ChallengeRemoteDataSource> { createChallengeRepository(this, it) }
            // Written fully qualified because the simple name RemoteDataSource already refers to
            // the app.wallet type used for the wallet binding; the two are different types and
            // resolve independently.
            single<app.nearbystores.reward.RemoteDataSource> { createNearbyStoresRepository(this, it) }
            // RebatesRepository is bound as RebatesDataSource from the rebates package, a binding
            // separate from the rebate2 RebatesApi above.
            single<RebatesDataSource> { createRebatesService(this, it) }
            // These caches take their context from ContextHolder when they are created. Because
            // singleInSet makes them eager, that happens when Koin creates its eager instances,
            // not when a cache is first injected.
            singleInSet<RewardLocalDataSource>(AppQualifiers.clearables) {
                InMemoryRewardsCache(ContextHolder.getContext())
            }
            singleInSet<NearbyStoresLocalDataSource>(AppQualifiers.clearables) {
                InMemoryStoresCache(ContextHolder.getContext())
            }
            singleInSet<ChallengeLocalDataSource>(AppQualifiers.clearables) {
                ChallengeCache(ContextHolder.getContext())
            }
            // CouponsStore is built without a context, unlike the other entries registered into
            // the clearables set.
            singleInSet<CouponsLocalDataSource>(AppQualifiers.clearables) {
                CouponsStore()
            }
            // SessionGatewayImpl is bound as SessionGateway and joins the clearables set with the
            // caches, so it is also created when Koin starts.
            singleInSet<SessionGateway>(AppQualifiers.clearables) {
                SessionGatewayImpl(ContextHolder.getContext())
            }
            // LoyaltyNearbyStoresApi receives two positional dependencies, each resolved from its
            // constructor parameter type.
            single<NearbyStoresApi> { createNearbyStoresApi(this, it) }
            single<ChallengesApi> { createLoyaltyChallengesApi(this, it) }
            // This taxonomy client is shared: createCouponsApi resolves TaxonomyApi from the
            // scope, so CouponsApiImpl receives this same singleton.
            single<TaxonomyApi> { createTaxonomyApi(this, it) }
            single<CouponsApi> { createCouponsApi(this, it) }
            single<CouponsRepository> { createCouponsRepository(this, it) }
            // Service route APIs
            single<FlyerRoutesApi> { createFlyerApi(this, it) }
            // Only the taxonomy and flyer clients receive a basePath from AppConfigProvider; the
            // route clients registered from here on are built without one.
            single<LoyaltyCouponRoutesApi> { createLoyaltyCouponApi(this, it) }
            single<LoyaltyWalletRoutesApi> { createLoyaltyWalletApi(this, it) }
            single<RebatesWalletRoutesApi> { createRebatesWalletApi(this, it) }
            single<RebatesClippedRoutesApi> { createRebatesClippedApi(this, it) }
            single<RebatesActiveRoutesApi> { createRebatesActiveApi(this, it) }
            single<RewardsPointsRoutesApi> { createRewardsPointsApi(this, it) }
            single<RewardsRoutesApi> { createRewardsApi(this, it) }
            single<RewardsIssuedRoutesApi> { createRewardsIssuedApi(this, it) }
            single<RewardsPointsRoutesApi> { createRewardsPointsSyncApi(this, it) }
            single<RewardsRedeemRoutesApi> { createRewardsRedeemApi(this, it) }
            single<RewardsConsumedRoutesApi> { createRewardsConsumedApi(this, it) }
            single<RewardsExpiredRoutesApi> { createRewardsExpiredApi(this, it) }
            single<ChallengesRoutesApi> { createChallengesApi(this, it) }
            single<ScanRoutesApi> { createScanApi(this, it) }
            single<BonusOffersActiveRoutesApi> { createBonusOffersActiveApi(this, it) }
            single<BonusOffersRedeemedRoutesApi> { createBonusOffersRedeemedApi(this, it) }
        }
    }

    // Eagerly created singleton that is also added to the set bound under [setQualifier].
    private inline fun <reified T : Any> Module.singleInSet(
        setQualifier: Qualifier,
        crossinline create: () -> T,
    ) {
        // createdAtStart makes Koin build the instance along with its other eager instances, so
        // the set is filled without anyone first requesting the cache. Because T is reified, the
        // definition is bound to the type written at the call site (for example SessionGateway),
        // so a request for the concrete class does not find it.
        single<T>(createdAtStart = true) {
            emptyParametersHolder()
            // create is the crossinline lambda from the call site, and as part of a single it runs
            // once for the life of this definition.
            val instance = create()
            // The add runs inside the single's factory, so each instance enters the set exactly
            // once; resolveSet is given this Scope to look up the set under setQualifier.
            resolveSet<T>(this, setQualifier).add(instance)
            // The factory returns the same object it stored, so injecting T and reading the set
            // give one shared instance.
            instance
        }
    }

    /**
     * The four positional scope.get() calls get their types from the matching WalletRepository
     * constructor parameters, so two parameters of the same type would both receive the same
     * singleton.
     */
    private fun createWalletRepository(scope: Scope, params: ParametersHolder): RemoteDataSource =
        WalletRepository(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )

    private fun createWalletService(scope: Scope, params: ParametersHolder): WalletApi =
        WalletRemoteApi(
            scope.get(),
        )

    private fun createChallengeRepository(scope: Scope, params: ParametersHolder): ChallengeRemoteDataSource =
        ChallengeRepository(
            scope.get(),
            scope.get(),
            scope.get(),
        )

    private fun createNearbyStoresRepository(
        scope: Scope,
        params: ParametersHolder,
    ): app.nearbystores.reward.RemoteDataSource =
        NearbyStoresRepository(
            scope.get(),
            scope.get(),
        )

    private fun createRebatesService(scope: Scope, params: ParametersHolder): RebatesDataSource =
        RebatesRepository(
            scope.get(),
            scope.get(),
        )

    private fun createNearbyStoresApi(scope: Scope, params: ParametersHolder): NearbyStoresApi =
        LoyaltyNearbyStoresApi(
            scope.get(),
            scope.get(),
        )

    /**
     * Single-argument constructor; the requested type comes from ChallengesApiImpl's parameter.
     */
    private fun createLoyaltyChallengesApi(
        scope: Scope,
        params: ParametersHolder,
    ): ChallengesApi = ChallengesApiImpl(scope.get())

    /**
     * RewardIdMapper is referenced without a constructor call, so the binding hands out that
     * existing object itself rather than creating an instance.
     */
    private fun createRewardIdMapper(scope: Scope, params: ParametersHolder): RewardIdsMapper =
        RewardIdMapper

    /**
     * The first argument is qualified by shopperAccountAuthorizedRequester, so an unqualified
     * requester binding is not used here. basePath is read from the service environment
     * configuration once, when this singleton is built.
     */
    private fun createTaxonomyApi(scope: Scope, params: ParametersHolder): TaxonomyApi =
        TaxonomyApi(
            scope.get(qualifier = AppQualifiers.shopperAccountAuthorizedRequester),
            scope.get(),
            errorHandler = scope.get(),
            basePath = scope
                .get<AppConfigProvider>()
                .serviceEnvironmentConfiguration
                .baseUrl,
        )

    /**
     * Named arguments tie taxonomyApi and api to their parameters regardless of constructor order;
     * both resolve to the unqualified bindings for their declared types.
     */
    private fun createCouponsApi(scope: Scope, params: ParametersHolder): CouponsApi =
        CouponsApiImpl(
            taxonomyApi = scope.get(),
            api = scope.get(),
        )

    private fun createCouponsRepository(scope: Scope, params: ParametersHolder): CouponsRepository =
        CouponsRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
        )

    /**
     * Unlike the other route clients, the flyer client uses the userContextRequester qualifier
     * instead of shopperAccountAuthorizedRequester. Like the taxonomy client, it takes basePath
     * from the service environment base URL.
     */
    private fun createFlyerApi(scope: Scope, params: ParametersHolder): FlyerRoutesApi =
        FlyerRoutesApi(
            scope.get(qualifier = AppQualifiers.userContextRequester),
            scope.get(),
            errorHandler = scope.get(),
            basePath = scope
                .get<AppConfigProvider>()
                .serviceEnvironmentConfiguration
                .baseUrl,
        )

    /**
     * The return type is inferred from the constructor and must match the LoyaltyCouponRoutesApi
     * declared at the registration site. This constructor names its wrapper parameter authWrapper,
     * and logRequests = true is passed only to this client.
     */
    private fun createLoyaltyCouponApi(scope: Scope, params: ParametersHolder) =
        LoyaltyCouponRoutesApi(
            authWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
            logRequests = true,
        )

    /**
     * debugging = true is passed only here; the wrapper, HTTP client and error handler are
     * resolved the same way as for the other shopper-account route clients.
     */
    private fun createLoyaltyWalletApi(scope: Scope, params: ParametersHolder) =
        LoyaltyWalletRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
            debugging = true,
        )

    /**
     * Built with only the three shared dependencies and no extra flag, as are the rewards and
     * bonus offer route clients below.
     */
    private fun createRebatesWalletApi(scope: Scope, params: ParametersHolder): RebatesWalletRoutesApi =
        RebatesWalletRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    /**
     * Among the clients built here, only the clipped rebates client receives enableRetry = true.
     */
    private fun createRebatesClippedApi(scope: Scope, params: ParametersHolder): RebatesClippedRoutesApi =
        RebatesClippedRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
            enableRetry = true,
        )

    /**
     * forceAcceptHalJson = true is set here and on the scan client; the other rebates clients are
     * built without it.
     */
    private fun createRebatesActiveApi(scope: Scope, params: ParametersHolder): RebatesActiveRoutesApi =
        RebatesActiveRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
            forceAcceptHalJson = true,
        )

    private fun createRewardsPointsApi(scope: Scope, params: ParametersHolder) =
        RewardsPointsRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    /**
     * The reward coupon repository takes only a context from ContextHolder. As a lazy single, it
     * reads that context on first request, unlike the eager caches.
     */
    private fun createRewardCouponRepository(scope: Scope, params: ParametersHolder): CouponRepository =
        CouponRepositoryImpl(ContextHolder.getContext())

    private fun createRewardsApi(scope: Scope, params: ParametersHolder): RewardsRoutesApi =
        RewardsRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    private fun createRewardsIssuedApi(scope: Scope, params: ParametersHolder): RewardsIssuedRoutesApi =
        RewardsIssuedRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    private fun createRewardsPointsSyncApi(scope: Scope, params: ParametersHolder) =
        RewardsPointsRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    private fun createRewardsRedeemApi(scope: Scope, params: ParametersHolder): RewardsRedeemRoutesApi =
        RewardsRedeemRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    private fun createRewardsConsumedApi(scope: Scope, params: ParametersHolder): RewardsConsumedRoutesApi =
        RewardsConsumedRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    private fun createRewardsExpiredApi(scope: Scope, params: ParametersHolder): RewardsExpiredRoutesApi =
        RewardsExpiredRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    /**
     * swiftlyError = true is passed only to this client in the module.
     */
    private fun createChallengesApi(scope: Scope, params: ParametersHolder) =
        ChallengesRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
            swiftlyError = true,
        )

    /**
     * Imported from the bralevo API package rather than the loyalty one, but built with the same
     * shopper-account wrapper and HAL JSON flag as the active rebates client.
     */
    private fun createScanApi(scope: Scope, params: ParametersHolder) =
        ScanRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
            forceAcceptHalJson = true,
        )

    private fun createBonusOffersActiveApi(
        scope: Scope,
        params: ParametersHolder,
    ): BonusOffersActiveRoutesApi =
        BonusOffersActiveRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    private fun createBonusOffersRedeemedApi(
        scope: Scope,
        params: ParametersHolder,
    ): BonusOffersRedeemedRoutesApi =
        BonusOffersRedeemedRoutesApi(
            authorizedOperationWrapper =
                scope.get(
                    qualifier = AppQualifiers.shopperAccountAuthorizedRequester,
                ),
            httpClient = scope.get(),
            errorHandler = scope.get(),
        )

    private fun createRewardsAggregateService(scope: Scope, params: ParametersHolder): RewardsApi =
        RewardsApiClient(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )

    /**
     * RewardsRepositoryImpl is bound as RewardRemoteSource, and its four dependencies are resolved
     * by type on the first request.
     */
    private fun createRewardsSyncService(scope: Scope, params: ParametersHolder): RewardRemoteSource =
        RewardsRepositoryImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )

    /**
     * RewardPointsRepository is handed out for RewardPointsService, built from two dependencies
     * resolved by parameter type.
     */
    private fun createRewardPointsRepository(scope: Scope, params: ParametersHolder): RewardPointsService =
        RewardPointsRepository(
            scope.get(),
            scope.get(),
        )

    private fun createRewardPointsApi(scope: Scope, params: ParametersHolder): RewardPointsApi =
        RewardPointsApiImpl(
            scope.get(),
            scope.get(),
        )

    /**
     * RebateSource and RebateSourceImpl are both import aliases of app.rebate2.RebatesApi, so this
     * factory constructs RebatesApi itself with five dependencies and binds it under that same
     * type.
     */
    private fun createRebatesAggregator(scope: Scope, params: ParametersHolder): RebateSource =
        RebateSourceImpl(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )

    /**
     * LoyaltyOffersRepositoryImpl is the object handed out wherever RemoteGateway is injected.
     */
    private fun createRebatesSyncService(scope: Scope, params: ParametersHolder): RemoteGateway =
        LoyaltyOffersRepositoryImpl(
            scope.get(),
            scope.get(),
        )

    /**
     * Each call builds a new Module by running defineModule on it, and the returned list holds
     * only that module.
     */
    fun modules(): List<Module> = listOf(
        module { defineModule(this) },
    )
}
