/*
 * Holds the rewards feature settings as one serializable value, and every field has a default, so
 * missing keys in decoded input fall back to it.
 */
package com.caltano.platform.framework.config

import com.caltano.platform.util.date.DateFormat
import com.caltano.platform.util.date.DateFormatSerializer
import kotlinx.serialization.Serializable

/**
 * The expiry date format goes through its own serializer, while rewards and points history start
 * off and point display starts on.
 */
@Serializable
data class RewardsConfiguration(
    val rewardsEnabled: Boolean = false,
    val rewardsHistoryUrl: String = "https://www.rewards-history.example",
    @Serializable(with = DateFormatSerializer::class)
    val rewardsExpiryDateFormat: DateFormat = DateFormat.DEFAULT,
    val shouldShowAdditionalRewardContent: Boolean = false,
    val ffPointsHistoryEnabled: Boolean = false,
    val storeTargetedRewardsEnabled: Boolean = false,
    val displayPoints: Boolean = true,
)
