package wallet

import app.viewmodel.ScreenArguments

/** The wallet composite takes no arguments: its children's come from the feature flags. */
internal data object WalletCompositeArguments : ScreenArguments
