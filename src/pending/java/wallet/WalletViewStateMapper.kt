package wallet

import app.api.ApiError
import app.badges.BadgeType
import app.challenge2.ChallengeViewStates
import app.config.TicketOption
import app.core.NetworkClient
import app.core.PiiMasker
import app.coupons.CouponUiState
import app.coupons4.Coupon2
import app.coupons4.CouponState2
import app.coupons4.CouponTag
import app.loyalty.BarcodeFormat
import app.loyalty.BottomSection
import app.loyalty.CardBackground
import app.loyalty.LoyaltyCardViewState
import app.loyalty.MiddleSection
import app.loyalty.TopSection
import app.loyalty.WalletMenuViewState
import rebate.LineMode
import rebate.OfferDecorator
import app.rebate.Rebate
import app.strings.StringProvider
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import barcode.UpcValidator
import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrizeType
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeStatus
import com.caltano.platform.domain.loyalty.models.coupons.CouponCategory
import com.caltano.platform.framework.config.AnonymousScreenButtonOptions
import com.caltano.platform.framework.config.AnonymousStateConfig
import com.caltano.platform.framework.config.CardConfig
import com.caltano.platform.framework.config.CouponsConfiguration
import com.caltano.platform.framework.config.LoyaltyIdSymbology
import com.caltano.platform.framework.config.WalletBottomInternalNavigationEntry
import com.caltano.platform.framework.config.WalletBottomNavigationEntry
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.CouponCardStyle
import com.caltano.platform.ui.componentCore.FlagType
import com.caltano.platform.ui.componentCore.ImageBackground
import com.caltano.platform.ui.componentCore.LineStyle
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.ScrollDirection
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.StrokeWeight
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyNarrativeListViewState
import com.caltano.platform.ui.componentCore.SwiftlyNarrativeViewState
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarSizeType
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarTextPosition
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState
import com.caltano.platform.ui.componentCore.TabItem
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeRewardMessageViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeStatusStyle
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreStyle
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreViewState
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import date.utils.parseLocalDate
import loyalty.challenge.ChallengeFlag2
import loyalty.challenge.ChallengeItem
import phone.PhoneNumberFormatter

// region Constants

private const val AVAILABLE_WALLET_SHORTCUTS_LIMIT = 15
// endregion Constants

// region WalletAnonymous View State

internal fun AnonymousStateConfig.buildAnonymousState(
    stringProvider: StringProvider,
    buttonOptions: AnonymousScreenButtonOptions
): WalletViewState.Showing {
    // Only 15 narrative string pairs and badges exist. A larger narrativeCount throws rather than
    // show fewer items than configured. Zero or a negative count gives an empty list.
    if (narrativeCount > AVAILABLE_WALLET_SHORTCUTS_LIMIT) {
        throw UnsupportedOperationException(
            "The max supported wallet explainer narratives is $AVAILABLE_WALLET_SHORTCUTS_LIMIT"
        )
    }

    // All 15 title and description pairs are read whatever narrativeCount is. Only the first
    // narrativeCount of them are shown.
    val narrative1Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_1_title)
    val narrative1Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_1_description)
    val narrative2Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_2_title)
    val narrative2Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_2_description)
    val narrative3Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_3_title)
    val narrative3Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_3_description)
    val narrative4Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_4_title)
    val narrative4Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_4_description)
    val narrative5Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_5_title)
    val narrative5Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_5_description)
    val narrative6Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_6_title)
    val narrative6Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_6_description)
    val narrative7Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_7_title)
    val narrative7Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_7_description)
    val narrative8Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_8_title)
    val narrative8Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_8_description)
    val narrative9Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_9_title)
    val narrative9Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_9_description)
    val narrative10Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_10_title)
    val narrative10Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_10_description)
    val narrative11Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_11_title)
    val narrative11Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_11_description)
    val narrative12Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_12_title)
    val narrative12Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_12_description)
    val narrative13Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_13_title)
    val narrative13Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_13_description)
    val narrative14Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_14_title)
    val narrative14Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_14_description)
    val narrative15Title = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_15_title)
    val narrative15Description = stringProvider.getString(StringResourceKey.wallet_anonymous_narrative_15_description)

    // Sign-in-only screens get no sign-up button.
    val signUpButton =
        when (buttonOptions) {
            AnonymousScreenButtonOptions.ScreenSignInOnly -> null

            AnonymousScreenButtonOptions.ScreenSignUpAndSignIn,
            AnonymousScreenButtonOptions.ScreenSignUpOnly ->
                SwiftlyButtonViewState(
                    content =
                        SwiftlyButtonContent.Text(
                            text = stringProvider.getString(StringResourceKey.wallet_anonymous_signup)
                        ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    size = ButtonSize.Tall
                )
        }

    // Sign-up-only screens get no sign-in button. When sign-up is absent, sign-in takes the
    // Primary style instead of Secondary.
    val signInButton =
        when (buttonOptions) {
            AnonymousScreenButtonOptions.ScreenSignUpOnly -> null
            AnonymousScreenButtonOptions.ScreenSignInOnly,
            AnonymousScreenButtonOptions.ScreenSignUpAndSignIn ->
                SwiftlyButtonViewState(
                    content =
                        SwiftlyButtonContent.Text(
                            text = stringProvider.getString(StringResourceKey.wallet_anonymous_signin)
                        ),
                    style = if (signUpButton != null) ButtonStyle.Secondary else ButtonStyle.Primary,
                    state = ButtonState.Active,
                    size = ButtonSize.Tall
                )
        }

    val explainerNarratives =
        buildList {
            // The checks are cumulative, so the list always holds narratives 1 through
            // narrativeCount in order, with no gaps.
            if (narrativeCount >= 1) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative1),
                        title = narrative1Title,
                        description = narrative1Description
                    )
            }
            if (narrativeCount >= 2) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative2),
                        title = narrative2Title,
                        description = narrative2Description
                    )
            }
            if (narrativeCount >= 3) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative3),
                        title = narrative3Title,
                        description = narrative3Description
                    )
            }
            if (narrativeCount >= 4) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative4),
                        title = narrative4Title,
                        description = narrative4Description
                    )
            }
            if (narrativeCount >= 5) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative5),
                        title = narrative5Title,
                        description = narrative5Description
                    )
            }
            if (narrativeCount >= 6) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative6),
                        title = narrative6Title,
                        description = narrative6Description
                    )
            }
            if (narrativeCount >= 7) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative7),
                        title = narrative7Title,
                        description = narrative7Description
                    )
            }
            if (narrativeCount >= 8) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative8),
                        title = narrative8Title,
                        description = narrative8Description
                    )
            }
            if (narrativeCount >= 9) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative9),
                        title = narrative9Title,
                        description = narrative9Description
                    )
            }
            if (narrativeCount >= 10) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative10),
                        title = narrative10Title,
                        description = narrative10Description
                    )
            }
            if (narrativeCount >= 11) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative11),
                        title = narrative11Title,
                        description = narrative11Description
                    )
            }
            if (narrativeCount >= 12) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative12),
                        title = narrative12Title,
                        description = narrative12Description
                    )
            }
            if (narrativeCount >= 13) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative13),
                        title = narrative13Title,
                        description = narrative13Description
                    )
            }
            if (narrativeCount >= 14) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative14),
                        title = narrative14Title,
                        description = narrative14Description
                    )
            }
            if (narrativeCount >= 15) {
                this +=
                    SwiftlyNarrativeViewState(
                        icon = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousNarrative15),
                        title = narrative15Title,
                        description = narrative15Description
                    )
            }
        }

    // The narratives are separated by dashed vertical dividers under the anonymous banner.
    return WalletViewState.Showing(
        banner =
            SwiftlyFullWidthImageViewState(
                image = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousBanner),
                background = ImageBackground.Clear
            ),
        description =
            SwiftlyNarrativeListViewState(
                narratives = explainerNarratives,
                divider =
                    SwiftlyDividerViewState(
                        scrollDirection = ScrollDirection.Vertical,
                        strokeWeight = StrokeWeight.Standard,
                        lineStyle = LineStyle.Dash
                    )
            ),
        signUpButton = signUpButton,
        signInButton = signInButton
    )
}

// endregion WalletAnonymous View State

// region Coupon View State
internal fun CouponTag.buildCouponFlag(stringProvider: StringProvider): SwiftlyFlagViewState = when (this) {
    // Every coupon tag maps to a flag laid out for ProductCard. A new CouponTag must be added here
    // to compile.
    CouponTag.NEW -> SwiftlyFlagViewState(
        flag = stringProvider.getString(StringResourceKey.coupon_flag_new),
        flagType = FlagType.CouponNew,
        productLayout = ProductLayout.ProductCard
    )
    CouponTag.FEATURED -> SwiftlyFlagViewState(
        flag = stringProvider.getString(StringResourceKey.coupon_flag_featured),
        flagType = FlagType.CouponFeatured,
        productLayout = ProductLayout.ProductCard
    )
    CouponTag.EXPIRING -> SwiftlyFlagViewState(
        flag = stringProvider.getString(StringResourceKey.coupon_flag_expiring),
        flagType = FlagType.CouponExpires,
        productLayout = ProductLayout.ProductCard
    )
}
// endregion Coupon View State

// region Challenge View State
internal fun ChallengeItem.buildChallengeCard(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    isActivating: Boolean,
    isError: Boolean,
    tapAction: (challengeId: String) -> Unit,
    buttonAction: (challengeId: String) -> Unit,
    prizeButtonAction: (challengeId: String) -> Unit,
    onVisibilityChanged: (challengeId: String, visible: Boolean) -> Unit
): SwiftlyChallengeCardViewState? {
    // A single tracker reports visibility for this challenge, whichever card variant is built.
    val visibilityTracker = SwiftlyVisibilityTrackerViewState(
        challengeId = challengeId,
        onVisibilityChanged = onVisibilityChanged
    )

    // The order of checks sets priority. An activating challenge shows Activating even when it is
    // also in error, and error beats any status.
    return when {
        isActivating -> {
            SwiftlyChallengeCardViewState.Content.Activating(
                challengeId = challengeId,
                badgeUrl = imageThumbnailUrl,
                brand = brandName,
                title = displayName,
                daysRemaining = activationDaysRemainingText.orEmpty(),
                onClicked = tapAction,
                button = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(text = stringProvider.getString(StringResourceKey.challenges_activating_cta)),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Inactive,
                    size = ButtonSize.Short
                ),
                flag = flag.buildFeaturedFlag(stringProvider),
                visibilityTracker = visibilityTracker
            )
        }
        isError -> {
            SwiftlyChallengeCardViewState.Content.Error(
                challengeId = challengeId,
                badgeUrl = imageThumbnailUrl,
                brand = brandName,
                title = displayName,
                daysRemaining = activationDaysRemainingText.orEmpty(),
                onClicked = tapAction,
                button = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(text = stringProvider.getString(StringResourceKey.challenges_activation_error_cta)),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    size = ButtonSize.Short,
                    isAlertButton = true,
                ),
                onButtonClicked = buttonAction,
                flag = flag.buildFeaturedFlag(stringProvider),
                visibilityTracker = visibilityTracker
            )
        }
        else -> {
            // The progress bar is built before the status switch. Active cards use it, and
            // Complete cards fall back to it when no prize message applies. For example,
            // progressDisplay "3", delimiter " / " and totalDisplay "10" give the labels "3" and "
            // / 10".
            val progressViewState = SwiftlyProgressBarViewState(
                startLabel = progress.progressDisplay,
                endLabel = progress.delimiter + progress.totalDisplay,
                progress = ChallengeViewStates.progressFraction(progress),
                sizeType = SwiftlyProgressBarSizeType.Thin,
                textPosition = SwiftlyProgressBarTextPosition.TopTrailing
            )
            val prize = challengePrize

            when (status) {
                ChallengeStatus.Available -> {
                    SwiftlyChallengeCardViewState.Content.NonActivated(
                        challengeId = challengeId,
                        badgeUrl = imageThumbnailUrl,
                        brand = brandName,
                        title = displayName,
                        daysRemaining = activationDaysRemainingText.orEmpty(),
                        onClicked = tapAction,
                        button = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(text = stringProvider.getString(StringResourceKey.challenges_activate_cta)),
                            style = ButtonStyle.Primary,
                            state = ButtonState.Active,
                            size = ButtonSize.Short,
                            isAlertButton = true
                        ),
                        onButtonClicked = buttonAction,
                        flag = flag.buildFeaturedFlag(stringProvider),
                        visibilityTracker = visibilityTracker
                    )
                }
                ChallengeStatus.Completed -> {
                    // Only REWARD and POINTS prizes produce a message. A null prize or any other
                    // type leaves prizeViewState null, and the card then shows the progress bar
                    // instead.
                    val prizeViewState = when (prize?.type) {
                        ChallengePrizeType.REWARD -> {
                            // Arguments are positional here and named in the POINTS branch. A
                            // missing expiration date puts an empty string into the subtitle.
                            SwiftlyChallengeRewardMessageViewState.Success(
                                challengeId,
                                stringProvider.getString(StringResourceKey.challenge_card_completed_reward_issued_title),
                                stringProvider.getFormattedString(
                                    StringResourceKey.challenge_card_completed_reward_issued_subtitle,
                                    prize.expirationDate?.date?.let { dateTimeFormatter.format(it, DateFormat.DEFAULT) }.orEmpty()
                                ),
                                stringProvider.getString(StringResourceKey.challenge_card_completed_reward_issued_cta),
                                prizeButtonAction
                            )
                        }
                        ChallengePrizeType.POINTS -> {
                            SwiftlyChallengeRewardMessageViewState.Success(
                                text = stringProvider.getString(StringResourceKey.challenge_card_completed_points_issued_title),
                                subtitleText = stringProvider.getFormattedString(
                                    StringResourceKey.challenge_card_completed_points_issued_subtitle,
                                    prize.expirationDate?.date?.let { dateTimeFormatter.format(it, DateFormat.DEFAULT) }.orEmpty()
                                ),
                                ctaText = stringProvider.getString(StringResourceKey.challenge_card_completed_points_issued_cta),
                                onClicked = prizeButtonAction
                            )
                        }
                        else -> {
                            null
                        }
                    }
                    SwiftlyChallengeCardViewState.Content.Complete(
                        challengeId = challengeId,
                        badgeUrl = imageThumbnailUrl,
                        brand = brandName,
                        title = displayName,
                        daysRemaining = endDateDisplay,
                        onClicked = tapAction,
                        challengeProgress = prizeViewState?.let {
                            // Chosen only when a prize message exists. Otherwise the elvis falls
                            // back to the progress bar built above.
                            SwiftlyChallengeStatusStyle.PrizeMessage(
                                prizeMessage = prizeViewState
                            )
                        } ?: SwiftlyChallengeStatusStyle.ProgressBar(
                            progressViewState = progressViewState
                        ),
                        timeframeTag = stringProvider.getString(StringResourceKey.challenges_tag_complete),
                        divider = SwiftlyDividerViewState(
                            scrollDirection = ScrollDirection.Horizontal,
                            strokeWeight = StrokeWeight.Thin
                        ),
                        flag = flag.buildFeaturedFlag(stringProvider),
                        visibilityTracker = visibilityTracker
                    )
                }
                ChallengeStatus.Activated -> {
                    // Only Activated cards wrap endDateDisplay in the end-date prefix. Complete,
                    // Expired and Disabled show it raw. Available, Activating and Error show
                    // activationDaysRemainingText, or an empty string when it is null.
                    SwiftlyChallengeCardViewState.Content.Active(
                        challengeId = challengeId,
                        badgeUrl = imageThumbnailUrl,
                        brand = brandName,
                        title = displayName,
                        daysRemaining = stringProvider.getFormattedString(
                            StringResourceKey.challenge_core_activated_end_date_prefix,
                            endDateDisplay
                        ),
                        onClicked = tapAction,
                        challengeProgress = progressViewState,
                        timeframeTag = stringProvider.getString(StringResourceKey.challenges_tag_active),
                        divider = SwiftlyDividerViewState(
                            scrollDirection = ScrollDirection.Horizontal,
                            strokeWeight = StrokeWeight.Thin
                        ),
                        flag = flag.buildFeaturedFlag(stringProvider),
                        visibilityTracker = visibilityTracker
                    )
                }
                ChallengeStatus.Expired -> {
                    SwiftlyChallengeCardViewState.Content.Expired(
                        challengeId = challengeId,
                        badgeUrl = imageThumbnailUrl,
                        brand = brandName,
                        title = displayName,
                        daysRemaining = endDateDisplay,
                        onClicked = tapAction,
                        button = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(text = stringProvider.getString(StringResourceKey.coupon_cta_expired)),
                            style = ButtonStyle.Primary,
                            state = ButtonState.Failed,
                            size = ButtonSize.Short,
                        ),
                        flag = flag.buildFeaturedFlag(stringProvider),
                        visibilityTracker = visibilityTracker
                    )
                }
                ChallengeStatus.Disabled -> {
                    SwiftlyChallengeCardViewState.Content.Disabled(
                        challengeId = challengeId,
                        badgeUrl = imageThumbnailUrl,
                        brand = brandName,
                        title = displayName,
                        daysRemaining = endDateDisplay,
                        onClicked = tapAction,
                        button = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(text = stringProvider.getString(StringResourceKey.challenges_activate_cta)),
                            style = ButtonStyle.Primary,
                            state = ButtonState.Inactive,
                            size = ButtonSize.Short
                        ),
                        flag = flag.buildFeaturedFlag(stringProvider),
                        visibilityTracker = visibilityTracker
                    )
                }
                // An Unknown status yields no card. buildChallengeCards drops it through
                // mapNotNull.
                ChallengeStatus.Unknown -> {
                    null
                }
            }
        }
    }
}

/**
 * Featured challenges get a flag laid out for ProductCore, while coupon flags use ProductCard.
 * Unknown gives no flag.
 */
private fun ChallengeFlag2.buildFeaturedFlag(stringProvider: StringProvider): SwiftlyFlagViewState? {
    return when (this) {
        ChallengeFlag2.Featured -> {
            SwiftlyFlagViewState(
                flag = stringProvider.getString(StringResourceKey.coupon_flag_featured),
                flagType = FlagType.CouponFeatured,
                productLayout = ProductLayout.ProductCore
            )
        }
        ChallengeFlag2.Unknown -> null
    }
}
// endregion Challenge View State

// region Clippable Offers View State
internal fun CouponTag.buildCouponTagFlag(stringProvider: StringProvider): SwiftlyFlagViewState = when (this) {
    CouponTag.NEW -> SwiftlyFlagViewState(
        flag = stringProvider.getString(StringResourceKey.coupon_flag_new),
        flagType = FlagType.CouponNew,
        productLayout = ProductLayout.ProductCard
    )
    CouponTag.FEATURED -> SwiftlyFlagViewState(
        flag = stringProvider.getString(StringResourceKey.coupon_flag_featured),
        flagType = FlagType.CouponFeatured,
        productLayout = ProductLayout.ProductCard
    )
    CouponTag.EXPIRING -> SwiftlyFlagViewState(
        flag = stringProvider.getString(StringResourceKey.coupon_flag_expiring),
        flagType = FlagType.CouponExpires,
        productLayout = ProductLayout.ProductCard
    )
}

internal fun buildCategoryButton(
    offer: StatefulClippableOffer?,
    stringProvider: StringProvider
): SwiftlyButtonViewState {
    // Only the first category is used. Its name is masked before it is put into the button text.
    val categoryName = offer?.categories?.firstOrNull()?.name
    val maskedCategoryName = PiiMasker.maskText(categoryName)
    // When the masked name is null, for example with no offer or no categories, the generic
    // category text is used.
    val buttonText = when {
        maskedCategoryName != null -> {
            stringProvider.getFormattedString(StringResourceKey.coupon_details_category_button_text, maskedCategoryName)
        }
        else -> {
            stringProvider.getString(StringResourceKey.coupon_details_empty_category_button_text)
        }
    }
    return SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(text = buttonText),
        style = ButtonStyle.Secondary,
        state = ButtonState.Active,
        size = ButtonSize.Tall
    )
}

@Suppress("CyclomaticComplexMethod")
internal fun buildClipButton(
    offer: StatefulClippableOffer?,
    stringProvider: StringProvider,
    handleClipClickEvent: (() -> Unit)?
): SwiftlyButtonViewState {
    // An auth claim error shows the same active clip button as an unclaimed offer. Rebates use the
    // rebate call to action, while coupons and CPG offers share the coupon text.
    val clipButton = when (offer?.uiState) {
        CouponUiState.UNCLAIMED, CouponUiState.CLAIM_ERROR_AUTH -> {
            // This when covers every StatefulClippableOffer subtype. offer is non-null here
            // because its uiState matched a non-null value.
            val key = when (offer) {
                is StatefulClippableOffer.Coupon2, is StatefulClippableOffer.CpgOffer -> StringResourceKey.coupon_details_clip_button_available_text
                is StatefulClippableOffer.Rebate -> StringResourceKey.rebate_cta_available
            }
            CouponClipButtonState(
                buttonState = ButtonState.Active,
                buttonIcon = SemanticIcon.Clip,
                buttonIconOrientation = ButtonIconPosition.Leading,
                buttonText = stringProvider.getString(key)
            )
        }
        // Claiming shows a loading button with empty text. The icon is still passed in case the
        // button renders it.
        CouponUiState.CLAIMING -> {
            CouponClipButtonState(
                buttonState = ButtonState.Loading,
                buttonIcon = SemanticIcon.Clip,
                buttonIconOrientation = ButtonIconPosition.Leading,
                buttonText = ""
            )
        }
        CouponUiState.CLAIMED -> {
            CouponClipButtonState(
                buttonState = ButtonState.Success,
                buttonIcon = SemanticIcon.Check,
                buttonIconOrientation = ButtonIconPosition.Leading,
                buttonText = stringProvider.getString(StringResourceKey.coupon_details_clip_button_clipped_text)
            )
        }
        CouponUiState.REDEEMED -> {
            CouponClipButtonState(
                buttonState = ButtonState.Inactive,
                buttonIcon = SemanticIcon.Clip,
                buttonIconOrientation = ButtonIconPosition.None,
                buttonText = stringProvider.getString(StringResourceKey.coupon_details_clip_button_redeemed_text)
            )
        }
        CouponUiState.EXPIRED -> {
            CouponClipButtonState(
                buttonState = ButtonState.Inactive,
                buttonIcon = SemanticIcon.Clip,
                buttonIconOrientation = ButtonIconPosition.None,
                buttonText = stringProvider.getString(StringResourceKey.coupon_details_clip_button_expired_text)
            )
        }
        CouponUiState.CLAIM_ERROR -> {
            CouponClipButtonState(
                buttonState = ButtonState.Failed,
                buttonIcon = SemanticIcon.Error,
                buttonIconOrientation = ButtonIconPosition.Leading,
                buttonText = stringProvider.getString(StringResourceKey.coupon_details_clip_button_error_text)
            )
        }
        // With no offer, or an offer without uiState, the button shows the same loading state as
        // claiming.
        null -> {
            CouponClipButtonState(
                buttonState = ButtonState.Loading,
                buttonIcon = SemanticIcon.Clip,
                buttonIconOrientation = ButtonIconPosition.Leading,
                buttonText = ""
            )
        }
    }
    // Redeemed and expired offers get a text-only button, so their ButtonIconPosition.None is
    // never used. Every other state, including a null offer, shows icon and text.
    return SwiftlyButtonViewState(
        content = if (offer?.uiState != CouponUiState.REDEEMED && offer?.uiState != CouponUiState.EXPIRED) {
            SwiftlyButtonContent.IconWithText(
                icon = SwiftlyButtonIcon(
                    icon = clipButton.buttonIcon,
                    orientation = clipButton.buttonIconOrientation
                ),
                text = clipButton.buttonText
            )
        } else {
            SwiftlyButtonContent.Text(text = clipButton.buttonText)
        },
        style = ButtonStyle.Clip,
        state = clipButton.buttonState,
        size = ButtonSize.Tall,
        onClicked = handleClipClickEvent
    )
}

internal fun buildCouponCore(
    offer: StatefulClippableOffer?,
    stringProvider: StringProvider,
    style: SwiftlyCouponCoreStyle,
    showTag: Boolean
): SwiftlyCouponCoreViewState {
    // Rebates get their own header text. Coupons, CPG offers and a null offer share the coupon
    // header.
    val headline =
        if (offer is StatefulClippableOffer.Rebate) {
            SwiftlyHeadlineViewState.Simple(
                text = stringProvider.getString(StringResourceKey.coupon_core_details_rebate_header)
            )
        } else {
            SwiftlyHeadlineViewState.Simple(
                text = stringProvider.getString(StringResourceKey.coupon_core_details_header)
            )
        }

    // A flag is built only when showTag is set and the offer has a tag. Otherwise it stays null.
    val flag =
        if (showTag) {
            offer?.tag?.buildCouponTagFlag(stringProvider)
        } else {
            null
        }
    // A null offer, or an offer with a null state, gives a skeleton. In the other branches offer
    // is smart-cast to non-null.
    return when (offer?.state) {
        null -> {
            SwiftlyCouponCoreViewState.Skeleton(style = style)
        }
        CouponState2.UNCLAIMED,
        CouponState2.CLAIMED -> {
            SwiftlyCouponCoreViewState.Content.Available(
                couponId = offer.id,
                flag = flag,
                image = SwiftlyImageSource.Remote(url = offer.image),
                brand = offer.brand,
                value = offer.displayValue,
                description = offer.description,
                expiryLabel =
                    offer.buildExpiryLabel(
                        stringProvider,
                        StringResourceKey.coupon_details_active_state_expiry_prefix
                    ),
                showLogoFill = offer.image.isEmpty(),
                headline = headline,
                divider =
                    SwiftlyDividerViewState(
                        scrollDirection = ScrollDirection.Horizontal,
                        strokeWeight = StrokeWeight.Standard,
                        lineStyle = LineStyle.Solid
                    ),
                availableRedemptions =
                    if (offer is StatefulClippableOffer.Rebate) {
                        SwiftlyTextViewState(
                            text =
                                SemanticText.FormattedRes(
                                    resource = StringResourceKey.rebate_available_redemptions,
                                    args = listOf(
                                        if (offer.state == CouponState2.CLAIMED) {
                                            // A clipped rebate shows its remaining redemptions. An
                                            // unclipped one shows the maximum it allows.
                                            offer.availableRedemptions
                                        } else {
                                            offer.maximumRedemptions
                                        }
                                    )
                                ),
                            semantic = SemanticTypography.CaptionRegular,
                            color = SemanticColor.LayoutOnSurfaceSecondary
                        )
                    } else {
                        null
                    },
                style = style
            )
        }
        CouponState2.EXPIRED -> {
            SwiftlyCouponCoreViewState.Content.Expired(
                couponId = offer.id,
                flag = flag,
                image = SwiftlyImageSource.Remote(url = offer.image),
                brand = offer.brand,
                value = offer.displayValue,
                description = offer.description,
                expiryLabel =
                    offer.buildExpiryLabel(
                        stringProvider,
                        StringResourceKey.coupon_details_expired_state_expiry_prefix
                    ),
                showLogoFill = offer.image.isEmpty(),
                headline = headline,
                divider =
                    SwiftlyDividerViewState(
                        scrollDirection = ScrollDirection.Horizontal,
                        strokeWeight = StrokeWeight.Standard,
                        lineStyle = LineStyle.Solid
                    ),
                style = style
            )
        }
        // Redeemed offers use the active-state expiry prefix, not the expired one. Only Redeemed
        // carries a redeemed date, which is empty when the offer has none.
        CouponState2.REDEEMED -> {
            SwiftlyCouponCoreViewState.Content.Redeemed(
                couponId = offer.id,
                flag = flag,
                image = SwiftlyImageSource.Remote(url = offer.image),
                brand = offer.brand,
                value = offer.displayValue,
                description = offer.description,
                expiryLabel =
                    offer.buildExpiryLabel(
                        stringProvider,
                        StringResourceKey.coupon_details_active_state_expiry_prefix
                    ),
                showLogoFill = offer.image.isEmpty(),
                headline = headline,
                divider =
                    SwiftlyDividerViewState(
                        scrollDirection = ScrollDirection.Horizontal,
                        strokeWeight = StrokeWeight.Standard,
                        lineStyle = LineStyle.Solid
                    ),
                redeemedDateLabel = offer.redeemedDate.orEmpty(),
                style = style
            )
        }
    }
}
// endregion Clippable Offers View State

// region Common View States
internal fun buildErrorState(
    error: ApiError?,
    stringProvider: StringProvider
): SwiftlyEmptyStateViewState {
    return SwiftlyEmptyStateViewState(
        icon = if (error is ApiError.NoConnectionError) {
            SemanticIcon.NoWifi
        } else {
            SemanticIcon.Error
        },
        iconTint = SemanticColor.AdditionalFail,
        title = if (error is ApiError.NoConnectionError) {
            stringProvider.getString(StringResourceKey.product_details_error_no_network)
        } else {
            stringProvider.getString(StringResourceKey.common_error_refresh)
        }
    )
}

// endregion Common View States

// region Dashboard View State
private fun buildGreeting(
    username: String,
    stringProvider: StringProvider
): String {
    // An empty name falls back to the greeting without a name. Callers here pass the account
    // number.
    return if (username.isNotEmpty()) {
        stringProvider.getFormattedString(
            StringResourceKey.loyalty_card_greeting_with_username,
            username
        )
    } else {
        stringProvider.getString(StringResourceKey.loyalty_card_greeting_no_username)
    }
}
// endregion Dashboard View State

// region Date Formatter
private fun formatExpiryDate(
    date: String?,
    multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
    dateFormat: DateFormat
): String {
    // Returns an empty string when date is null or parseLocalDate yields null.
    val formattedDate = date
        ?.parseLocalDate()
        ?.let {
            multiplatformDateTimeFormatter.format(it, dateFormat)
        }
    return formattedDate.orEmpty()
}
// endregion Date Formatter

// region Coupon DTO Mapper
internal fun Coupon2.toStatefulOffer(): StatefulClippableOffer {
    // displayTitle takes the coupon's value and formattedValue its displayValue. The two are
    // different fields of Coupon2.
    return StatefulClippableOffer.Coupon2(
        offerId = this.id,
        image = this.image,
        thumbnail = this.thumbnail,
        state = this.state,
        tag = this.tag,
        brand = this.brand,
        displayTitle = this.value,
        description = this.description,
        summary = this.summary,
        expiryDate = this.expirationDate,
        uiState =
            when (this.state) {
                // The mapping is exhaustive, so a new CouponState2 value will not compile until it
                // is mapped.
                CouponState2.UNCLAIMED -> CouponUiState.UNCLAIMED
                CouponState2.CLAIMED -> CouponUiState.CLAIMED
                CouponState2.REDEEMED -> CouponUiState.REDEEMED
                CouponState2.EXPIRED -> CouponUiState.EXPIRED
            },
        categories = this.categories,
        redeemedDate = this.redeemedDate,
        termsAndConditions = this.termsAndConditions,
        formattedValue = this.displayValue,
        clippingId = this.clippingId,
        expirationDateDisplayOverride = this.expirationDateDisplayOverride
    )
}
// endregion Coupon DTO Mapper

// region Rebates DTO Mapper
internal fun Rebate.toClippableOffer(
    isCpg: Boolean,
    multiplatformDateTimeFormatter: MultiplatformDateTimeFormatter,
    expiryDateFormat: DateFormat
): StatefulClippableOffer {
    val offerId = id
    val image = imageDetailsUrl
    val thumbnail = imageThumbnailUrl
    // state and uiState are both derived from the same LineMode and must be kept in step. Clipped
    // is CLAIMED in one and CLAIMED in the other.
    val state = when (this.state) {
        LineMode.Available -> CouponState2.UNCLAIMED
        LineMode.Clipped -> CouponState2.CLAIMED
        LineMode.Redeemed -> CouponState2.REDEEMED
    }
    val offerTag = when (tag) {
        OfferDecorator.New -> CouponTag.NEW
        OfferDecorator.Featured -> CouponTag.FEATURED
        OfferDecorator.ExpiringSoon -> CouponTag.EXPIRING
        null -> null
    }
    val brand = brand
    val value = displayValue
    val description = description
    val summary = summary
    // The expiry date is formatted here with expiryDateFormat. formatExpiryDate returns an empty
    // string when it cannot parse the date.
    val expiryDate = formatExpiryDate(
        expirationDate.toString(),
        multiplatformDateTimeFormatter,
        expiryDateFormat
    )
    val uiState = when (this.state) {
        LineMode.Available -> CouponUiState.UNCLAIMED
        LineMode.Clipped -> CouponUiState.CLAIMED
        LineMode.Redeemed -> CouponUiState.REDEEMED
    }
    // A null category gives an empty list, otherwise a single-entry list.
    val categories = listOfNotNull(category)

    // CPG offers carry no redemption counts. Only the Rebate variant keeps availableRedemptions
    // and maximumRedemptions, which buildCouponCore reads for rebates alone.
    return if (isCpg) {
        StatefulClippableOffer.CpgOffer(
            offerId = offerId,
            image = image,
            thumbnail = thumbnail,
            state = state,
            tag = offerTag,
            brand = brand,
            displayTitle = value,
            description = description,
            summary = summary,
            expiryDate = expiryDate,
            uiState = uiState,
            categories = categories,
            redeemedDate = summary,
            termsAndConditions = termsAndConditions,
            formattedValue = value,
            clippingId = id
        )
    } else {
        StatefulClippableOffer.Rebate(
            offerId = offerId,
            image = image,
            thumbnail = thumbnail,
            state = state,
            tag = offerTag,
            brand = brand,
            displayTitle = value,
            description = description,
            summary = summary,
            expiryDate = expiryDate,
            uiState = uiState,
            categories = categories,
            redeemedDate = summary,
            termsAndConditions = termsAndConditions,
            formattedValue = value,
            clippingId = id,
            availableRedemptions = redemptionsRemaining,
            maximumRedemptions = maximumRedemptions
        )
    }
}
// endregion Rebates DTO Mapper

// region BottomNavigation View State
internal fun List<WalletBottomNavigationEntry>.buildBottomNavigationRows(
    stringProvider: StringProvider,
    pointsHistoryAvailable: Boolean,
    viewModel: WalletActionHandler
): WalletMenuViewState {
    // hasDivider is worked out from indices in the unfiltered list, before filterNotNull drops
    // rows. If the last entry is dropped, such as a hidden points history row, the row before it
    // keeps its divider.
    return WalletMenuViewState(
        menuItems = mapIndexed { index, entry ->
            val hasDivider = size > 1 && index != lastIndex

            when (entry) {
                is WalletBottomNavigationEntry.InternalAppNavigation -> when (entry.navigationEntry) {
                    // Both spellings of each internal entry produce the same row. A new entry must
                    // be added to this when or it will not compile.
                    WalletBottomInternalNavigationEntry.ClippedCoupons,
                    WalletBottomInternalNavigationEntry.CLIPPED_COUPONS -> SwiftlyRowViewState.WithChevron(
                        icon = SemanticIcon.KeyCoupons,
                        iconTint = SemanticColor.AccentsPrimary,
                        title = stringProvider.getString(StringResourceKey.wallet_menu_clipped_coupons),
                        hasDivider = hasDivider,
                        onClicked = { viewModel.clickClippedCoupons() }
                    )
                    WalletBottomInternalNavigationEntry.RedeemedCoupons,
                    WalletBottomInternalNavigationEntry.REDEEMED_COUPONS -> SwiftlyRowViewState.WithChevron(
                        icon = SemanticIcon.RedeemedCoupons,
                        iconTint = SemanticColor.AccentsPrimary,
                        title = stringProvider.getString(StringResourceKey.wallet_menu_redeemed_coupons),
                        hasDivider = hasDivider,
                        onClicked = { viewModel.clickRedeemedCoupons() }
                    )
                    WalletBottomInternalNavigationEntry.AddedRewards,
                    WalletBottomInternalNavigationEntry.ADDED_REWARDS -> SwiftlyRowViewState.WithChevron(
                        icon = SemanticIcon.Rewards,
                        iconTint = SemanticColor.AccentsAccent,
                        title = stringProvider.getString(StringResourceKey.wallet_menu_added_rewards),
                        hasDivider = hasDivider,
                        onClicked = { viewModel.clickAddedRewards() }
                    )
                    // This row sets no iconTint, unlike the other internal rows.
                    WalletBottomInternalNavigationEntry.RedeemedRewards,
                    WalletBottomInternalNavigationEntry.REDEEMED_REWARDS -> SwiftlyRowViewState.WithChevron(
                        icon = SemanticIcon.RedeemedRewards,
                        title = stringProvider.getString(StringResourceKey.wallet_menu_redeemed_rewards),
                        hasDivider = hasDivider,
                        onClicked = { viewModel.clickRedeemedRewards() }
                    )
                    WalletBottomInternalNavigationEntry.RewardsHistory,
                    WalletBottomInternalNavigationEntry.REWARDS_HISTORY -> SwiftlyRowViewState.WithChevron(
                        icon = SemanticIcon.History,
                        iconTint = SemanticColor.AccentsPrimary,
                        title = stringProvider.getString(StringResourceKey.wallet_menu_rewards_history),
                        hasDivider = hasDivider,
                        onClicked = { viewModel.clickRewardsHistory() }
                    )
                    // The points history row is always built, but it is kept only when
                    // pointsHistoryAvailable. Otherwise it is null and filtered out.
                    WalletBottomInternalNavigationEntry.PointsHistory -> {
                        val pointsHistoryRow =
                            SwiftlyRowViewState.WithChevron(
                                icon = SemanticIcon.History,
                                iconTint = SemanticColor.AccentsPrimary,
                                title = stringProvider.getString(StringResourceKey.wallet_menu_points_history),
                                hasDivider = hasDivider,
                                onClicked = { viewModel.clickPointsHistory() }
                            )
                        if (pointsHistoryAvailable) pointsHistoryRow else null
                    }
                }
                is WalletBottomNavigationEntry.ExternalUrl2 -> {
                    // The five titles and five icons are matched by position. externalUrl.index 2
                    // selects title_3 and WalletBottomExternalUrl3.
                    val titles = listOf(
                        stringProvider.getString(StringResourceKey.wallet_bottom_navigation_external_url_title_1),
                        stringProvider.getString(StringResourceKey.wallet_bottom_navigation_external_url_title_2),
                        stringProvider.getString(StringResourceKey.wallet_bottom_navigation_external_url_title_3),
                        stringProvider.getString(StringResourceKey.wallet_bottom_navigation_external_url_title_4),
                        stringProvider.getString(StringResourceKey.wallet_bottom_navigation_external_url_title_5)
                    )

                    val icons = listOf(
                        SemanticIcon.WalletBottomExternalUrl1,
                        SemanticIcon.WalletBottomExternalUrl2,
                        SemanticIcon.WalletBottomExternalUrl3,
                        SemanticIcon.WalletBottomExternalUrl4,
                        SemanticIcon.WalletBottomExternalUrl5
                    )
                    // A row is built only when the index is valid in both lists. An index such as
                    // 5 or -1 gives null, and the row is dropped by filterNotNull. That check is
                    // what keeps the later titles[index] lookups in range.
                    icons.getOrNull(entry.externalUrl.index)?.takeIf { titles.getOrNull(entry.externalUrl.index) != null }
                        ?.let { icon ->
                            SwiftlyRowViewState.WithChevron(
                                icon = icon,
                                title = titles[entry.externalUrl.index],
                                hasDivider = hasDivider,
                                onClicked = {
                                    clickExternalUrl(
                                        entry.externalUrl.url,
                                        titles[entry.externalUrl.index],
                                        viewModel
                                    )
                                }
                            )
                        }
                }
            }
        }.filterNotNull()
    )
}
// endregion BottomNavigation View State

// region BottomNavigation Clicked action

private fun WalletActionHandler.clickClippedCoupons() = onEvent(
    WalletEvent2.ClippedCouponsClicked
)

private fun WalletActionHandler.clickRedeemedCoupons() = onEvent(
    WalletEvent2.RedeemedCouponsClicked
)

private fun WalletActionHandler.clickAddedRewards() = onEvent(
    WalletEvent2.AddedRewardsClicked
)

private fun WalletActionHandler.clickRedeemedRewards() = onEvent(
    WalletEvent2.RedeemedRewardsClicked
)

private fun WalletActionHandler.clickRewardsHistory() = onEvent(
    WalletEvent2.RewardsHistoryClicked
)

private fun WalletActionHandler.clickPointsHistory() = onEvent(
    WalletEvent2.PointsHistoryClicked
)

/**
 * Unlike the other click helpers, this takes the handler as a parameter. Title and url come from
 * the entry and are sent with the event.
 */
private fun clickExternalUrl(url: String, title: String, viewModel: WalletActionHandler) = viewModel.onEvent(
    WalletEvent2.BottomNavigationExternalUrlClicked(
        title = title,
        url = url
    )
)
// endregion BottomNavigation Clicked action

// region Coupon Style Mapping
internal fun CouponsConfiguration.toListCouponCardStyle(): CouponCardStyle {
    // Ticket option None maps to the button card style and Ticket to the ticket style.
    return when (listCouponCardStyle) {
        TicketOption.None -> CouponCardStyle.BUTTON
        TicketOption.Ticket -> CouponCardStyle.TICKET
    }
}
// endregion Coupon Style Mapping

// region Cashback Row View State
internal fun WalletModelState.buildCashbackRow(
    viewModelDependencies: ViewModelDependencies,
    onCashbackClicked: (String) -> Unit
): SwiftlyRowViewState {
    // An unavailable wallet, a null walletInfo and a null cashBack all show the skeleton row.
    val cashback = if (isWalletUnavailable) {
        null
    } else {
        walletInfo?.cashBack
    }
    return when (cashback) {
        null -> {
            SwiftlyRowViewState.Skeleton()
        }
        else -> {
            SwiftlyRowViewState.WithArrowTextAndSubtitle(
                icon = SemanticIcon.Wallet,
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_cash_back_row_title),
                subtitle = cashback.expiringSoonDisplay
                    ?.takeIf { cashback.expiringSoonInCents > 0 && it.isNotEmpty() }
                    ?.let {
                        viewModelDependencies.stringProvider.getFormattedString(
                            StringResourceKey.wallet_cash_back_row_subtitle,
                            it
                        )
                    },
                badgeText =
                    cashback.cashbackDisplay?.takeIf {
                        // The badge follows the same rule. It needs a positive cashback amount in
                        // cents and a non-empty display string.
                        cashback.cashbackInCents > 0 && it.isNotEmpty()
                    },
                hasDivider = false,
                onClicked = onCashbackClicked
            )
        }
    }
}
// endregion Cashback Row View State

// region Challenges List View State
@Suppress("LongMethod", "LongParameterList")
private fun WalletModelState.buildChallengeCards(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    tapAction: (challengeId: String) -> Unit,
    buttonAction: (challengeId: String) -> Unit,
    prizeButtonAction: (challengeId: String) -> Unit,
    onVisibilityChanged: (challengeId: String, visible: Boolean) -> Unit
): List<SwiftlyChallengeCardViewState>? {
    // Each challenge's status is replaced by the entry in challengesStateById when one exists.
    // Null challenges give null, and cards the builder rejects are dropped.
    return challenges?.mapNotNull { challenge ->
        val isActivating = challengesActivatingIds.contains(challenge.challengeId)
        challenge.copy(
            status = challengesStateById[challenge.challengeId] ?: challenge.status
        ).buildChallengeCard(
            stringProvider = stringProvider,
            dateTimeFormatter = dateTimeFormatter,
            isActivating = isActivating,
            isError = challengesErrorIds.contains(challenge.challengeId),
            tapAction = tapAction,
            buttonAction = buttonAction,
            prizeButtonAction = prizeButtonAction,
            onVisibilityChanged = onVisibilityChanged
        )
    }?.takeIf {
        // An empty result becomes null, so callers build no list or headline when every card was
        // dropped.
        it.isNotEmpty()
    }
}

internal fun WalletModelState.buildHorizontalChallengeList(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    tapAction: (challengeId: String) -> Unit,
    buttonAction: (challengeId: String) -> Unit,
    prizeButtonAction: (challengeId: String) -> Unit,
    viewAllAction: () -> Unit,
    onVisibilityChanged: (challengeId: String, visible: Boolean) -> Unit
): SwiftlyHorizontalListViewState.Challenges? {
    return when {
        // An unavailable wallet hides the challenge list entirely, whatever challenges are loaded.
        isWalletUnavailable -> {
            null
        }
        else -> {
            buildChallengeCards(
                stringProvider = stringProvider,
                dateTimeFormatter = dateTimeFormatter,
                tapAction = tapAction,
                buttonAction = buttonAction,
                prizeButtonAction = prizeButtonAction,
                onVisibilityChanged = onVisibilityChanged
            )?.let {
                SwiftlyHorizontalListViewState.Challenges(
                    headline = SwiftlyHeadlineViewState.ViewAll(
                        text = stringProvider.getString(StringResourceKey.wallet_challenges_row_title),
                        onClicked = { viewAllAction() }
                    ),
                    challenges = it
                )
            }
        }
    }
}

internal fun WalletModelState.buildVerticalChallengeList(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    tapAction: (challengeId: String) -> Unit,
    buttonAction: (challengeId: String) -> Unit,
    prizeButtonAction: (challengeId: String) -> Unit,
    viewAllAction: () -> Unit,
    onVisibilityChanged: (challengeId: String, visible: Boolean) -> Unit
): SwiftlyVerticalListViewState.ChallengesViewState? {
    return when {
        // Same rule as the horizontal list: an unavailable wallet gives null and nothing is shown.
        isWalletUnavailable -> {
            null
        }
        else -> {
            buildChallengeCards(
                stringProvider = stringProvider,
                dateTimeFormatter = dateTimeFormatter,
                tapAction = tapAction,
                buttonAction = buttonAction,
                prizeButtonAction = prizeButtonAction,
                onVisibilityChanged = onVisibilityChanged
            )?.let {
                SwiftlyVerticalListViewState.ChallengesViewState(
                    headline = SwiftlyHeadlineViewState.ViewAll(
                        text = stringProvider.getString(StringResourceKey.wallet_challenges_row_title),
                        onClicked = { viewAllAction() }
                    ),
                    challenges = it
                )
            }
        }
    }
}

// endregion Challenges List View State

// region Loyalty Card View State
internal fun WalletModelState.buildLoyaltyCard(
    stringProvider: StringProvider,
    swiftlyNumberFormatter: NetworkClient,
    swiftlyPhoneNumberFormatter: PhoneNumberFormatter,
    phoneMode: Boolean,
    onClippedCouponsClicked: () -> Unit,
    onAddedRewardsClicked: () -> Unit,
    onRedeemedRewardsClicked: () -> Unit,
    onBarcodeExpandClicked: () -> Unit
): LoyaltyCardViewState {
    // This label is passed as a format argument into the expiring-points and next-level messages,
    // as well as shown on its own.
    val rewardLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label)
    val walletInfo = walletInfo
    val clippedCount =
        walletInfo?.let { it.clippedCouponsCount + (it.clippedRebatesCount ?: 0) }
    // Values from loyaltyInfo take precedence. walletInfo is used only when the loyaltyInfo value,
    // or loyaltyInfo itself, is null.
    val addedRewardsCount = loyaltyInfo?.addedRewardsCount
        ?: walletInfo?.addedRewardsCount
    val points = loyaltyInfo?.points ?: walletInfo?.points
    val cashBack = loyaltyInfo?.cashBackAmount ?: walletInfo?.cashBackAmount
    val expiringPoints =
        loyaltyInfo?.expiringPoints ?: walletInfo?.expiringPoints
    val pointsToNextLevel = loyaltyInfo?.pointsNeededForNextLevel
        ?: walletInfo?.pointsNeededForNextLevel

    // A null count renders the count error placeholder instead of "0". Missing data is never shown
    // as a zero.
    fun formatCountOrError(value: Int?): String = value?.toString()
        ?: stringProvider.getString(StringResourceKey.loyalty_card_count_error_placeholder)

    // Top Section
    val topSection = when (cardConfig2.topConfig) {
        CardConfig.Top.AllElementsTop -> {
            TopSection.AllElements(
                accountNumber = accountNumber,
                clippedCouponsLabel = formatCountOrError(clippedCount),
                clippedCouponsCaption = stringProvider.getString(StringResourceKey.loyalty_card_clipped_coupons_caption),
                addedRewardsLabel = formatCountOrError(addedRewardsCount),
                addedRewardsCaption = stringProvider.getString(StringResourceKey.loyalty_card_added_rewards_caption),
                greeting = buildGreeting(accountNumber, stringProvider)
            )
        }
        CardConfig.Top.NoCouponsTop -> {
            TopSection.NoCoupons(
                accountNumber = accountNumber,
                addedRewardsLabel = formatCountOrError(addedRewardsCount),
                addedRewardsCaption = stringProvider.getString(StringResourceKey.loyalty_card_added_rewards_caption),
                greeting = buildGreeting(accountNumber, stringProvider)
            )
        }
        CardConfig.Top.NoRewardsTop -> {
            TopSection.NoRewards(
                accountNumber = accountNumber,
                clippedCouponsLabel = formatCountOrError(clippedCount),
                clippedCouponsCaption = stringProvider.getString(StringResourceKey.loyalty_card_clipped_coupons_caption),
                greeting = buildGreeting(accountNumber, stringProvider)
            )
        }
        CardConfig.Top.NoRewardsAndNoCouponsTop -> {
            TopSection.NoRewardsAndNoCoupons(
                accountNumber = accountNumber,
                greeting = buildGreeting(accountNumber, stringProvider)
            )
        }
    }

    // Middle Section
    val middleSection = when (cardConfig2.middleConfig) {
        CardConfig.Middle.AllElementsMiddle -> {
            MiddleSection.ExpiringProgressSection(
                pointsText = points?.toString().orEmpty().formatPoints(swiftlyNumberFormatter, stringProvider),
                rewardLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                dollarAmount = (cashBack ?: 0.0F),
                warningMessage = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_expiring_points,
                    expiringPoints?.toString().orEmpty(),
                    rewardLabel
                ),
                expiryDate = walletInfo?.rewardPointsExpiryDate.orEmpty(),
                nextLevelLabel = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_points_for_next_level,
                    pointsToNextLevel ?: 0,
                    rewardLabel
                )
            )
        }
        CardConfig.Middle.NoExpiryMiddle -> {
            MiddleSection.ProgressSection(
                pointsText = points?.toString().orEmpty().formatPoints(swiftlyNumberFormatter, stringProvider),
                rewardLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                dollarAmount = (cashBack ?: 0.0F),
                nextLevelLabel = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_points_for_next_level,
                    pointsToNextLevel ?: 0,
                    rewardLabel
                )
            )
        }
        CardConfig.Middle.NoneMiddle -> {
            MiddleSection.NoneSection
        }
        CardConfig.Middle.NoProgressBarMiddle -> {
            MiddleSection.ExpiringSection(
                pointsText = points?.toString().orEmpty().formatPoints(swiftlyNumberFormatter, stringProvider),
                rewardLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                warningMessage = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_expiring_points,
                    expiringPoints?.toString().orEmpty(),
                    rewardLabel
                ),
                expiryDate = walletInfo?.rewardPointsExpiryDate.orEmpty()
            )
        }
    }

    // Bottom Section
    val loyaltyId = displayBarcode
    val bottomSection = when (val bottomConfig = cardConfig2.bottomConfig) {
        is CardConfig.Bottom.BannerBottom -> {
            BottomSection.BannerSection(
                barcodeText = barcodeText,
                banner = if ((points ?: 0) < bottomConfig.pointsThreshold) {
                    BottomSection.BannerSection.ThresholdState.UpToThreshold
                } else {
                    BottomSection.BannerSection.ThresholdState.OverThreshold
                }
            )
        }
        is CardConfig.Bottom.BarcodeBottom -> {
            val loyaltyIdSymbology = walletConfig2.loyaltyIdSymbology
            // Both spellings of each symbology are listed. A value added to LoyaltyIdSymbology
            // must be handled here, in the format mapping and in the expandable check.
            val displayValue = when (loyaltyIdSymbology) {
                LoyaltyIdSymbology.UPCA,
                LoyaltyIdSymbology.Upca -> {
                    // UPC-A values pass through normalizePhoneNumber and then normalizeUpca. A
                    // null result shows the no-barcode text instead of a value. isExpandable
                    // repeats the same check, so the two must change together.
                    UpcValidator.normalizeUpca(UpcValidator.normalizePhoneNumber(barcodeText))
                        ?: stringProvider.getString(StringResourceKey.loyalty_card_no_barcode)
                }
                LoyaltyIdSymbology.Pdf417,
                LoyaltyIdSymbology.PDF_417,
                LoyaltyIdSymbology.Code128,
                LoyaltyIdSymbology.CODE_128,
                LoyaltyIdSymbology.Code39 -> {
                    barcodeText.ifEmpty { stringProvider.getString(StringResourceKey.loyalty_card_no_barcode) }
                }
            }
            BottomSection.BarcodeSection(
                barcodeText = displayValue,
                barcodeFormat = when (loyaltyIdSymbology) {
                    // Each spelling maps to its own barcode format. Code39 has only one spelling
                    // here.
                    LoyaltyIdSymbology.Code39 -> BarcodeFormat.CODE_39
                    LoyaltyIdSymbology.Code128 -> BarcodeFormat.CODE_128
                    LoyaltyIdSymbology.CODE_128 -> BarcodeFormat.CODE_128
                    LoyaltyIdSymbology.Pdf417 -> BarcodeFormat.PDF_417
                    LoyaltyIdSymbology.PDF_417 -> BarcodeFormat.PDF_417
                    LoyaltyIdSymbology.Upca -> BarcodeFormat.UPC_A
                    LoyaltyIdSymbology.UPCA -> BarcodeFormat.UPC_A
                },
                isExpandable = when (loyaltyIdSymbology) {
                    LoyaltyIdSymbology.UPCA,
                    LoyaltyIdSymbology.Upca -> {
                        // This must match the display check above. The barcode can be expanded
                        // only when the same normalisation gives a non-null UPC-A value.
                        UpcValidator.normalizeUpca(UpcValidator.normalizePhoneNumber(barcodeText)) != null
                    }
                    else -> {
                        // For PDF417, Code 128 and Code 39, any non-empty barcodeText can be
                        // expanded. Empty text shows the no-barcode placeholder and cannot be
                        // expanded.
                        barcodeText.isNotEmpty()
                    }
                },
                onExpand = onBarcodeExpandClicked
            )
        }
        is CardConfig.Bottom.DynamicBannerBottom -> {
            // The dynamic banner gets displayBarcode and the wallet's banner texts.
            // buildThresholdBanner supplies default texts when those are null or empty.
            buildThresholdBanner(
                loyaltyId = displayBarcode,
                stringProvider = stringProvider,
                points = points,
                title = walletInfo?.bannerTitle,
                subtitle = walletInfo?.bannerSubtitle,
                config = bottomConfig
            )
        }
        is CardConfig.Bottom.IdBottom -> {
            BottomSection.PlainSection(
                text = if (phoneMode) {
                    // In phone mode the loyalty id is always passed to the phone formatter. The
                    // no-loyalty-id fallback applies only outside phone mode.
                    swiftlyPhoneNumberFormatter.format(loyaltyId)
                } else {
                    // An empty loyalty id shows the no-loyalty-id text instead of a blank line.
                    loyaltyId.ifEmpty {
                        stringProvider.getString(StringResourceKey.loyalty_card_no_loyalty_id)
                    }
                }
            )
        }
    }

    // Background
    val background = when (cardConfig2.backgroundConfig) {
        // The image background config is shown as the plastic surface card background.
        CardConfig.Background.DefaultCardBackground -> CardBackground.DefaultCardBackground
        CardConfig.Background.ImageBackground -> CardBackground.PlasticSurfaceBackground
    }

    return LoyaltyCardViewState(
        topSection = topSection,
        middleSection = middleSection,
        bottomSection = bottomSection,
        background = background,
        onClippedCouponsClicked = onClippedCouponsClicked,
        onAddedRewardsClicked = onAddedRewardsClicked,
        onRedeemedRewardsClicked = onRedeemedRewardsClicked,
        onBarcodeExpand = onBarcodeExpandClicked
    )
}

private fun buildThresholdBanner(
    loyaltyId: String,
    stringProvider: StringProvider,
    points: Int?,
    title: String?,
    subtitle: String?,
    config: CardConfig.Bottom.DynamicBannerBottom
): BottomSection.DynamicBannerSection {
    // Points go through a string and back, so null points count as 0 rewards and yield the
    // below-threshold texts.
    val pointsText = points?.toString().orEmpty()
    // Number of full reward steps covered by the current points
    val rewardCount = (pointsText.toIntOrNull() ?: 0) / config.pointsPerReward
    // A non-empty title from walletInfo always wins. Only a null or empty title falls back to the
    // below or above threshold text, chosen by whether rewardCount is 0.
    val bannerTitle = if (title.isNullOrEmpty()) {
        if (rewardCount == 0) {
            stringProvider.getString(StringResourceKey.loyalty_card_banner_title_below_threshold)
        } else {
            stringProvider.getString(StringResourceKey.loyalty_card_banner_title_above_threshold)
        }
    } else {
        title
    }
    val bannerSubtitle = if (subtitle.isNullOrEmpty()) {
        if (rewardCount == 0) {
            stringProvider.getString(StringResourceKey.loyalty_card_banner_subtitle_below_threshold)
        } else {
            // The above-threshold subtitle is formatted with the reward count. For example, 1250
            // points at 500 points per reward shows 2, because integer division drops the
            // remainder.
            stringProvider.getFormattedString(StringResourceKey.loyalty_card_banner_subtitle_above_threshold, rewardCount)
        }
    } else {
        subtitle
    }
    return BottomSection.DynamicBannerSection(loyaltyId, bannerTitle, bannerSubtitle)
}

// endregion Loyalty Card View State

// region Coupon Cards View State
internal fun Coupon2.buildCouponCardContent(
    stringProvider: StringProvider,
    style: CouponCardStyle,
    isClipping: Boolean,
    isFailed: Boolean,
    tapAction: (couponId: String) -> Unit,
    buttonAction: (couponId: String) -> Unit,
    onVisibilityChanged: (couponId: String, visible: Boolean) -> Unit
): SwiftlyVCouponCardViewState.Content {
    // The coupon id is passed in the tracker's challengeId slot, so visibility events report
    // coupon ids.
    val visibilityTracker = SwiftlyVisibilityTrackerViewState(
        challengeId = id,
        onVisibilityChanged = onVisibilityChanged
    )
    // Clipping takes priority over failure, and both take priority over the coupon's stored state.
    return when {
        isClipping -> SwiftlyVCouponCardViewState.Content.Clipping(
            couponId = id,
            style = style,
            flag = tag?.buildCouponFlag(stringProvider),
            image = SwiftlyImageSource.Remote(url = thumbnail),
            brand = brand,
            displayValue = displayValue,
            shortDescription = summary,
            expiryText = buildExpiryText(stringProvider),
            reward = "",
            onClicked = tapAction,
            onButtonClicked = buttonAction,
            visibilityTracker = visibilityTracker
        )
        isFailed -> SwiftlyVCouponCardViewState.Content.Failed(
            couponId = id,
            style = style,
            flag = tag?.buildCouponFlag(stringProvider),
            image = SwiftlyImageSource.Remote(url = thumbnail),
            brand = brand,
            displayValue = displayValue,
            shortDescription = summary,
            expiryText = buildExpiryText(stringProvider),
            button = stringProvider.getString(StringResourceKey.coupon_cta_failed),
            onClicked = tapAction,
            onButtonClicked = buttonAction,
            visibilityTracker = visibilityTracker
        )
        else -> when (state) {
            CouponState2.UNCLAIMED -> SwiftlyVCouponCardViewState.Content.Available(
                couponId = id,
                style = style,
                flag = tag?.buildCouponFlag(stringProvider),
                image = SwiftlyImageSource.Remote(url = thumbnail),
                brand = brand,
                displayValue = displayValue,
                shortDescription = summary,
                expiryText = buildExpiryText(stringProvider),
                button = stringProvider.getString(StringResourceKey.coupon_cta_available),
                onClicked = tapAction,
                onButtonClicked = buttonAction,
                visibilityTracker = visibilityTracker
            )
            CouponState2.CLAIMED -> SwiftlyVCouponCardViewState.Content.Clipped(
                couponId = id,
                style = style,
                flag = tag?.buildCouponFlag(stringProvider),
                image = SwiftlyImageSource.Remote(url = thumbnail),
                brand = brand,
                displayValue = displayValue,
                shortDescription = summary,
                expiryText = buildExpiryText(stringProvider),
                button = stringProvider.getString(StringResourceKey.coupon_cta_clipped),
                onClicked = tapAction,
                onButtonClicked = buttonAction,
                visibilityTracker = visibilityTracker
            )
            CouponState2.REDEEMED -> SwiftlyVCouponCardViewState.Content.Redeemed(
                couponId = id,
                style = style,
                flag = tag?.buildCouponFlag(stringProvider),
                image = SwiftlyImageSource.Remote(url = thumbnail),
                brand = brand,
                displayValue = displayValue,
                shortDescription = summary,
                expiryText = buildExpiryText(stringProvider),
                button = stringProvider.getString(StringResourceKey.coupon_cta_redeemed),
                onClicked = tapAction,
                onButtonClicked = buttonAction,
                visibilityTracker = visibilityTracker
            )
            CouponState2.EXPIRED -> SwiftlyVCouponCardViewState.Content.Expired(
                couponId = id,
                style = style,
                flag = tag?.buildCouponFlag(stringProvider),
                image = SwiftlyImageSource.Remote(url = thumbnail),
                brand = brand,
                displayValue = displayValue,
                shortDescription = summary,
                expiryText = buildExpiryText(stringProvider),
                button = stringProvider.getString(StringResourceKey.coupon_cta_expired),
                onClicked = tapAction,
                onButtonClicked = buttonAction,
                visibilityTracker = visibilityTracker
            )
        }
    }
}

private fun Coupon2.buildExpiryText(stringProvider: StringProvider): String {
    // A display override replaces the formatted expiry text entirely when present.
    return expirationDateDisplayOverride ?: stringProvider.getFormattedString(
        StringResourceKey.coupon_core_expiry_prefix,
        expirationDate
    )
}
// endregion Coupon Cards View State

private fun StatefulClippableOffer.buildExpiryLabel(
    stringProvider: StringProvider,
    expiryPrefix: StringResourceKey
): String = when (this) {
    is StatefulClippableOffer.Coupon2 -> expirationDateDisplayOverride ?: stringProvider.getFormattedString(
        expiryPrefix,
        expirationDate
    )
    is StatefulClippableOffer.CpgOffer,
    is StatefulClippableOffer.Rebate -> stringProvider.getFormattedString(
        expiryPrefix,
        expirationDate
    )
}

internal fun CouponsConfiguration.toDetailsCouponStyle(): SwiftlyCouponCoreStyle {
    // This is the same ticket mapping as the list style, applied to the details coupon style.
    return when (detailsCouponCardStyle) {
        TicketOption.None -> SwiftlyCouponCoreStyle.BUTTON
        TicketOption.Ticket -> SwiftlyCouponCoreStyle.TICKET
    }
}
