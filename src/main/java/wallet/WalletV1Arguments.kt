package wallet

import app.viewmodel.ScreenArguments

/** The wallet v1 child (WalletViewModel2) takes no arguments. */
internal data object WalletV1Arguments : ScreenArguments
