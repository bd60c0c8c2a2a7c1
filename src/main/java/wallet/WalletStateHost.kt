package wallet

import app.viewmodel.ChildKey

/**
 * The wallet v2 child (WalletViewModel) as the wallet composite finds and adds it.
 */
interface WalletStateHost : ChildKey
