package app.wallet.about

import app.viewmodel.ViewModelAction

/** What the wallet's about screen is sent; it has nothing to change, so every action is dropped. */
interface WalletAboutAction : ViewModelAction
