/*
 * Declares what the handler calls on the cash-out methods screen. Two default methods forward to
 * sendIntent and navigate, so an implementation only needs to supply those two.
 */
package cashout.methods

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsArguments
import com.caltano.platform.ui.cashback.cashoutmethods.CashOutMethodsEvent

/** The cash-out methods screen as its handler drives it. */
interface CashOutMethods : ChildKey {
    fun setArguments(args: CashOutMethodsArguments)

    fun sendIntent(intent: CashOutMethodsEvent)

    fun navigate(event: NavigationEvent)

    /**
     * An alias for sendIntent; overriding sendIntent also changes what this does.
     */
    fun sendEvent(event: CashOutMethodsEvent) = sendIntent(event)

    fun sendNavigationEvent(event: NavigationEvent) = navigate(event)
}
