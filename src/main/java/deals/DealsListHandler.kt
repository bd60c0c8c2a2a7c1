/*
 * Bridges JS to a DealsListScreen. Each container call builds a screen from the provider.
 * updateState decodes JSON arguments into that screen, and dispatchIntent turns the known
 * KmpIntents into DealsListAction values or a navigation event.
 */
package deals

import category.DealCategory2
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListAction
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListArguments
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import app.viewmodel.NavigationEvent
import deals.flags.DealsListScreen
import kotlinx.serialization.json.Json
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

/**
 * Opens the deals list (DealsListViewModel) for JS, hands it its arguments and maps JS intents
 * to its actions.
 */
class DealsListHandler(
    private val viewModelProvider: () -> DealsListScreen,
    private val deserializationJson: Json
) : ViewModelHandler<DealsListScreen> {
    override val name = "DealsListViewModel"

    /**
     * The provider is invoked on every call, so each container holds whatever screen the provider
     * returns at that moment.
     */
    override fun container(): ViewModelContainer = ViewModelContainer(viewModelProvider())

    override fun updateState(viewModel: DealsListScreen, arguments: String?) {
        // A null arguments string keeps whatever arguments were set before.
        if (arguments != null) {
            // Malformed JSON, or JSON that does not fit DealsListArguments, makes decodeFromString
            // throw, and nothing here catches it.
            viewModel.setArguments(deserializationJson.decodeFromString(DealsListArguments.serializer(), arguments))
        }
    }

    override fun dispatchIntent(viewModel: DealsListScreen, intent: KmpIntent) {
        // OnLocationChanged and DidUpdateCoordinates both become the same UserLocation action, and
        // the segment id is wrapped in a DealCategory2. OnRefresh navigates instead of sending an
        // action, and any intent not listed is dropped without notice.
        when (intent) {
            is KmpIntent.OnDealClicked -> viewModel.sendIntent(DealsListAction.DealSelected(intent.dealId))
            is KmpIntent.OnDealCardVisible -> viewModel.sendIntent(DealsListAction.DealTapped(intent.dealId))
            is KmpIntent.OnSegmentTapped -> viewModel.sendIntent(DealsListAction.CategorySelected(DealCategory2(intent.segmentId)))
            is KmpIntent.OnLocationChanged -> viewModel.sendIntent(DealsListAction.UserLocation(intent.latitude, intent.longitude))
            is KmpIntent.DidUpdateCoordinates -> viewModel.sendIntent(DealsListAction.UserLocation(intent.latitude, intent.longitude))
            is KmpIntent.OnStoreIdChanged -> viewModel.sendIntent(DealsListAction.StoreSelected(intent.storeId))
            is KmpIntent.OnDealsViewAllClicked -> viewModel.sendIntent(DealsListAction.ViewAllDeals)
            is KmpIntent.OnCustomDealsViewAllClicked -> viewModel.sendIntent(DealsListAction.CustomViewAllDeals)
            is KmpIntent.OnRefresh -> viewModel.navigate(NavigationEvent.Active)
            else -> {}
        }
    }
}
