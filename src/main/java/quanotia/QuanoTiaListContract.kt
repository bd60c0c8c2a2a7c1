package quanotia

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListArguments
import com.caltano.platform.ui.loyalty.quanotia.QuanoTiaListIntent

/** The CPG offers list, as its screen definition drives it. */
interface QuanoTiaListContract : ChildKey {
    fun startReceiving(arguments: QuanoTiaListArguments)

    fun dispatchIntent(intent: QuanoTiaListIntent)

    fun dispatchNavigationEvent(event: NavigationEvent)
}
