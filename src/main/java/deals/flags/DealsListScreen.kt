package deals.flags

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListAction

/** The deals list, as its handler and the deals composite drive it. */
interface DealsListScreen : ChildKey {
    fun setArguments(args: com.caltano.platform.feature.deals.presentation.dealslist.DealsListArguments)
    fun sendIntent(intent: DealsListAction)
    fun navigate(event: NavigationEvent)
}
