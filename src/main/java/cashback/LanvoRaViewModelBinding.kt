/*
 * Connects a BalanceViewModel to the ViewModelHandler interface. This binding takes no Json
 * instance, so argument strings are never parsed. updateState always installs the LanvoRaArguments
 * object. container() builds a new view model through the injected provider, and dispatchIntent
 * maps PayPal, cash-out, deals, refresh and back intents onto the view model.
 */
package cashback

import app.cashback.balance.BalanceViewModel
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.cashback.balance.LanvoRaArguments
import com.caltano.platform.ui.cashback.balance.LanvoRaEvent
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent

public class LanvoRaViewModelBinding(
    private val viewModelProvider: () -> BalanceViewModel,
) : ViewModelHandler<BalanceViewModel> {
    override val name: String = "LanvoRaViewModel"

    /**
     * Each call goes through the factory, so a new view model is obtained from the provider every
     * time.
     */
    override fun container(): ViewModelContainer = viewModelFactory()

    val viewModelFactory: () -> ViewModelContainer
        get() = ::createViewModel

    private fun createViewModel(): ViewModelContainer {
        val viewModel = viewModelProvider.invoke()
        // Uses the one-argument container constructor, as the other balance bindings do.
        return ViewModelContainer(viewModel)
    }

    override fun updateState(viewModel: BalanceViewModel, arguments: String?) {
        // Always ends in setArguments, whether or not a string is supplied.
        applyArguments(viewModel as BalanceViewModel, arguments)
    }

    /**
     * The arguments string is ignored. The LanvoRaArguments object is set on every call,
     * even when text is supplied.
     */
    internal fun applyArguments(viewModel: BalanceViewModel, arguments: String?) {
        // no arguments present
        viewModel.setArguments(LanvoRaArguments)
    }

    override fun dispatchIntent(viewModel: BalanceViewModel, intent: KmpIntent) {
        handleIntent(viewModel as BalanceViewModel, intent)
    }

    /**
     * The PayPal alert, dialog and email intents each map to their own event, and refresh maps to
     * navigation Active. OnBackPressed maps to navigation Inactive.
     */
    internal fun handleIntent(viewModel: BalanceViewModel, intent: KmpIntent) {
        // Cash-out and find-more-deals clicks also map to their own LanvoRaEvent values. Intents
        // not listed here fall to the no-op branch.
        when (intent) {
            is KmpIntent.OnAddPaypalAlertClicked -> {
                viewModel.sendEvent(LanvoRaEvent.OnAddPaypalAlertClicked)
            }
            is KmpIntent.OnCashOutButtonClicked -> {
                viewModel.sendEvent(LanvoRaEvent.CashOutButtonClicked)
            }
            is KmpIntent.OnAddPaypalDialogDismissed -> {
                viewModel.sendEvent(LanvoRaEvent.OnAddPaypalDialogDismissed)
            }
            is KmpIntent.OnAddPaypalDialogConfirmed -> {
                viewModel.sendEvent(LanvoRaEvent.OnAddPaypalDialogConfirmed)
            }
            is KmpIntent.OnFindMoreDealsClicked -> {
                viewModel.sendEvent(LanvoRaEvent.FindMoreDealsClicked)
            }
            is KmpIntent.OnRefresh -> {
                viewModel.sendNavigationEvent(NavigationEvent.Active)
            }
            is KmpIntent.OnBackPressed -> {
                viewModel.sendNavigationEvent(NavigationEvent.Inactive)
            }
            is KmpIntent.OnEditPaypalEmailClicked -> {
                viewModel.sendEvent(LanvoRaEvent.OnEditPaypalEmailClicked)
            }
            else -> {
                // no-op
            }
        }
    }
}
