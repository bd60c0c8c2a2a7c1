/*
 * Connects the cashback activity details screen to JS. The handler is typed on ScreenContract, but
 * both updateState and dispatchIntent cast the view model to TransactionDetailsViewModel. The
 * provider must therefore return that type, or a ClassCastException is thrown.
 */
package cashback

import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsArguments
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsIntent
import com.caltano.platform.ui.cashback.transaction.details.TransactionDetailsViewModel
import kotlinx.serialization.json.Json
import state.ScreenContract
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler
import app.viewmodel.NavigationEvent

/** The details of one cashback activity, which the arguments name by id and type. */
public class ScreenContractViewModelBinding(
    private val viewModelProvider: () -> ScreenContract,
    private val deserializationJson: Json,
) : ViewModelHandler<ScreenContract> {
    override val name: String = "TransactionDetailsViewModel"

    override fun container(): ViewModelContainer = ViewModelContainer(viewModelProvider())

    /**
     * A non-null string is decoded with the injected Json into the activity's id and type;
     * malformed JSON throws from decodeFromString. With null arguments, setArguments is not called
     * at all.
     */
    override fun updateState(viewModel: ScreenContract, arguments: String?) {
        // Without arguments there is no activity to load.
        if (arguments != null) {
            (viewModel as TransactionDetailsViewModel).setArguments(
                deserializationJson.decodeFromString(TransactionDetailsArguments.serializer(), arguments)
            )
        }
    }

    override fun dispatchIntent(viewModel: ScreenContract, intent: KmpIntent) {
        // The cast happens before the when, so even intents that end up ignored require a
        // TransactionDetailsViewModel.
        val details = viewModel as TransactionDetailsViewModel
        // The claim dialog's Clicked intents map to the view model's Pressed intents. Refresh and
        // back become Active and Inactive, and anything else is dropped.
        when (intent) {
            is KmpIntent.OnDetailsRowClicked -> details.sendIntent(TransactionDetailsIntent.OnDetailsRowClicked)
            is KmpIntent.OnFileClaimRowClicked -> details.sendIntent(TransactionDetailsIntent.OnFileClaimRowClicked)
            is KmpIntent.OnClaimConfirmationDialogCancelClicked ->
                details.sendIntent(TransactionDetailsIntent.OnClaimConfirmationDialogCancelPressed)
            is KmpIntent.OnClaimConfirmationDialogProceedClicked ->
                details.sendIntent(TransactionDetailsIntent.OnClaimConfirmationDialogProceedPressed)
            is KmpIntent.OnRefresh -> details.navigate(NavigationEvent.Active)
            is KmpIntent.OnBackPressed -> details.navigate(NavigationEvent.Inactive)
            else -> {
                // no-op
            }
        }
    }
}
