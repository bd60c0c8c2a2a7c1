/*
 * Decides whether to show an app rating prompt. Each public check first needs rating enabled in
 * the configuration and a configured number of days to have passed since a stored timestamp. Only
 * then does it apply its own coupon or reward threshold. A true answer also triggers a refresh on
 * the auth data source.
 */
package apprating

import app.auth.api.AuthDataSource
import app.config.AppConfigProvider
import app.core.SystemTimeProvider
import app.coroutine.DispatchedCoroutineContext
import app.coupons3.CouponsInteractor
import app.rewards2.RewardsInteractor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RatingPromptChecker(
    private val appConfigurationProvider: AppConfigProvider,
    private val couponsInteractor: CouponsInteractor,
    private val settingsInteractor: AuthDataSource,
    private val rewardsInteractor: RewardsInteractor,
    private val timeProvider: SystemTimeProvider,
    private val dispatcher: CoroutineDispatcher
) : DispatchedCoroutineContext(dispatcher), AppRatingChecker {

    override suspend fun shouldPromptForCouponUsage(): Boolean = withContext(coroutineContext) {
        shouldPromptForRating {
            // A failed fetch or a missing list counts as zero coupons, so a fetch error can only
            // make a prompt less likely.
            val clippedCouponCount = couponsInteractor.fetchCouponList(null).getOrNull()?.coupons?.size ?: 0
            val redeemedCouponCount = couponsInteractor.fetchCouponListInfo().getOrNull()?.coupons?.size ?: 0

            // Either coupon rule is enough; the infix or evaluates both sides, but both counts are
            // already fetched at this point.
            hasEnoughClippedCoupons(clippedCouponCount = clippedCouponCount) or
                    hasEnoughRedeemedCoupons(redeemedCouponCount = redeemedCouponCount)
        }
    }

    override suspend fun shouldPromptForRewards(): Boolean = withContext(coroutineContext) {
        shouldPromptForRating {
            val rewardsConfiguration = appConfigurationProvider.appRatingConfiguration
            // Rewards are force-loaded and a failed load yields false; isNotEmpty stops a zero
            // threshold from prompting on an empty list.
            rewardsInteractor.getPurchasedRewards(isForceLoading = true).getOrNull()?.let { rewards ->
                rewards.isNotEmpty() && rewards.size >= rewardsConfiguration.purchasedRewardCountForRating
            } ?: false
        }
    }

    private fun hasEnoughClippedCoupons(clippedCouponCount: Int): Boolean {
        val appRatingConfiguration = appConfigurationProvider.appRatingConfiguration
        // A threshold of zero or less turns this rule off, so a threshold of 0 with 5 clipped
        // coupons still gives false.
        return (appRatingConfiguration.clippedCouponCountForRating > 0) and
                (clippedCouponCount >= appRatingConfiguration.clippedCouponCountForRating)
    }

    private fun hasEnoughRedeemedCoupons(redeemedCouponCount: Int): Boolean {
        val appRatingConfiguration = appConfigurationProvider.appRatingConfiguration
        return (appRatingConfiguration.redeemedCouponCountForRating > 0) and
                (redeemedCouponCount >= appRatingConfiguration.redeemedCouponCountForRating)
    }

    private suspend fun shouldPromptForRating(
        condition: suspend () -> Boolean
    ): Boolean {
        val configuration = appConfigurationProvider.appRatingConfiguration
        // Because && short-circuits, the condition and its fetches run only when rating is enabled
        // and the delay has elapsed.
        val shouldPrompt = configuration.appRatingEnabled &&
                isRequestDelayElapsed() &&
                condition()
        if (shouldPrompt) {
            settingsInteractor.refreshAuthData()
        }
        return shouldPrompt
    }

    private suspend fun isRequestDelayElapsed(): Boolean {
        // With no stored timestamp, or a failed read, there is no prompt.
        val lastRequestAt = settingsInteractor.getAuthDataSnapshot().getOrNull() ?: return false
        val configuration = appConfigurationProvider.appRatingConfiguration
        // For example, 3 days gives 259,200,000 ms, and a prompt is allowed once the current time
        // reaches the stored time plus that amount.
        val delayMillis = configuration.requestDelayDays * 24 * 60 * 60 * 1000L
        return timeProvider.currentTimeMillis() >= lastRequestAt + delayMillis
    }
}
