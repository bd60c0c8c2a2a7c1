package wallet

import app.viewmodel.ScreenArguments

/** The wallet v2 child takes no arguments. */
internal data object WalletV2Arguments : ScreenArguments
