/*
 * Exposes the rebates list composite's two child view models, its arguments entry and its intent
 * and navigation entries. Each alias method forwards to a member the implementer supplies, so only
 * the two properties, setArguments, sendIntent and navigate need implementing.
 */
package rebatescomposite

import app.rebates.list.RebatesListViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeArguments
import com.caltano.platform.ui.loyalty.rebates.composite.RebatesListCompositeIntent

/**
 * The rebates list composite as its handler sees it: its two children, its arguments and its intents.
 */
interface RebatesListCompositeSource : ChildKey {
    val rebatesListViewModel: RebatesListViewModel
    val lanvoRaStatusViewModel: LanvoRaStatusViewModel

    /**
     * The property and this function share a name but not a signature, so both can be called.
     */
    fun rebatesListViewModel(): RebatesListViewModel = rebatesListViewModel

    fun lanvoRaViewModel(): LanvoRaStatusViewModel = lanvoRaStatusViewModel

    fun setArguments(args: RebatesListCompositeArguments)

    fun sendIntent(intent: RebatesListCompositeIntent)

    fun onIntent(intent: RebatesListCompositeIntent) = sendIntent(intent)

    fun navigate(event: NavigationEvent)

    fun sendNavigationEvent(event: NavigationEvent) = navigate(event)
}
