package app.coupons

import app.batch.AllRebatesByCategoryMapper
import app.batch.RebateRepository
import app.batch.RebatesViewModel
import app.di11.AppQualifiers
import app.rebates.list.RebatesListViewModel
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
            single<RebateRepository> {
                RebatesViewModel(get(qualifier = AppQualifiers.backgroundDispatcherQualifier), get(), get(), StoreStateNameInteractor(get()),
                    get(), get(), get(), AllRebatesByCategoryMapper())
            }
            factory { RebatesListViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get()) }
        },
    )
}
