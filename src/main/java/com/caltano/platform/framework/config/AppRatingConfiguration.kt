/*
 * Holds serializable app-rating settings; createDefault returns an instance built only from the
 * constructor defaults, for example seven sessions and a five-day delay.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, any property missing from the decoded input takes its default value
 * here.
 */
@Serializable
data class AppRatingConfiguration(
    val appRatingEnabled: Boolean = true,
    val clippedCouponCountForRating: Int = 7,
    val redeemedCouponCountForRating: Int = 1,
    val userSessionCount: Int = 7,
    val purchasedRewardCountForRating: Int = 2,
    val requestDelayDays: Int = 5,
) {
    companion object {
        fun createDefault() : AppRatingConfiguration {
            return AppRatingConfiguration()
        }
    }
}
