package dealdetail

import app.loyalty.bralevo.BraleVoChild
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments

/** A deal's details screen, as its handler drives it. */
interface DealDetailContract<A : ScreenArguments, MS, VS> : ChildKey {
    val braleVoViewModel: BraleVoChild

    fun setArguments(args: A)
    fun navigate(event: NavigationEvent)
}
