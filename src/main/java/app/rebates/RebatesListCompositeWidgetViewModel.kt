package app.rebates

import app.rebates.list.RebatesListViewModel
import app.viewmodel.ChildKey
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetArguments
import com.caltano.platform.ui.loyalty.rebates.widget.vertical.RebatesListCompositeWidgetIntent

/**
 * The vertical rebates widget as its handler sees it: its two children, its arguments and its intents.
 */
interface RebatesListCompositeWidgetViewModel : ChildKey {
    fun rebatesListViewModel(): RebatesListViewModel

    fun lanvoRaViewModel(): LanvoRaStatusViewModel

    fun setArguments(args: RebatesListCompositeWidgetArguments)

    fun sendIntent(intent: RebatesListCompositeWidgetIntent)

    fun onIntent(intent: RebatesListCompositeWidgetIntent) = sendIntent(intent)
}

/**
 * The rows of the widget's clipped and redeemed coupons, under the names the widget calls.
 */
object RowViewStates {
    fun createRowViewState(
        dataLoadState: com.caltano.platform.framework.mvi.LoadState,
        isUserAuthenticated: Boolean,
        startIconId: com.caltano.platform.resources.images.SemanticIcon,
        startIconTintColorId: com.caltano.platform.resources.color.SemanticColor,
        label: String,
    ): com.caltano.platform.ui.componentCore.SwiftlyRowViewState? = app.rebates.createRowViewState(dataLoadState, isUserAuthenticated, startIconId, startIconTintColorId, label)
}
