package app.quanotia

import app.loyalty.bralevo.BraleVoChild
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.loyalty.quanotia.CpgOfferDetailsArguments

/** A CPG offer's details with its receipt-scan child, as its screen definition drives it. */
interface CpgOfferDetailsContract : ChildKey {
    val braleVoViewModel: BraleVoChild

    val braleVoChild: BraleVoChild

    fun startReceiving(arguments: CpgOfferDetailsArguments)

    fun dispatchNavigationEvent(event: NavigationEvent)
}
