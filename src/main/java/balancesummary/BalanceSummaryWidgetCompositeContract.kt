package balancesummary

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.balancestatus.LanvoRaStatusViewModel
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeArguments
import com.caltano.platform.ui.loyalty.rewards.points.balance.BalanceSummaryWidgetCompositeIntent

/** The points and cashback summary widget with its balance-status child, as its handler drives it. */
interface BalanceSummaryWidgetCompositeContract : ChildKey {
    fun getLanvoRaStatusViewModel(): LanvoRaStatusViewModel

    fun setArguments(args: BalanceSummaryWidgetCompositeArguments)

    fun sendIntent(intent: BalanceSummaryWidgetCompositeIntent)

    fun navigate(event: NavigationEvent)
}
