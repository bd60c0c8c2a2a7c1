package app.coupons

import apprating.AppRatingInteractor
import apprating.FirstPromptRule
import app.batch.AllRebatesByCategoryMapper
import app.batch.RebateRepository
import app.batch.RebatesViewModel
import app.coupons.categories.CouponCategoryMenuViewModel
import app.coupons3.CouponRoutesInteractor
import app.coupons3.CouponsInteractor
import app.di11.AppQualifiers
import app.rebates.RebatesListCompositeWidgetViewModel
import app.rebates.list.RebatesListViewModel
import app.rebates.widget.RebatesWidgetContract
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListScreenViewModel
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListViewModel
import com.caltano.platform.ui.loyalty.coupons.details.CouponDetailsViewModel
import coupons.CouponsListViewModel
import coupons.category.CouponCategoryContract
import coupons.category.CouponCategoryViewModel
import coupons.category.CouponCategoryViewModel2
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeViewModel
import com.caltano.platform.ui.loyalty.rebates.widget.RebatesWidgetViewModel
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetPresenter
import org.koin.core.module.Module
import org.koin.dsl.module
import storestate.StoreStateNameInteractor

/**
 * The coupons and rebates screens of the loyalty SDK. The rebates interactor (app.batch.RebateRepository) is
 * app.batch.RebatesViewModel; the repositories and route clients come from app.loyalty.di.LoyaltyModule. Screens are factories, so each
 * lookup is a new one.
 */
class CouponsModule {
    fun modules(): List<Module> = listOf(
        module {
            // The app-rating prompt that the coupon and reward details ask for.
            single<AppRatingInteractor> { FirstPromptRule() }
            single<RebateRepository> {
                RebatesViewModel(get(qualifier = AppQualifiers.backgroundDispatcherQualifier), get(), get(), StoreStateNameInteractor(get()),
                    get(), get(), get(), AllRebatesByCategoryMapper())
            }
            single<CouponsInteractor> {
                CouponRoutesInteractor(get(), get(), get(), get())
            }
            // No product-component child builds yet (nor a ProductsInteractor): the qualifying products stay off.
            factory {
                CouponDetailsViewModel(get(), get(), null, get(), get(), get(), null, get(qualifier = AppQualifiers.viewModelDispatcher),
                    get(), get(), get(), get(), get(), get())
            }
            factory { CouponsListViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get()) }
            // The coupons and rebates list (no JS name reaches it): its coupons and rebates children.
            factory { CouponsAndRebatesListViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get()) }
            factory { CouponsAndRebatesListScreenViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get()) }
            // The coupon category menu: the ad banners and the current store's header are its children.
            factory {
                CouponCategoryMenuViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get(), get(), get(), get())
            }
            // The coupon category screen: its tab bar over the taxonomy's categories, the coupons and rebates list of the
            // chosen category, the current store's header and the two ad banners.
            factory<CouponCategoryContract> { CouponCategoryViewModel2(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get()) }
            factory {
                CouponCategoryViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get<CouponsAndRebatesListViewModel>(),
                    get(), get(), get())
            }
            factory { RebatesListViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get()) }
            factory { RebatesListCompositeViewModel(get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get()) }
            factory<RebatesWidgetContract> { RebatesWidgetViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get()) }
            factory<RebatesListCompositeWidgetViewModel> {
                RebatesListCompositeWidgetPresenter(get(), get(), get(qualifier = AppQualifiers.viewModelDispatcher), get(), get())
            }
        },
    )
}
