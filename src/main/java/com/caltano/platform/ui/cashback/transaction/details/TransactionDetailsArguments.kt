/*
 * Serializable screen arguments that identify one transaction by its id and its activity type.
 */
package com.caltano.platform.ui.cashback.transaction.details

import app.viewmodel.ScreenArguments
import app.rebate.ActivityType
import kotlinx.serialization.Serializable

@Serializable
public data class TransactionDetailsArguments(
    val transactionId: String,
    val transactionType: ActivityType,
) : ScreenArguments
