package app.cashback.di

import app.cashback.balance.BalanceViewModel
import account.CashbackInteractor
import com.caltano.platform.ui.cashback.account.email.CashbackEmailViewModel
import com.caltano.platform.ui.cashback.balance.LanvoRaViewModel
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import email.EmailViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import app.di11.AppQualifiers
import app.auth.api.ShopperAccountInteractor2 as ShopperAccountInteractor
import dispatchers.SingleThreadDispatcher
import app.viewmodel.ViewModelDependencies

open class CashbackModule {

    // Each definition is registered under its contract type, not the concrete view model.
    private fun Module.registerDefinitions() {

        // Each factory builds a new view model on every get(), so screens never share state
        // through these definitions.
        factory<BalanceViewModel> {
            createBalanceViewModel(
                shopperAccountInteractor = get(),
                cashbackInteractor = get(),
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get()
            )
        }

        factory<EmailViewModel> {
            createEmailViewModel(
                cashbackInteractor = get(),
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get()
            )
        }

        factory<LanvoRaStatusViewModel> {
            createBalanceStatusViewModel(
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get(),
                cashbackInteractor = get()
            )
        }
    }

    /**
     * The helpers pass arguments by position, so these lists must follow each constructor's
     * parameter order. The call sites use named arguments, so their order does not matter.
     */
    private fun createBalanceViewModel(
        shopperAccountInteractor: ShopperAccountInteractor,
        cashbackInteractor: CashbackInteractor,
        dispatcher: SingleThreadDispatcher,
        viewModelDependencies: ViewModelDependencies
    ) = LanvoRaViewModel(
        dispatcher,
        viewModelDependencies,
        cashbackInteractor,
        shopperAccountInteractor
    )

    /**
     * CashbackEmailViewModel takes the interactor first, unlike the other cashback view models,
     * which take the dispatcher first.
     */
    private fun createEmailViewModel(
        dispatcher: SingleThreadDispatcher,
        viewModelDependencies: ViewModelDependencies,
        cashbackInteractor: CashbackInteractor
    ) = CashbackEmailViewModel(
        cashbackInteractor,
        dispatcher,
        viewModelDependencies
    )

    private fun createBalanceStatusViewModel(
        dispatcher: SingleThreadDispatcher,
        viewModelDependencies: ViewModelDependencies,
        cashbackInteractor: CashbackInteractor
    ) = LanvoRaStatusViewModel(
        dispatcher,
        viewModelDependencies,
        cashbackInteractor
    )

    /**
     * Each read builds a fresh Module, so two reads give two separate module instances that carry
     * the same definitions.
     */
    open val modules: List<Module>
        get() = listOf(
            module {
                // The definitions attach to this module through the receiver, so subclasses that
                // override modules must call registerDefinitions again or the bindings are lost.
                registerDefinitions()
            }
        )
}
