package walletabout

import app.viewmodel.ChildKey

/** The wallet's about screen: the banner and the narratives that explain the wallet. */
interface WalletAboutContract : ChildKey
