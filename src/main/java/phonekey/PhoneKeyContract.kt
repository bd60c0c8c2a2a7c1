package phonekey

import app.viewmodel.ChildKey
import app.viewmodel.NavigationEvent
import com.caltano.platform.ui.loyalty.common.phone.PhoneKeyTileArguments

/** The phone key tile as its handler drives it. */
interface PhoneKeyContract : ChildKey {
    fun setArguments(args: PhoneKeyTileArguments)

    fun sendIntent(intent: PhoneKeyAction)

    fun navigate(event: NavigationEvent)
}
