package com.caltano.platform.ui.cashback.transaction.details

import app.viewmodel.ScreenArguments
import com.caltano.platform.feature.core.cashback.models.RebateActivityType
import kotlinx.serialization.Serializable

/**
 * Screen input: both the transaction id and its activity type are required.
 */
@Serializable
public data class TransactionDetailsArguments(
    val transactionId: String,
    val transactionType: RebateActivityType,
) : ScreenArguments
