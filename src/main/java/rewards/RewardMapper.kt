/*
 * Converts a loyalty-service reward DTO into the app's Reward model. Each call registers a fresh
 * internal id through the given RewardIdsMapper. Missing text becomes an empty string, missing
 * point counts become zero, and the expiry date is formatted with the configured rewards format.
 * Three small when mappers translate the service's status values, and a null or unmatched state or
 * exclusion falls back to an UNKNOWN value.
 */
package rewards

import store.StoreAvailability
import app.config.AppConfigProvider
import app.rewards.Reward
import app.rewards.RewardSource
import app.rewards.RewardStatus
import app.rewards2.RewardIdsMapper
import com.caltano.platform.swiftlyservice.loyalty.model.ExclusionStatus
import com.caltano.platform.swiftlyservice.loyalty.model.RewardCreationSource
import com.caltano.platform.swiftlyservice.loyalty.model.RewardDto
import com.caltano.platform.swiftlyservice.loyalty.model.RewardState
import date.utils.MultiplatformDateTimeFormatter
import date.utils.toLocalDate

/**
 * Maps a [com.caltano.platform.swiftlyservice.loyalty.model.RewardDto] to an [app.rewards.Reward].
 */
fun RewardDto.toReward(
    rewardIdsMapper: RewardIdsMapper,
    multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
    configurationProvider: AppConfigProvider
) = Reward(
    internalId = rewardIdsMapper.createInternalId(rewardId, issuedId),
    imageThumbnailUrl = imageThumbnailUrl.orEmpty(),
    imageDetailsUrl = imageDetailsUrl.orEmpty(),
    brand = brand.orEmpty(),
    value = value.orEmpty(),
    description = description.orEmpty(),
    displayName = title.orEmpty(),
    endDate = formatExpiryDate(expirationDate.toLocalDate(), multiplatformDateTimeFormatter, configurationProvider.loyaltyConfiguration.rewardsConfiguration.rewardsExpiryDateFormat),
    pointCost = pointCost ?: 0,
    pointsMissing = pointMissing ?: 0,
    state = state.mapRewardState(),
    termsAndConditions = termsAndConditions.orEmpty(),
    source = source.mapCreationSource(),
    storeAvailability = exclusionStatus.mapExclusionStatus()
)

/**
 * Public, unlike the other two mappers. Unknown and null both give UNKNOWN, so a reward without
 * exclusion data is neither shown as available nor as unavailable.
 */
fun ExclusionStatus?.mapExclusionStatus() = when(this) {
    ExclusionStatus.Included -> StoreAvailability.AVAILABLE
    ExclusionStatus.Excluded -> StoreAvailability.UNAVAILABLE
    ExclusionStatus.Unknown,
    null -> StoreAvailability.UNKNOWN
}

/**
 * There is no else arm and the receiver is non-null, so this compiles only while every
 * RewardCreationSource value has an arm here.
 */
private fun RewardCreationSource.mapCreationSource() = when(this) {
    RewardCreationSource.Points -> RewardSource.POINTS
    RewardCreationSource.Challenge -> RewardSource.CHALLENGE
}

/**
 * The else arm sends any RewardState value not listed to UNKNOWN, the same result as null.
 */
private fun RewardState?.mapRewardState() = when (this) {
    null -> RewardStatus.UNKNOWN
    RewardState.Actionable -> RewardStatus.AVAILABLE
    // Only Actionable yields AVAILABLE. An issued reward shows as ACTIVE.
    RewardState.Issued -> RewardStatus.ACTIVE
    RewardState.Redeemed -> RewardStatus.USED
    RewardState.Expired -> RewardStatus.EXPIRED
    RewardState.InsufficientPoints -> RewardStatus.INSUFFICIENT_POINTS
    else -> RewardStatus.UNKNOWN
}
