/*
 * Declares Koin bindings that map view-model contract interfaces and navigation ads controllers to
 * concrete implementations. createModuleList builds one module whose body calls ten registration
 * helpers, each adding a related group of definitions. Most definitions are factories, so every
 * lookup builds a fresh instance; the four router factories are singletons created when Koin
 * starts. View-model definitions take a SingleThreadDispatcher under the viewModelDispatcher
 * qualifier, ads controllers take the uiDispatcher one, and composite view models and ads
 * controllers resolve their sibling definitions from this same module.
 */
package app.di5

import app.auth.api.SessionInteractor2
import app.auth.api.ShopperAccountInteractor2
import ads.AdsController
import ads.state.AdsViewModel
import apprating.AppRatingInteractor
import account.CashbackInteractor
import cashbackrouting.CashbackRouterFactory
import app.lanvora.LanvoRaStatusViewModel
import challengedetails.ChallengeDetailsCompositeContract
import challengedetails.ChallengeDetailsContract
import challengeslist.ChallengeListContract
import challengeslist.ChallengesListCompositeContract
import challengeswidget.ChallengesListWidgetCompositeViewModel
import com.caltano.platform.ui.loyalty.challenges.details.ChallengesDetailsCompositeViewModelGen
import com.caltano.platform.ui.loyalty.challenges.details.ChallengesDetailsViewModelGen
import com.caltano.platform.ui.loyalty.challenges.list.ChallengesListCompositeViewModelGen
import com.caltano.platform.ui.loyalty.challenges.list.ChallengesListViewModelGen
import com.caltano.platform.ui.loyalty.challenges.widget.vertical.ChallengesVerticalWidgetViewModelGen
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListViewModelGen
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesViewModelGen
import com.caltano.platform.ui.loyalty.coupons.CouponsListViewModelGen
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsViewModelGen
import com.caltano.platform.ui.loyalty.quanotia.CpgOfferDetailsViewModelGen
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListViewModelGen
import com.caltano.platform.ui.loyalty.quanotia.widget.QuanoTiaListCompositeViewModelGen
import com.caltano.platform.ui.loyalty.rebates.RebatesListViewModelGen
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeViewModelGen
import com.caltano.platform.ui.loyalty.rebates.widget.RebateWidgetViewModelGen
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesVerticalWidgetViewModelGen
import com.caltano.platform.ui.loyalty.bralevo.BraleVoViewModelGen
import com.caltano.platform.ui.loyalty.rewards.details.RewardDetailsCompositeViewModelGen
import com.caltano.platform.ui.loyalty.rewards.points.RewardPointsViewModelGen
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeViewModelGen
import com.caltano.platform.ui.loyalty.rewards.points.details.RewardPointsDetailsViewModelGen
import concurrency.SingleThreadDispatcher
import coupons.category.CouponCategoryContract
import coupons.category.CouponCategoryViewModel
import coupons.category.CouponCategoryViewModel2
import couponcategory.CouponCategoryViewModelContract
import app.coupons.categories.CouponCategoryMenuViewModel
import app.coupons.categories.ViewContract
import coupondetails.CouponDetailsContract
import couponsandrebates.CouponsAndRebatesContract
import couponsandrebates.CouponsAndRebatesListContract
import couponsandrebates.CouponsListContract
import app.coupons3.CouponsInteractor
import app.quanotia.CpgOfferDetailsContract
import quanotia.QuanoTiaListContract
import cpgofferswidget.QuanoTiaListCompositeContract
import pelraren.CurrentStoreViewModel
import listsdata.ShoppingListInteractor
import loyaltystatus.LoyaltyStatusUseCase
import nearbystores.NearbyStoresContract
import org.koin.core.module.Module
import org.koin.dsl.module
import phone.PhoneNumberFormatter
import phonekey.PhoneKeyContract
import phonekey.PhoneKeyTileViewModel
import phonekeydata.PhoneKeyInteractor
import pointsbalance.BalanceSummaryWidgetCompositeContract
import pointsdata.PointsInteractor
import productsdata.ProductsInteractor
import app.di11.AppQualifiers
import rebatescomposite.RebatesListCompositeContract
import rebatesdata.RebatesInteractor
import rebateslist.RebatesListViewModel
import rebatesverticalwidget.RebatesVerticalWidgetContract
import rebateswidget.RebatesWidgetContract
import app.loyalty.bralevo.BraleVoChild
import rewarddetails.RewardDetailsCompositeContract
import app.rewards.details.RewardDetailsViewModel
import rewarddetails.RewardDetailsViewModelContract
import rewardpoints.RewardPointsContract
import rewardpointsdetails.RewardPointsHistoryDetailsContract
import rewards.RewardListScreenContract
import app.rewardlist.RewardListScreenViewModel
import rewards.RewardsContract
import app.rewardlist.RewardsViewModel
import rewardsdata.RewardsInteractor
import rewardshistory.RewardsHistoryContract
import rewards.history.RewardsHistoryViewModel
import rewardshistoryrouting.RewardsHistoryAdsController
import rewardshistoryrouting.RewardsHistoryRouterFactory
import rewardsrouting.RewardsAdsController
import rewardssummaryrouting.RewardsSummaryAdsController
import rewardssummaryrouting.RewardsSummaryRouterFactory
import app.viewmodel.ViewModelDependencies
import wallet.WalletActionHandler
import wallet.WalletLoyaltyContract
import wallet.WalletLoyaltyViewModel
import wallet.WalletViewModel
import wallet.WalletViewModel2
import wallet.WalletViewModelContract
import walletabout.WalletAboutContract
import app.wallet.about.WalletAboutViewModel
import app.wallet2.WalletInteractor
import walletrouting.AdsControllerImpl
import walletrouting.HomeFullScreenRouterFactory

/**
 * Cannot be instantiated directly, so a concrete subclass supplies the instance; that subclass may
 * also override createModuleList to return a different set of modules.
 */
abstract class AppModule {

    /**
     * Returns a one-element list. Koin resolves definitions lazily at lookup time, so the order of
     * the helper calls below does not decide the order in which dependencies are built; only the
     * createdAtStart singletons are constructed eagerly, when Koin starts.
     */
    open fun createModuleList(): List<Module> = listOf(
        module {
            // Helpers written as Module extensions use the module as their receiver, while the
            // others take it as a parameter and are passed this explicitly; both kinds register on
            // the same module.
            registerPhoneKeyDefinitions()
            // These two helpers add the only eager singletons in the module, so a missing
            // dependency of theirs fails at startup rather than on first use.
            registerFactoryDefinitions(this)
            registerServiceDefinitions(this)
            registerWalletDefinitions()
            registerRewardsDefinitions()
            registerCouponDefinitions()
            registerRebatesDefinitions()
            registerChallengeDefinitions(this)
            registerBraleVoDefinitions()
            registerCpgOfferDefinitions()
        },
    )

    private fun Module.registerPhoneKeyDefinitions() {
        // Bound as a factory, so each lookup of PhoneKeyContract yields a new
        // PhoneKeyTileViewModel.
        factory<PhoneKeyContract> {
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val dependencies = get<ViewModelDependencies>()
            val phoneKeyInteractor = get<PhoneKeyInteractor>()
            val phoneNumberFormatter = get<PhoneNumberFormatter>()
            // The second constructor argument is resolved by the type Koin infers from the
            // constructor parameter, and resolution throws if no definition for that type exists.
            PhoneKeyTileViewModel(
                phoneKeyInteractor,
                get(),
                dispatcher,
                dependencies,
                phoneNumberFormatter,
            )
        }
    }

    private fun registerFactoryDefinitions(module: Module) {
        // The qualifier is resolved before the definition is registered and captured by it.
        AppQualifiers.navigationContextHandlers.let { handlersQualifier ->
            module.single<HomeFullScreenRouterFactory>(createdAtStart = true) {
                HomeFullScreenRouterFactory(get(qualifier = handlersQualifier))
            }
        }
        // The six sibling controllers are passed as lambdas, so each is looked up only when the
        // lambda is invoked. Every invocation performs a new get; for the qualifiers registered
        // here as factories, that means a new controller per call rather than one held instance.
        module.factory<AdsController>(qualifier = AppQualifiers.walletNavigationRouter) {
            AdsControllerImpl(
                get(qualifier = AppQualifiers.uiDispatcher),
                get(),
                get(),
                { get<AdsController>(qualifier = AppQualifiers.couponsNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.cashbackNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.rewardsNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.adsNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.productsNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.challengesNavigationRouter) },
                get(),
                get(),
                get(),
            )
        }
        // The products router qualifier is served by RewardsSummaryAdsController. Its rewards
        // lambda and the rewards controller's products lambda point at each other, so resolving
        // them eagerly would recurse without end; the lambdas break that cycle by deferring each
        // lookup.
        module.factory<AdsController>(qualifier = AppQualifiers.productsNavigationRouter) {
            RewardsSummaryAdsController(
                get(qualifier = AppQualifiers.uiDispatcher),
                get(),
                get(),
                { get<AdsController>(qualifier = AppQualifiers.challengesNavigationRouter) },
                get(),
                { get<AdsController>(qualifier = AppQualifiers.rewardsNavigationRouter) },
                get(),
                get(),
            )
        }
        // The cashback router qualifier is served by RewardsHistoryAdsController. Five of its
        // collaborators are lambdas resolved on demand, and the three trailing arguments are
        // resolved by inferred type when the factory runs.
        module.factory<AdsController>(qualifier = AppQualifiers.cashbackNavigationRouter) {
            RewardsHistoryAdsController(
                get(qualifier = AppQualifiers.uiDispatcher),
                get(),
                get(),
                { get<AdsController>(qualifier = AppQualifiers.challengesNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.storeLocatorNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.adsNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.storeLocatorNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.couponsNavigationRouter) },
                get(),
                get(),
                get(),
            )
        }
        // The rewards router includes a lambda for its own qualifier; an eager get here would make
        // this factory call itself until the stack overflows, which the deferred lookup avoids.
        module.factory<AdsController>(qualifier = AppQualifiers.rewardsNavigationRouter) {
            RewardsAdsController(
                get(qualifier = AppQualifiers.uiDispatcher),
                get(),
                get(),
                { get<AdsController>(qualifier = AppQualifiers.challengesNavigationRouter) },
                get(),
                { get<AdsController>(qualifier = AppQualifiers.productsNavigationRouter) },
                { get<AdsController>(qualifier = AppQualifiers.rewardsNavigationRouter) },
                get(),
            )
        }
    }

    /**
     * Registers three router-factory singletons that all read the handler bound under
     * routingLinkHandler. Each is created at start, and their order does not matter because none
     * depends on another.
     */
    private fun registerServiceDefinitions(module: Module) {
        // Each qualifier is resolved before its definition is registered and captured by it.
        AppQualifiers.routingLinkHandler.let { handlerQualifier ->
            module.single<CashbackRouterFactory>(createdAtStart = true) {
                CashbackRouterFactory(get(qualifier = handlerQualifier))
            }
        }
        AppQualifiers.routingLinkHandler.let { handlerQualifier ->
            module.single<RewardsHistoryRouterFactory>(createdAtStart = true) {
                RewardsHistoryRouterFactory(get(qualifier = handlerQualifier))
            }
        }
        AppQualifiers.routingLinkHandler.let { handlerQualifier ->
            module.single<RewardsSummaryRouterFactory>(createdAtStart = true) {
                RewardsSummaryRouterFactory(get(qualifier = handlerQualifier))
            }
        }
    }

    private fun Module.registerWalletDefinitions() {
        // Composes the wallet screen from child contracts; CouponsAndRebatesListContract and
        // RewardsContract are factories in this module, so each wallet view model receives its own
        // fresh children.
        factory<WalletViewModelContract> {
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val couponsAndRebatesList = get<CouponsAndRebatesListContract>()
            val rewards = get<RewardsContract>()
            val adsViewModel = get<AdsViewModel>()
            // A second, separate lookup of AdsViewModel; whether it yields a distinct object from
            // the first depends on how AdsViewModel is registered.
            val secondAdsViewModel = get<AdsViewModel>()
            WalletViewModel(
                dispatcher,
                get(),
                couponsAndRebatesList,
                rewards,
                adsViewModel,
                secondAdsViewModel,
                get(),
            )
        }

        // Each local is resolved before construction, in the listed order, and the two unqualified
        // arguments are resolved by the type Koin infers from the constructor parameters.
        factory<WalletLoyaltyContract> {
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val dependencies = get<ViewModelDependencies>()
            val rewardsInteractor = get<RewardsInteractor>()
            val walletInteractor = get<WalletInteractor>()
            val loyaltyStatusUseCase = get<LoyaltyStatusUseCase>()
            val shopperAccountInteractor = get<ShopperAccountInteractor2>()
            WalletLoyaltyViewModel(
                dispatcher,
                dependencies,
                get(),
                walletInteractor,
                rewardsInteractor,
                loyaltyStatusUseCase,
                shopperAccountInteractor,
                get(),
            )
        }

        // Bound under the WalletActionHandler type, so callers asking for that interface receive
        // WalletViewModel2; its seven unqualified arguments are all resolved by inferred parameter
        // type.
        factory<WalletActionHandler> {
            WalletViewModel2(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Needs only the view-model dispatcher plus one dependency resolved by inferred type.
        factory<WalletAboutContract> {
            WalletAboutViewModel(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
            )
        }
    }

    private fun Module.registerRewardsDefinitions() {
        // Also resolved by the WalletViewModelContract factory, so each wallet view model gets its
        // own RewardsViewModel built through this definition.
        factory<RewardsContract> {
            val rewardsInteractor = get<RewardsInteractor>()
            val appRatingInteractor = get<AppRatingInteractor>()
            RewardsViewModel(
                rewardsInteractor,
                get(),
                appRatingInteractor,
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }

        // The dispatcher is the third argument here, unlike the wallet view models, so argument
        // positions must follow each constructor's own parameter order.
        factory<RewardListScreenContract> {
            RewardListScreenViewModel(
                get(),
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
            )
        }

        // A factory, so each rewards history screen gets a new view model with its own state.
        factory<RewardsHistoryContract> {
            RewardsHistoryViewModel(
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }

        // Bound under RewardDetailsViewModelContract and built from two inferred dependencies, the
        // view-model dispatcher and one more inferred dependency.
        factory<RewardDetailsViewModelContract> {
            RewardDetailsViewModel(
                get(),
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
            )
        }

        // The composite details contract is backed by a generated composite class that takes the
        // same shape of arguments as the plain details view model above.
        factory<RewardDetailsCompositeContract> {
            RewardDetailsCompositeViewModelGen(
                get(),
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
            )
        }

        // Built from one inferred dependency, the view-model dispatcher and a trailing inferred
        // dependency.
        factory<RewardPointsContract> {
            RewardPointsViewModelGen(
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
            )
        }

        // Backs the points history details contract with the generated points details class.
        factory<RewardPointsHistoryDetailsContract> {
            RewardPointsDetailsViewModelGen(
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
            )
        }

        // Combines points, cashback, shopper account and LanvoRaStatusViewModel sources into one
        // balance summary; the dispatcher is passed last here, after the view-model dependencies.
        factory<BalanceSummaryWidgetCompositeContract> {
            val pointsInteractor = get<PointsInteractor>()
            val cashbackInteractor = get<CashbackInteractor>()
            val shopperAccountInteractor = get<ShopperAccountInteractor2>()
            val lanvoRaStatusViewModel = get<LanvoRaStatusViewModel>()
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            BalanceSummaryWidgetCompositeViewModelGen(
                pointsInteractor,
                cashbackInteractor,
                shopperAccountInteractor,
                get(),
                lanvoRaStatusViewModel,
                dispatcher,
            )
        }
    }

    private fun Module.registerCouponDefinitions() {
        // Each lookup builds a new coupon list view model from the session, coupons and shopper
        // account interactors plus two inferred dependencies.
        factory<CouponsListContract> {
            val couponsInteractor = get<CouponsInteractor>()
            val sessionInteractor = get<SessionInteractor2>()
            val shopperAccountInteractor = get<ShopperAccountInteractor2>()
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            CouponsListViewModelGen(
                dispatcher,
                sessionInteractor,
                get(),
                couponsInteractor,
                get(),
                shopperAccountInteractor,
            )
        }

        // Gathers fourteen collaborators; BraleVoChild is a factory in this module, so each coupon
        // details view model receives its own child instance rather than sharing one.
        factory<CouponDetailsContract> {
            val couponsInteractor = get<CouponsInteractor>()
            val rebatesInteractor = get<RebatesInteractor>()
            val shopperAccountInteractor = get<ShopperAccountInteractor2>()
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val dependencies = get<ViewModelDependencies>()
            val currentStoreViewModel = get<CurrentStoreViewModel>()
            val sessionInteractor = get<SessionInteractor2>()
            val shoppingListInteractor = get<ShoppingListInteractor>()
            val appRatingInteractor = get<AppRatingInteractor>()
            val productsInteractor = get<ProductsInteractor>()
            val braleVoViewModel = get<BraleVoChild>()
            CouponDetailsViewModelGen(
                currentStoreViewModel,
                braleVoViewModel,
                get(),
                couponsInteractor,
                rebatesInteractor,
                appRatingInteractor,
                shoppingListInteractor,
                dispatcher,
                sessionInteractor,
                dependencies,
                productsInteractor,
                shopperAccountInteractor,
                get(),
                get(),
            )
        }

        // CouponCategoryContract and CouponCategoryViewModelContract are separate bindings backed
        // by two different classes, so callers get different implementations depending on which
        // interface they request.
        factory<CouponCategoryContract> {
            CouponCategoryViewModel(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }

        // All six unqualified arguments are resolved by the types Koin infers from the
        // CouponCategoryViewModel2 constructor.
        factory<CouponCategoryViewModelContract> {
            CouponCategoryViewModel2(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }

        // Resolves two AdsViewModel lookups into separate locals; the constructor receives
        // secondAdsViewModel before adsViewModel, so the positional order decides which lookup
        // fills which parameter.
        factory<ViewContract> {
            val couponsInteractor = get<CouponsInteractor>()
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val dependencies = get<ViewModelDependencies>()
            val adsViewModel = get<AdsViewModel>()
            val secondAdsViewModel = get<AdsViewModel>()
            CouponCategoryMenuViewModel(
                dispatcher,
                dependencies,
                couponsInteractor,
                secondAdsViewModel,
                adsViewModel,
                get(),
                get(),
            )
        }

        // Also pulled in by the wallet view model factory, so this definition determines the list
        // the wallet screen shows.
        factory<CouponsAndRebatesListContract> {
            CouponsAndRebatesListViewModelGen(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
                get(),
            )
        }

        // Built from the view-model dispatcher and two dependencies resolved by inferred type.
        factory<CouponsAndRebatesContract> {
            CouponsAndRebatesViewModelGen(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }
    }

    private fun Module.registerRebatesDefinitions() {
        // The concrete RebatesListViewModelGen is bound under the RebatesListViewModel type, so
        // lookups must request that type to reach it.
        factory<RebatesListViewModel> {
            val rebatesInteractor = get<RebatesInteractor>()
            val shopperAccountInteractor = get<ShopperAccountInteractor2>()
            RebatesListViewModelGen(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                rebatesInteractor,
                shopperAccountInteractor,
            )
        }

        // Five arguments, with the view-model dispatcher in the third position and the rest
        // resolved by inferred type.
        factory<RebatesListCompositeContract> {
            RebatesListCompositeViewModelGen(
                get(),
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }

        // Each rebate widget lookup produces a new RebateWidgetViewModelGen.
        factory<RebatesWidgetContract> {
            RebateWidgetViewModelGen(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
                get(),
            )
        }

        // Backs the vertical rebate widget contract; the dispatcher is the third argument as in
        // the composite list above.
        factory<RebatesVerticalWidgetContract> {
            RebatesVerticalWidgetViewModelGen(
                get(),
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }
    }

    /**
     * Takes the module as a parameter rather than as a receiver, so each definition is registered
     * through module explicitly.
     */
    private fun registerChallengeDefinitions(module: Module) {
        module.factory<ChallengeListContract> {
            // Also resolved by the composite list definition below, which wraps it.
            ChallengesListViewModelGen(
                get(),
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
            )
        }

        // Builds the composite from a fresh ChallengeListContract, two AdsViewModel lookups, the
        // dispatcher and shared view-model dependencies; the child list view model is created
        // through the definition above.
        module.factory<ChallengesListCompositeContract> {
            val challengeListViewModel = get<ChallengeListContract>()
            val adsViewModel = get<AdsViewModel>()
            val secondAdsViewModel = get<AdsViewModel>()
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val dependencies = get<ViewModelDependencies>()
            ChallengesListCompositeViewModelGen(
                challengeListViewModel,
                get(),
                adsViewModel,
                secondAdsViewModel,
                dispatcher,
                dependencies,
            )
        }

        // The generated vertical widget class is bound under
        // ChallengesListWidgetCompositeViewModel, so lookups must use that type.
        module.factory<ChallengesListWidgetCompositeViewModel> {
            ChallengesVerticalWidgetViewModelGen(
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }

        // Also resolved by the composite details definition below, so each composite gets its own
        // details child.
        module.factory<ChallengeDetailsContract> {
            ChallengesDetailsViewModelGen(
                get(),
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
            )
        }

        // Combines a fresh ChallengeDetailsContract with a NearbyStoresContract; both are resolved
        // before construction and passed in the first two positions.
        module.factory<ChallengeDetailsCompositeContract> {
            val challengeDetailsViewModel = get<ChallengeDetailsContract>()
            val nearbyStoresViewModel = get<NearbyStoresContract>()
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val dependencies = get<ViewModelDependencies>()
            ChallengesDetailsCompositeViewModelGen(
                challengeDetailsViewModel,
                nearbyStoresViewModel,
                get(),
                dispatcher,
                dependencies,
            )
        }
    }

    private fun Module.registerBraleVoDefinitions() {
        // A factory resolved by both the coupon details and the CPG offer details definitions, so
        // each of those view models gets its own BraleVoViewModelGen.
        factory<BraleVoChild> {
            BraleVoViewModelGen(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                get(),
                get(),
                get(),
            )
        }
    }

    private fun Module.registerCpgOfferDefinitions() {
        // Each lookup builds a new list view model from the rebates and session interactors; it is
        // also the child of the composite defined below.
        factory<QuanoTiaListContract> {
            val rebatesInteractor = get<RebatesInteractor>()
            val sessionInteractor = get<SessionInteractor2>()
            QuanoTiaListViewModelGen(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                rebatesInteractor,
                sessionInteractor,
            )
        }

        // Receives a fresh BraleVoChild, so offer details do not share that child with coupon
        // details.
        factory<CpgOfferDetailsContract> {
            val braleVoViewModel = get<BraleVoChild>()
            val rebatesInteractor = get<RebatesInteractor>()
            CpgOfferDetailsViewModelGen(
                get(qualifier = AppQualifiers.viewModelDispatcher),
                get(),
                rebatesInteractor,
                braleVoViewModel,
            )
        }

        // Wraps a fresh QuanoTiaListContract, resolved through the definition above, with the
        // view-model dispatcher and shared view-model dependencies.
        factory<QuanoTiaListCompositeContract> {
            val dispatcher = get<SingleThreadDispatcher>(qualifier = AppQualifiers.viewModelDispatcher)
            val dependencies = get<ViewModelDependencies>()
            val quanoTiaListViewModel = get<QuanoTiaListContract>()
            QuanoTiaListCompositeViewModelGen(
                quanoTiaListViewModel,
                dispatcher,
                dependencies,
                get(),
            )
        }
    }
}
