package app.cashback.balance

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.balance.LanvoRaV2Arguments
import com.caltano.platform.ui.cashback.balance.LanvoRaV2Event

/** The cashback balance v2 screen as its handler drives it (CashbackModule binds it as the balance summary). */
interface BalanceStatus : ChildKey {
    fun setArguments(args: LanvoRaV2Arguments)

    fun sendIntent(intent: LanvoRaV2Event)

    fun navigate(event: NavigationEvent)

    fun sendEvent(event: LanvoRaV2Event) = sendIntent(event)

    fun sendNavigationEvent(event: NavigationEvent) = navigate(event)
}
