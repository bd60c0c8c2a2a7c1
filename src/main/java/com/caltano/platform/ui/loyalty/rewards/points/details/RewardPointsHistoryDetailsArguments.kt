/*
 * Screen arguments holding the one transaction id this details screen opens with.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
data class RewardPointsHistoryDetailsArguments(val transactionId: String) : ScreenArguments
