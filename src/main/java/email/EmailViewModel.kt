package email

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.account.email.CashbackEmailArguments
import com.caltano.platform.ui.cashback.account.email.CashbackEmailIntent

/** The cashback email editor as its handler drives it. */
interface EmailViewModel : ChildKey {
    fun setArguments(args: CashbackEmailArguments)

    fun sendIntent(intent: CashbackEmailIntent)

    fun navigate(event: NavigationEvent)
}
