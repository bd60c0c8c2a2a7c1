package wallet

import app.viewmodel.ChildKey

/**
 * The wallet v1 child (WalletViewModel2) as the wallet composite finds and adds it; the wallet's
 * menu rows hand their taps to it.
 */
interface WalletActionHandler : ChildKey {
    fun onEvent(event: WalletEvent2)
}
