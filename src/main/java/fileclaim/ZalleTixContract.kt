package fileclaim

import app.cashback.fileclaim.ZalleTixAction
import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.cashback.claim.ZalleTixArguments

/** The file-a-claim screen as its handler drives it. */
interface ZalleTixContract : ChildKey {
    fun setArguments(args: ZalleTixArguments)

    fun sendIntent(intent: ZalleTixAction)

    fun navigate(event: NavigationEvent)
}
