/*
 * A serializable singleton carrying no data, used as this screen's arguments.
 */
package com.caltano.platform.ui.cashback.account.email

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
public data object CashbackEmailArguments : ScreenArguments
