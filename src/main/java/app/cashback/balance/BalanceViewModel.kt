/*
 * Declares the balance screen's entry points. sendEvent and sendNavigationEvent are default
 * aliases for sendIntent and navigate, so implementers override those two rather than the aliases.
 */
package app.cashback.balance

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.balance.LanvoRaArguments
import com.caltano.platform.ui.cashback.balance.LanvoRaEvent

/** The cashback balance screen as its handler drives it. */
interface BalanceViewModel : ChildKey {
    val enabled: Boolean

    fun setArguments(args: LanvoRaArguments)

    fun sendIntent(intent: LanvoRaEvent)

    fun navigate(event: NavigationEvent)

    fun sendEvent(event: LanvoRaEvent) = sendIntent(event)

    fun sendNavigationEvent(event: NavigationEvent) = navigate(event)
}
