/*
 * Implements the rewards remote source by calling the rewards API for the configured banner,
 * parsing each raw reply into a loyalty response model, and mapping successful results into app
 * reward types through the Result2 map chain. Reward codes go through a shared id mapper:
 * redeeming a reward stores the issued id the server returns, and the detail lookup later reads
 * that stored issued id back. Every list and wallet conversion funnels each reward through one
 * helper, so the date format and id mapping rules are the same everywhere.
 */
package rewards

import app.rewards.ActivatedRewardResult
import app.rewards.Reward
import app.rewards.RewardsWithPoints
import app.config.AppConfigProvider
import app.outcome.Result2
import app.rewards2.RewardIdsMapper
import app.rewards2.RewardRemoteSource
import com.caltano.platform.swiftlyservice.loyalty.model.RedeemRewardResponse
import date.utils.MultiplatformDateTimeFormatter
import com.caltano.platform.swiftlyservice.parseAs
import date.utils.toLocalDate

class RewardsRepositoryImpl(
    private val multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
    private val rewardsApi: RewardsApi,
    private val configurationProvider: AppConfigProvider,
    private val rewardIdsMapper: RewardIdsMapper
) : RewardRemoteSource {
    /**
     * A getter rather than a stored value, so every request reads the current tenant banner id
     * from configuration instead of one captured when the repository was built.
     */
    private val bannerId get() = configurationProvider.tenantConfiguration.bannerId

    override suspend fun redeemReward(token: String, rewardCode: String): Result2<ActivatedRewardResult> {
        // Destructuring keeps only the first component of the mapper entry for the request; any
        // issued id stored in that entry is not sent here.
        val (rewardId) = rewardIdsMapper.getEntry(rewardCode)
        val response = rewardsApi.redeemReward(bannerId, rewardId, token, useCache = true)
            .parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RedeemRewardResponse>()

        // The issued id is recorded before the response is mapped to the app result, so a later
        // getRewardsByCategory call for the same code can send it.
        return response.flatMapSuspend {
            // Remember the issued id for this reward code
            val issuedId = it.issuedId
            // When the server sends no issued id, the mapper is left unchanged.
            if (issuedId != null) {
                rewardIdsMapper.setIssuedId(rewardCode, issuedId)
            }
        }.map { redeemRewardsResponse ->
            redeemRewardsResponse.toRedeemResult()
        }
    }

    /**
     * Turns the redeem response into the app result, formatting the expiry date with the
     * configured pattern.
     */
    private fun RedeemRewardResponse.toRedeemResult(): ActivatedRewardResult {
        // A missing expiration date stays null and is passed on to formatExpiryDate as null.
        val localDate = expirationDate?.toLocalDate()
        val rewardsExpiryDateDisplayed = formatExpiryDate(
            localDate,
            multiplatformDateTimeFormatter,
            configurationProvider.loyaltyConfiguration.rewardsConfiguration.rewardsExpiryDateFormat
        )
        return ActivatedRewardResult(
            endingBalance = endingBalance.toInt(),
            consumedPoints = points,
            pointsProgress = pointsProgress,
            pointsNeededForNextReward = pointsNeededForNextReward,
            expiringPoints = expiringPoints ?: 0,
            addedRewardsCount = addedRewardsCount,
            expirationDate = rewardsExpiryDateDisplayed
        )
    }

    override suspend fun getRewards(token: String): Result2<List<Reward>> {
        val response = rewardsApi.getIssuedRewards(bannerId, token, useCache = true)
            .parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RewardsResponse>()
        return response.map { rewardsResponse ->
            rewardsResponse.toRewardDtoList()
        }
    }

    /**
     * Uses the same wallet endpoint as getWalletSummary, and the two conversions currently build
     * the same result.
     */
    override suspend fun getWallet(token: String): Result2<RewardsWithPoints> {
        val response = rewardsApi.getWalletRewards(bannerId, token, useCache = true)
            .parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RewardsWalletResponse>()

        return response.map { rewardsWalletResponse ->
            rewardsWalletResponse.toWallet()
        }
    }

    override suspend fun getAvailableRewards(token: String): Result2<List<Reward>> {
        // Available rewards come from the long wallet endpoint rather than the wallet endpoint
        // used by getWallet.
        val response = rewardsApi.getLongWallet(bannerId, token, useCache = true)
            .parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RewardsResponse>()
        return response.map { rewardsResponse ->
            rewardsResponse.toRewardDtoSummaries()
        }
    }

    override suspend fun getWalletSummary(token: String): Result2<RewardsWithPoints> {
        val response = rewardsApi.getWalletRewards(bannerId, token, useCache = true)
            .parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RewardsWalletResponse>()

        return response.map { rewardsWalletResponse ->
            rewardsWalletResponse.toWalletSummary()
        }
    }

    override suspend fun getRewardsByCategory(
        token: String,
        rewardCode: String
    ): Result2<Reward> {
        // The whole entry is kept because the detail request needs both the reward id and the
        // issued id that redeemReward may have stored.
        val repositoryId = rewardIdsMapper.getEntry(rewardCode)
        val response = rewardsApi.getRewardDetails(
            customerId = token,
            tenantId = bannerId,
            rewardId = repositoryId.id,
            issuedId = repositoryId.issuedId,
            useCache = true
        ).parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RewardDto>()
        return response.map { rewardDto ->
            rewardDto.toRewardDto()
        }
    }

    override suspend fun getRewardHistory(token: String): Result2<List<Reward>> {
        val response = rewardsApi.getConsumedRewards(bannerId, token, useCache = true)
            .parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RewardsResponse>()
        return response.map { rewardsResponse ->
            rewardsResponse.toRewardDtoHistory()
        }
    }

    override suspend fun getExpiredRewards(token: String): Result2<List<Reward>> =
        rewardsApi.getExpiredRewards(token, bannerId, useCache = true)
            .parseAs<com.caltano.platform.swiftlyservice.loyalty.model.RewardsResponse>()
            .map { it.toRewardDtoList() }

    /**
     * Each response conversion below ends here, so the mapper, the formatter and the configuration
     * are applied to every reward in the same way.
     */
    private fun com.caltano.platform.swiftlyservice.loyalty.model.RewardDto.toRewardDto(): Reward =
        toReward(
            rewardIdsMapper = rewardIdsMapper,
            multiplatformDateTimeFormatter = multiplatformDateTimeFormatter,
            configurationProvider = configurationProvider,
        )

    private fun com.caltano.platform.swiftlyservice.loyalty.model.RewardsResponse.toRewardDtoList(): List<Reward> =
        rewards.map { rewardDto ->
            rewardDto.toRewardDto()
        }

    private fun com.caltano.platform.swiftlyservice.loyalty.model.RewardsWalletResponse.toWalletSummary(): RewardsWithPoints {
        // Null fields fall back to empty values. For example, a response with no rewards, no
        // points and no count gives points 0, rewardsCount 0 and an empty list.
        val rewards = availableRewards?.map { it.toRewardDto() } ?: emptyList()
        return RewardsWithPoints(
            points = points ?: 0,
            rewardsCount = availableRewardsCount ?: 0,
            rewards = rewards
        )
    }

    private fun com.caltano.platform.swiftlyservice.loyalty.model.RewardsWalletResponse.toWallet(): RewardsWithPoints {
        val rewards = availableRewards?.map { it.toRewardDto() } ?: emptyList()
        return RewardsWithPoints(
            points = points ?: 0,
            rewardsCount = availableRewardsCount ?: 0,
            rewards = rewards
        )
    }

    /**
     * Maps rewards in response order, one Reward per DTO, just like toRewardDtoList.
     */
    private fun com.caltano.platform.swiftlyservice.loyalty.model.RewardsResponse.toRewardDtoHistory(): List<Reward> =
        rewards.map { rewardDto ->
            rewardDto.toRewardDto()
        }


    private fun com.caltano.platform.swiftlyservice.loyalty.model.RewardsResponse.toRewardDtoSummaries(): List<Reward> =
        rewards.map { rewardDto ->
            rewardDto.toRewardDto()
        }
}
