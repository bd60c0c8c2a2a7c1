/*
 * Binds the deal details view model to the name JS uses and exposes it with its receipt-scan
 * child. JSON arguments are decoded with the injected Json before being passed to setArguments.
 * Refresh and back intents become Active and Inactive navigation. Each container call takes a new
 * view model from the provider.
 */
package deals

import app.dealdetail.DealDetailModelState
import app.viewmodel.NavigationEvent
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsArguments
import com.caltano.platform.feature.deals.presentation.dealdetails.DealDetailsViewState
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import dealdetail.DealDetailContract
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Opens a deal's details (DealDetailsViewModel) for JS with its children, and hands it its
 * arguments and intents.
 */
class DealDetailHandler(
    private val viewModelProvider: () -> DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState>,
    private val deserializationJson: Json
) : ViewModelHandler<DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState>> {
    override val name = "DealDetailsViewModel"

    /**
     * The receipt-scan child is listed in the container, so it is exposed to JS along with the
     * parent.
     */
    override fun container(): ViewModelContainer = viewModelProvider().let { ViewModelContainer(it, listOf(it.braleVoViewModel)) }

    override fun updateState(
        viewModel: DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState>,
        arguments: String?
    ) {
        // Null arguments leave the view model's state unchanged. JSON that does not decode as
        // DealDetailsArguments throws from decodeFromString.
        if (arguments != null) {
            viewModel.setArguments(deserializationJson.decodeFromString(DealDetailsArguments.serializer(), arguments))
        }
    }

    override fun dispatchIntent(
        viewModel: DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState>,
        intent: KmpIntent
    ) {
        // Intents other than refresh and back are ignored.
        when (intent) {
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnBackPressed -> viewModel.navigate(NavigationEvent.Inactive)
            else -> {}
        }
    }
}
