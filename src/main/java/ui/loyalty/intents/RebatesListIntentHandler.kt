/*
 * Drives a standalone RebatesListViewModel, which has no child view models. The JSON arguments are
 * not set directly. They are decoded into the framework's RebateListArguments and translated into
 * the UI layer's RebatesListArguments, choosing a display mode, a fetch mode and a store-scoped or
 * unscoped variant. Intents map one to one onto RebatesListEvent values sent to the same view
 * model, and refresh becomes a navigation event.
 */
package ui.loyalty.intents

import app.rebates.list.RebatesListViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.framework.reactnative.arguments.RebateListArguments
import com.caltano.platform.framework.reactnative.intent.KmpIntent
import com.caltano.platform.ui.loyalty.rebates.RebatesListArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataDisplayMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListEvent
import kotlinx.serialization.json.Json
import viewmodel.arguments.RebateListDisplayMode
import viewmodel.handler.ViewModelContainer
import viewmodel.handler.ViewModelHandler

internal class RebatesListIntentHandler(
    private val viewModelProvider: () -> RebatesListViewModel,
    private val deserializationJson: Json,
) : ViewModelHandler<RebatesListViewModel> {

    override val name: String = "RebatesListViewModel"

    override fun updateState(viewModel: RebatesListViewModel, arguments: String?) {
        applyArguments(viewModel, arguments)
    }

    /**
     * The container holds only the provider's instance, with no children.
     */
    override fun container(): ViewModelContainer = createState(this)

    private fun createState(
        handler: RebatesListIntentHandler
    ): ViewModelContainer {
        return ViewModelContainer(
            viewModel = handler.viewModelProvider()
        )
    }

    fun applyArguments(viewModel: RebatesListViewModel, serializedArguments: String?) {
        serializedArguments?.also {
            val parsedArguments = deserializationJson.decodeFromString(
                RebateListArguments.serializer(),
                it
            )
            // This when is an expression, so it must cover every RebateListDisplayMode value. Grid
            // is used as a value as it stands, while Carousel() constructs a new instance using
            // its defaults.
            val displayMode = when (parsedArguments.displayMode) {
                RebateListDisplayMode.Grid -> RebatesListDataDisplayMode.Grid
                RebateListDisplayMode.Carousel -> RebatesListDataDisplayMode.Carousel()
            }
            // A given USA state takes precedence over the general list state
            val fetchMode: RebatesListDataFetchMode = parsedArguments.usaState?.let {
                // If usaState is non-null, the result is ByUSAState(usaState) and state is
                // ignored. If it is null, the result is ByState(state, null).
                RebatesListDataFetchMode.ByUSAState(it)
            } ?: RebatesListDataFetchMode.ByState(parsedArguments.state, null)
            // If storeId is present, StoreID is chosen; otherwise All. For example, storeId
            // present, usaState absent and Carousel mode gives StoreID(storeId, Carousel(),
            // ByState(state, null)).
            val arguments = parsedArguments.storeId?.let {
                RebatesListArguments.StoreID(it, displayMode, fetchMode)
            } ?: RebatesListArguments.All(displayMode, fetchMode)
            // This is reached only after decoding and mapping succeed, so a failure earlier leaves
            // the previous arguments in place.
            viewModel.setArguments(arguments)
        }
    }

    override fun dispatchIntent(viewModel: RebatesListViewModel, intent: KmpIntent) {
        // This handler has no branches for the login modal intents, so they fall into the else
        // here and are ignored. Refresh navigates this same view model with
        // NavigationEvent.Active.
        when (intent) {
            is KmpIntent.OnRebateListCouponSelected ->
                viewModel.sendIntent(RebatesListEvent.OnRebateClicked(intent.rebateId))
            is KmpIntent.OnRebateListClipClicked ->
                viewModel.sendIntent(RebatesListEvent.OnClipRebateClicked(intent.rebateId))
            is KmpIntent.OnRebateCardVisible ->
                viewModel.sendIntent(RebatesListEvent.OnRebateViewed(intent.rebateId))
            is KmpIntent.OnCouponClippedDialogDismissed ->
                viewModel.sendIntent(RebatesListEvent.OnCouponClippedDialogDismissed)
            is KmpIntent.OnRefresh ->
                viewModel.navigate(NavigationEvent.Active)
            is KmpIntent.OnViewAllClicked ->
                viewModel.sendIntent(RebatesListEvent.OnViewAllClicked)
            else -> {
            }
        }
    }
}
