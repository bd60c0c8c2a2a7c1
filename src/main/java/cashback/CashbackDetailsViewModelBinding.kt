/*
 * Binds the cashback email editor view model to a JS-facing name. Each container call asks the
 * provider for a view model. The arguments string is never decoded: the single
 * CashbackEmailArguments object is always set. JS intents become email intents or navigation
 * events.
 */
package cashback

import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.cashback.account.email.CashbackEmailArguments
import com.caltano.platform.ui.cashback.account.email.CashbackEmailIntent
import email.EmailViewModel
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import app.viewmodel.NavigationEvent

/** The cashback email editor; its arguments are one object, so none are decoded. */
public class CashbackDetailsViewModelBinding(
    private val viewModelProvider: () -> EmailViewModel,
) : ViewModelHandler<EmailViewModel> {
    override val name: String = "CashbackEmailViewModel"

    /**
     * Calls the provider on every container request rather than reusing a stored instance.
     */
    override fun container(): ViewModelContainer = ViewModelContainer(viewModelProvider())

    override fun updateState(viewModel: EmailViewModel, arguments: String?) {
        // The arguments string is ignored, even when it is non-null.
        viewModel.setArguments(CashbackEmailArguments)
    }

    override fun dispatchIntent(viewModel: EmailViewModel, intent: KmpIntent) {
        // Refresh marks the screen Active and back marks it Inactive. Intents meant for other
        // screens fall to the else branch and are dropped.
        when (intent) {
            is KmpIntent.OnCashbackEmailChanged -> viewModel.sendIntent(CashbackEmailIntent.OnEmailChanged(intent.email))
            is KmpIntent.OnCashbackEmailSaveClicked -> viewModel.sendIntent(CashbackEmailIntent.OnSaveClicked)
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnBackPressed -> viewModel.navigate(NavigationEvent.Inactive)
            else -> {
                // no-op
            }
        }
    }
}
