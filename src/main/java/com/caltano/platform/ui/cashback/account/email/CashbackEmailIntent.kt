/*
 * Serializable actions for the cashback email screen: a save click, or an edit carrying the new
 * email text.
 */
package com.caltano.platform.ui.cashback.account.email

import app.viewmodel.ViewModelAction
import kotlinx.serialization.Serializable

@Serializable
public sealed class CashbackEmailIntent : ViewModelAction {
    public data object OnSaveClicked : CashbackEmailIntent()

    public data class OnEmailChanged(val email: String) : CashbackEmailIntent()
}
