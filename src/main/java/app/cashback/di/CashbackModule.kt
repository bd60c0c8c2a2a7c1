/*
 * Builds the cashback feature's Koin bindings. registerDefinitions adds one factory per screen
 * view model, plus the rebates repository, to a Koin Module, and the modules getter wraps that
 * Module in a list. Each factory resolves its arguments with get() and passes them by name to a
 * private create function, which then calls the view model constructor positionally. Every view
 * model receives the dispatcher bound under AppQualifiers.viewModelDispatcher. All other arguments
 * are looked up by type alone, so they must be bound in some loaded module.
 */
package app.cashback.di

import app.cashback.balance.BalanceStatus as BalanceSummaryViewModel
import app.cashback.balance.BalanceViewModel
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel as BalanceStatusViewModel
import cashout.methods.CashOutMethods
import account.CashbackInteractor
import com.caltano.platform.ui.cashback.account.email.CashbackEmailViewModel
import com.caltano.platform.ui.cashback.balance.LanvoRaSummaryViewModel
import com.caltano.platform.ui.cashback.balance.LanvoRaViewModel
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsViewModel
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsViewModel
import email.EmailViewModel
import fileclaim.ZalleTixContract
import app.cashback.fileclaim.ZalleTixViewModel
import app.cashback.ShopperRebatesInteractor
import org.koin.core.module.Module
import org.koin.dsl.module
import phone.PhoneValidator
import app.di11.AppQualifiers
import rebates.ShopperRebatesRepository
import app.auth.api.ShopperAccountInteractor2 as ShopperAccountInteractor
import dispatchers.SingleThreadDispatcher
import state.ScreenContract
import email.EmailValidator
import app.viewmodel.ViewModelDependencies

/**
 * The class is open so a subclass can override modules. registerDefinitions and the create
 * functions are private, so an override cannot call them and must reuse super.modules to keep
 * these bindings.
 */
open class CashbackModule {

    // Each definition is registered under its contract type, not the concrete view model.
    private fun Module.registerDefinitions() {

        // Because this is a factory, every resolution builds a fresh LanvoRaViewModel, and no
        // instance is shared between screens.
        factory<BalanceViewModel> {
            createBalanceViewModel(
                shopperAccountInteractor = get(),
                cashbackInteractor = get(),
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get()
            )
        }

        // The key is app.cashback.balance.BalanceStatus under an import alias, so callers must
        // request that type. The LanvoRaSummaryViewModel built here must be a subtype of it for
        // the lambda to compile.
        factory<BalanceSummaryViewModel> {
            createBalanceSummaryViewModel(
                cashbackInteractor = get(),
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get(),
                rebatesInteractor = get()
            )
        }

        // The rebates of the RebateRepository binding, with the claim on the shopper's cashback.
        factory<ShopperRebatesRepository> { ShopperRebatesInteractor(get(), get(), get()) }

        factory<EmailViewModel> {
            createEmailViewModel(
                cashbackInteractor = get(),
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get()
            )
        }

        // This is registered under CashOutMethods, so a request for CashOutMethodsViewModel by its
        // own class finds no definition here.
        factory<CashOutMethods> {
            createCashOutMethodsViewModel(
                cashbackInteractor = get(),
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get()
            )
        }

        // BalanceStatusViewModel is an import alias of LanvoRaStatusViewModel, so here the key is
        // the concrete class itself.
        factory<BalanceStatusViewModel> {
            createBalanceStatusViewModel(
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get(),
                cashbackInteractor = get()
            )
        }

        // Any caller that asks for ScreenContract by type gets a TransactionDetailsViewModel from
        // this definition.
        factory<ScreenContract> {
            createTransactionDetailsViewModel(
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get(),
                cashbackInteractor = get(),
                shopperAccountInteractor = get()
            )
        }
        // rebatesInteractor resolves to the ShopperRebatesRepository factory above, so each screen
        // gets its own new ShopperRebatesInteractor. The two validators must be bound elsewhere.
        factory<ZalleTixContract> {
            createZalleTixViewModel(
                dispatcher = get(AppQualifiers.viewModelDispatcher),
                viewModelDependencies = get(),
                rebatesInteractor = get(),
                shopperAccountInteractor = get(),
                emailValidator = get(),
                phoneValidator = get()
            )
        }
    }

    /**
     * Named arguments make parameter order irrelevant at the call site. The constructor call below
     * is positional, though, so its order must match LanvoRaViewModel: dispatcher, dependencies,
     * cashback, then account.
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

    private fun createBalanceSummaryViewModel(
        dispatcher: SingleThreadDispatcher,
        viewModelDependencies: ViewModelDependencies,
        cashbackInteractor: CashbackInteractor,
        rebatesInteractor: ShopperRebatesRepository
    ) = LanvoRaSummaryViewModel(
        dispatcher,
        viewModelDependencies,
        cashbackInteractor,
        rebatesInteractor
    )

    /**
     * Unlike the other create functions, this one passes cashbackInteractor first, matching
     * CashbackEmailViewModel's parameter order.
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

    private fun createCashOutMethodsViewModel(
        dispatcher: SingleThreadDispatcher,
        viewModelDependencies: ViewModelDependencies,
        cashbackInteractor: CashbackInteractor
    ) = CashOutMethodsViewModel(
        dispatcher,
        viewModelDependencies,
        cashbackInteractor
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

    private fun createTransactionDetailsViewModel(
        dispatcher: SingleThreadDispatcher,
        viewModelDependencies: ViewModelDependencies,
        cashbackInteractor: CashbackInteractor,
        shopperAccountInteractor: ShopperAccountInteractor,
    ) = TransactionDetailsViewModel(
        dispatcher,
        viewModelDependencies,
        cashbackInteractor,
        shopperAccountInteractor
    )

    private fun createZalleTixViewModel(
        dispatcher: SingleThreadDispatcher,
        viewModelDependencies : ViewModelDependencies,
        rebatesInteractor: ShopperRebatesRepository,
        shopperAccountInteractor: ShopperAccountInteractor,
        emailValidator: EmailValidator,
        phoneValidator: PhoneValidator
    ) = ZalleTixViewModel(
        dispatcher,
        viewModelDependencies,
        rebatesInteractor,
        shopperAccountInteractor,
        emailValidator,
        phoneValidator
    )

    /**
     * Each read builds a new list and a new Module, so two reads give two distinct Module
     * instances holding the same definitions.
     */
    open val modules: List<Module>
        get() = listOf(
            module {
                // This runs with the new Module as receiver, which is why registerDefinitions is
                // declared as a Module extension.
                registerDefinitions()
            }
        )
}
