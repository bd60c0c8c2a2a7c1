/*
 * Holds the serializable transaction details screen state: shared common and screen state plus the
 * content to show.
 */
package com.caltano.platform.ui.cashback.transaction.details

import app.viewmodel.ViewState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewState
import kotlinx.serialization.Serializable

@Serializable
data class TransactionDetailsViewState(
    override val commonViewState: CommonViewState = CommonViewState(),
    override val commonScreenViewState: CommonScreenViewState = CommonScreenViewState(),
    val transactionDetailsContent: TransactionDetailsContent,
    val canFileClaim: Boolean = false,
) : ViewState
