package wallet

import app.viewmodel.ChildKey

/** The wallet composite as Koin binds it: the wallet's children under the wallet's top bar. */
interface WalletLoyaltyContract : ChildKey
