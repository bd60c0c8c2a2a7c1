/*
 * Serializable screen arguments carrying the flow type that the cash-out methods screen opens
 * with.
 */
package com.caltano.platform.ui.cashback.cashoutmethods

import app.viewmodel.ScreenArguments
import cashout.methods.CashOutMethodsFlowType
import kotlinx.serialization.Serializable

@Serializable
public data class CashOutMethodsArguments(
    val flowType: CashOutMethodsFlowType,
) : ScreenArguments
