/*
 * Declares what the rebates widget's handler is given: implementers supply the two child view
 * models, taking arguments and navigating, while the default functions return those same
 * properties and pass navigation events on.
 */
package app.rebates.widget

import app.rebates.list.RebatesListViewModel
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import com.caltano.platform.ui.loyalty.rebates.widget.RebatesWidgetArguments

/**
 * The rebates widget as its handler sees it: its two children and its arguments.
 */
interface RebatesWidgetContract : ChildKey {
    val lanvoRaStatusViewModel: LanvoRaStatusViewModel
    val rebatesListViewModel: RebatesListViewModel

    fun rebatesListViewModel(): RebatesListViewModel = rebatesListViewModel

    fun lanvoRaViewModel(): LanvoRaStatusViewModel = lanvoRaStatusViewModel

    fun setArguments(args: RebatesWidgetArguments)

    fun navigate(event: NavigationEvent)

    /**
     * Only navigate needs an implementation; this default adds nothing before forwarding.
     */
    fun onNavigationEvent(event: NavigationEvent) = navigate(event)
}
