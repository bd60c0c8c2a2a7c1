package app.coupons

import app.di11.AppQualifiers
import app.rebates.list.RebatesListViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The coupons and rebates screens of the loyalty SDK. The rebates interactor (app.batch.RebateRepository) and
 * the repositories and route clients come from app.loyalty.di.LoyaltyModule. Screens are factories, so each
 * lookup is a new one.
 */
class CouponsModule {
    fun modules(): List<Module> = listOf(
        module {
            factory { RebatesListViewModel(get(qualifier = AppQualifiers.viewModelDispatcher), get(), get(), get()) }
        },
    )
}
