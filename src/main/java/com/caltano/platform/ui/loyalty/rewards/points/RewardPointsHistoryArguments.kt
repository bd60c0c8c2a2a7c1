/*
 * Serializable singleton marker for opening the points-history screen, which takes no arguments.
 */
package com.caltano.platform.ui.loyalty.rewards.points

import app.viewmodel.ScreenArguments
import kotlinx.serialization.Serializable

@Serializable
public data object RewardPointsHistoryArguments : ScreenArguments
