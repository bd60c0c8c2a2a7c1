/*
 * Turns the loyalty wallet endpoint's HTTP response into app wallet models, and also serves
 * locally built sample wallet content. getWalletInfo fetches through WalletApi with the tenant's
 * banner id, decodes the body with a lenient JSON decoder, then maps the decoded response and its
 * nested coupons, rewards, categories and rebates into WalletInfo, replacing most missing values
 * with zero or empty strings. getWalletContent instead returns generated WalletContent whose
 * points section rotates with a per-instance counter, so its result depends on how many calls came
 * before. Parsing exceptions become Result2.Failure rather than escaping.
 */
package loyalty.wallet

import app.config.AppConfigProvider
import app.coupons4.Coupon2
import app.coupons4.CouponState2
import app.coupons4.CouponTag
import app.core.logger
import app.outcome.Result2
import app.rewards.Reward
import app.rewards.RewardSource
import app.rewards.RewardStatus
import app.rewards2.RewardIdsMapper
import app.wallet.WalletCashback
import app.wallet.WalletContent
import app.wallet.WalletInfo
import app.wallet.RemoteDataSource
import date.utils.MultiplatformDateTimeFormatter
import date.utils.toLocalDate
import errors.ApiError
import rewards.formatExpiryDate
import rewards.formatExpiryString
import rewards.mapExclusionStatus
import swiftly.http.ApiHttpResponse as SwiftlyHttpResponse
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.swiftlyservice.loyalty.model.Coupon
import com.caltano.platform.swiftlyservice.loyalty.model.CouponState
import com.caltano.platform.swiftlyservice.loyalty.model.CouponTags
import com.caltano.platform.swiftlyservice.loyalty.model.LoyaltyWalletResponse
import com.caltano.platform.swiftlyservice.loyalty.model.OfferV2Category
import com.caltano.platform.swiftlyservice.loyalty.model.RewardCreationSource
import com.caltano.platform.swiftlyservice.loyalty.model.RewardDto
import com.caltano.platform.swiftlyservice.loyalty.model.RewardState
import com.caltano.platform.swiftlyservice.loyalty.model.WalletDisplay
import kotlinx.coroutines.delay
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlin.random.Random

class WalletRepository(
  private val walletApi: WalletApi,
  private val multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
  private val configurationProvider: AppConfigProvider,
  private val rewardIdsMapper: RewardIdsMapper,
) : RemoteDataSource {

  // Cycles through the sample points sections on each call
  private var requestCounter = 0
  /**
   * Suspends one second, then builds content whose points section is chosen by the counter modulo
   * 4: calls 1, 2 and 3 give the three RewardPoints variants, call 4 gives no points section, and
   * call 5 starts over. The counter is a plain var with no synchronisation, so concurrent calls
   * may read the same value.
   */
  private suspend fun getDemoWallet(customerId: String): Result2<WalletContent> {
    delay(1000L)
    val pointsSection =
      when (requestCounter++ % 4) {
        0 ->
          WalletContent.RewardPoints(
            points = 1300,
            expiringPoints = 100,
            expiringPointsExpiryDate = Clock.System.now().plus(1, DateTimeUnit.DAY, TimeZone.UTC),
            usesBrightwayPoints = true,
            pointsDashboardExternalUrl = null,
            RewardStatus.entries.map { it.name }.toSet(),
          )

        1 ->
          WalletContent.RewardPoints(
            points = 1300,
            expiringPoints = 100,
            expiringPointsExpiryDate = Clock.System.now().plus(1, DateTimeUnit.DAY, TimeZone.UTC),
            usesBrightwayPoints = false,
            pointsDashboardExternalUrl = "https://www.google.com",
            RewardStatus.entries.map { it.name }.toSet(),
          )

        2 ->
          WalletContent.RewardPoints(
            points = 1300,
            expiringPoints = 100,
            expiringPointsExpiryDate = Clock.System.now().plus(1, DateTimeUnit.DAY, TimeZone.UTC),
            usesBrightwayPoints = false,
            pointsDashboardExternalUrl = null,
            RewardStatus.entries.map { it.name }.toSet(),
          )

        // Once requestCounter overflows past Int.MAX_VALUE it turns negative, the remainder
        // becomes 0 or negative, and negative remainders fall to the else branch, which also
        // yields no points section.
        3 -> null
        else -> null
      }
    // Coupons and points sections carry the set of every enum constant name, and cashback pairs
    // each display string with its cent value, for example "$12.50" with 1250.
    return Result2.Success(
      WalletContent(
        points = pointsSection,
        coupons =
          WalletContent.Coupons(
            CouponState2.entries.map { it.name }.toSet()
          ),
        cashbackCoupons =
          WalletContent.CashbackCoupons(
            "\$12.50",
            cashbackInCents = 1250,
            expiringSoonDisplay = "\$7.25",
            expiringSoonInCents = 725,
            expiringSoonExpiryDate = Clock.System.now().plus(1, DateTimeUnit.DAY, TimeZone.UTC),
          ),
        challenges = WalletContent.Challenges,
      )
    )
  }

  @Suppress("CyclomaticComplexMethod")
  private fun mapWalletResponse(response: LoyaltyWalletResponse): WalletInfo {
    // Counts and progress fall back to zero when absent, but clippedRebatesCount stays null when
    // there is no rebates wallet, so callers can tell "no rebates wallet" from "zero rebates".
    val points = response.points ?: 0
    val pointsProgress = response.pointsProgress ?: 0f
    val pointsNeededForNextLevel = response.pointsNeededForNextReward ?: 0
    val clippedCouponsCount = response.clippedCouponsCount ?: 0
    val clippedRebatesCount = response.rebatesWallet?.clippedRebatesCount
    val addedRewardsCount = response.addedRewardsCount ?: 0

    // A missing list becomes an empty list rather than null.
    val clippedCoupons = response.clippedCoupons?.let { mapCoupons(it) }.orEmpty()
    val rewards = response.availableRewards?.let { mapRewards(it) }.orEmpty()
    val expiringPoints = response.expiringPoints ?: 0

    // The expiry date is formatted with the pattern from the wallet configuration; a missing date
    // is passed to the formatter as null.
    val rewardPointsExpiryDate =
      formatExpiryDate(
        response.rewardPointsExpiryDate?.toLocalDate(),
        multiplatformDateTimeFormatter,
        configurationProvider.loyaltyConfiguration.walletConfig.expiryDateFormat,
      )

    val bannerTitle = response.bannerTitle ?: ""
    val bannerSubtitle = response.bannerSubtitle ?: ""
    // cashBack is null when the response has no rebates wallet.
    val cashBack = response.rebatesWallet?.let { mapRebates(it) }

    return WalletInfo(
      points = points,
      pointsProgress = pointsProgress,
      pointsNeededForNextLevel = pointsNeededForNextLevel,
      clippedCouponsCount = clippedCouponsCount,
      clippedRebatesCount = clippedRebatesCount,
      addedRewardsCount = addedRewardsCount,
      clippedCoupons = clippedCoupons,
      rewards = rewards,
      expiringPoints = expiringPoints,
      rewardPointsExpiryDate = rewardPointsExpiryDate,
      bannerTitle = bannerTitle,
      bannerSubtitle = bannerSubtitle,
      cashBack = cashBack,
    )
  }

  private suspend fun getWallet(userId: String): Result2<WalletInfo> {
    // The tenant sent to the endpoint is the banner id from the tenant configuration.
    val tenantId = configurationProvider.tenantConfiguration.bannerId
    val httpResponse =
      walletApi.fetchWallet(
        customerId = userId,
        loyaltyTenant = tenantId,
        includeClippedCoupons = true,
      )

    // Exceptions thrown while decoding inside map become an ApiError.ExceptionError failure;
    // mapWalletResponse runs in the later map, outside this try.
    return try {
        httpResponse.map { response: SwiftlyHttpResponse ->
            parseResponse(response)
        }
    } catch (e: Exception) {
      Result2.Failure(error = ApiError.ExceptionError(e))
    }.map { response -> mapWalletResponse(response) }
  }

  @Suppress("CyclomaticComplexMethod")
  private fun parseResponse(it: SwiftlyHttpResponse): LoyaltyWalletResponse {
    // A random number tags the start and end log lines so that matching timing entries can be
    // paired when several parses overlap.
    val random = Random.nextInt()

    logger.v(tag = "Timing") { "HTTP parsing started $random" }
    // A new decoder is built on each call; it skips fields that LoyaltyWalletResponse does not
    // declare and accepts lenient JSON. A null body is decoded as an empty string, which makes
    // decoding throw, and getWallet catches that.
    val body = Json(builderAction = WalletParser.JsonConfigurer(ignoreUnknownKeys = true, isLenient = true))
      .decodeFromString(LoyaltyWalletResponse.serializer(), it.body ?: "")
    logger.v(tag = "Timing") { "HTTP parsing done $random" }
    return body
  }

  private object WalletParser {
    /**
     * A function object that fits the builderAction parameter of Json and copies its two flags
     * onto the JsonBuilder.
     */
    class JsonConfigurer(private val ignoreUnknownKeys: Boolean, private val isLenient: Boolean) :
      (JsonBuilder) -> Unit {
      override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = ignoreUnknownKeys
        json.isLenient = isLenient
      }
    }
  }

  /**
   * Cent amounts default to 0 when absent; display strings pass through unchanged, including null.
   */
  private fun mapRebates(display: WalletDisplay): WalletCashback {
    return WalletCashback(
      cashbackDisplay = display.cashbackDisplay,
      cashbackInCents = display.cashbackInCents ?: 0,
      expiringSoonDisplay = display.expiringSoonDisplay,
      expiringSoonInCents = display.expiringSoonInCents ?: 0,
    )
  }

  private fun mapCategory(category: OfferV2Category): CouponCategory {
    return CouponCategory(category.id, category.displayName, category.image)
  }

  /**
   * A null state counts as unclaimed. The when has no else branch, so a new CouponState constant
   * stops this from compiling until it is mapped.
   */
  private fun mapCouponState(state: CouponState?): CouponState2 {
    return when (state) {
      CouponState.UNCLAIMED,
      null -> CouponState2.UNCLAIMED

      CouponState.CLAIMED -> CouponState2.CLAIMED
      CouponState.REDEEMED -> CouponState2.REDEEMED
      CouponState.EXPIRED -> CouponState2.EXPIRED
    }
  }

  /**
   * The thumbnail prefers imageDetailsUrl when it is non-empty, then imageThumbnailUrl, then "";
   * for example a details url of "" with thumbnail "t.png" gives "t.png", while image stays "".
   */
  private fun mapCoupons(coupons: List<Coupon>): List<Coupon2> {
    return coupons.map { coupon ->
      Coupon2(
        id = coupon.id,
        image = coupon.imageDetailsUrl ?: "",
        thumbnail = coupon.imageDetailsUrl.takeIf { !it.isNullOrEmpty() } ?: coupon.imageThumbnailUrl
          ?: "",
        state = mapCouponState(coupon.state),
        tag = coupon.tag?.let { mapCouponTag(it) },
        categories = coupon.offer.swiftlyCategorization.categories.map { category ->
          mapCategory(category).id.orEmpty()
        },
        brand = coupon.offer.brandName ?: "",
        value = coupon.value ?: "",
        description = coupon.offer.description ?: "",
        summary = coupon.offer.summary ?: "",
        expirationDate = formatExpiryString(
          coupon.offer.expireDateString,
          multiplatformDateTimeFormatter,
           configurationProvider.loyaltyConfiguration.walletConfig.expiryDateFormat,
        ),
        expirationDateDisplayOverride = coupon.expirationDateDisplayOverride,
        null,
        termsAndConditions = coupon.offer.termsAndConditions ?: "",
        displayValue = coupon.displayValue ?: "",
        clippingId = coupon.clippingId ?: "",
      )
    }
  }

  /**
   * A null state and any state not listed here both map to UNKNOWN.
   */
  private fun mapRewardState(state: RewardState?): RewardStatus {
    return when (state) {
      RewardState.Issued -> RewardStatus.ACTIVE
      RewardState.Redeemed -> RewardStatus.USED
      RewardState.Expired -> RewardStatus.EXPIRED
      RewardState.InsufficientPoints -> RewardStatus.INSUFFICIENT_POINTS
      RewardState.Actionable -> RewardStatus.AVAILABLE
      else -> RewardStatus.UNKNOWN
    }
  }

  private fun mapRewards(list: List<RewardDto>): List<Reward> {
    return list.map { reward ->
      Reward(
        internalId = rewardIdsMapper.createInternalId(reward.rewardId, reward.issuedId),
        imageThumbnailUrl = reward.imageThumbnailUrl ?: "",
        imageDetailsUrl = reward.imageDetailsUrl ?: "",
        brand = reward.brand ?: "",
        value = reward.value ?: "",
        endDate =
        formatExpiryDate(
          reward.expirationDate.toLocalDate(),
          multiplatformDateTimeFormatter,
          configurationProvider.loyaltyConfiguration.walletConfig.expiryDateFormat,
        ),
        description = reward.description ?: "",
        displayName = reward.title ?: "",
        pointCost = reward.pointCost ?: 0,
        pointsMissing = reward.pointMissing ?: 0,
        state = mapRewardState(reward.state),
        termsAndConditions = reward.termsAndConditions ?: "",
        source = mapRewardSource(reward.source!!),
        storeAvailability = reward.exclusionStatus.mapExclusionStatus(),
      )
    }
  }

  /**
   * END_SOON becomes EXPIRING, and any other tag gives no tag at all.
   */
  private fun mapCouponTag(tags: CouponTags): CouponTag? {
    return when (tags) {
      CouponTags.NEW -> CouponTag.NEW
      CouponTags.FEATURED -> CouponTag.FEATURED
      CouponTags.END_SOON -> CouponTag.EXPIRING
      else -> null
    }
  }

  /**
   * Exhaustive over both creation sources, so adding a source requires a new branch.
   */
  private fun mapRewardSource(source: RewardCreationSource): RewardSource {
    return when (source) {
      RewardCreationSource.Points -> RewardSource.POINTS
      RewardCreationSource.Challenge -> RewardSource.CHALLENGE
    }
  }

  override suspend fun getWalletInfo(userId: String): Result2<WalletInfo> = getWallet(userId)

  /**
   * Returns the generated sample content from getDemoWallet, not data fetched through walletApi.
   */
  override suspend fun getWalletContent(userId: String): Result2<WalletContent> = getDemoWallet(userId)
}
