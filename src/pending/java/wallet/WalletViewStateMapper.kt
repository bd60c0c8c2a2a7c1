/*
 * Turns coupon, challenge, rebate and API error data into Swiftly component view states, and
 * fetches every visible string through StringProvider. Coupon2.toStatefulOffer and
 * Rebate.toClippableOffer convert records into a StatefulClippableOffer, which buildCouponCore,
 * buildClipButton and buildCategoryButton then read to build the details screen. An offer carries
 * two states: state (CouponState2) picks the core card variant, while uiState (CouponUiState) also
 * covers in-flight and failed clips and drives the clip button. The list-card builders check
 * caller flags such as isActivating, isClipping and isFailed before the stored status. No state is
 * kept between calls.
 */
package wallet

import app.api.ApiError
import app.badges.BadgeType
import app.challenge2.ChallengeViewStates
import app.config.TicketOption
import app.core.NetworkClient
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


// region Coupon View State
internal fun CouponTag.buildCouponFlag(stringProvider: StringProvider): SwiftlyFlagViewState = when (this) {
    // Every coupon tag maps to a flag laid out for ProductCard. A new CouponTag must be added here
    // to compile.
    CouponTag.NEW -> SwiftlyFlagViewState(
        flag = stringProvider.getString(StringResourceKey.coupon_flag_new),
        flagType = FlagType.CouponNew,
        productLayout = ProductLayout.ProductCard
    )
    // buildCouponFlag feeds the list cards built by buildCouponCardContent. buildCouponTagFlag
    // below maps every tag to the same flag for buildCouponCore, so a change to one mapping is not
    // picked up by the other.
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
        // The button is built Inactive, and unlike the Error and NonActivated variants no
        // onButtonClicked is passed, so buttonAction is not wired while activation is in progress.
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
        // Error shows an active alert button with the activation-error label and wires
        // buttonAction to it. NonActivated wires the same callback, so one handler serves both the
        // first activation and the repeated attempt.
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
            // The prize is copied into a local val that the compiler can smart cast. Inside the
            // REWARD and POINTS branches, prize is treated as non-null and read without a safe
            // call.
            val prize = challengePrize

            // This when is the value of the else branch and has no else of its own, so it must
            // list every ChallengeStatus. A new status will not compile until it gets a branch
            // here.
            when (status) {
                // Available maps to the NonActivated card. It gets an active alert button with the
                // activate label, wired to buttonAction. Disabled shows the same label, but
                // inactive.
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
                        // This branch builds the same Success type with the same subtitle date
                        // logic as REWARD. It names text, subtitleText, ctaText and onClicked, and
                        // does not pass the challengeId that the REWARD branch passes first.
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
                    // Complete has no button of its own. When a prize message exists, it carries
                    // its own call to action wired to prizeButtonAction, not to buttonAction.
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
                // Active is the only variant that always shows progressViewState, with no prize
                // message to replace it.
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
                // Expired shows a Failed-state button with the coupon expired label. No
                // onButtonClicked is passed, so buttonAction is not wired here.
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
                // Disabled reuses the activate label of the Available card but builds the button
                // Inactive and passes no onButtonClicked, so buttonAction is not wired.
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
            // Reuses the coupon featured string key and FlagType, so coupon and challenge cards
            // show the same featured text.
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
    // Read by buildCouponCore through offer.tag. For rebates and CPG offers that tag comes from
    // the OfferDecorator mapping in toClippableOffer, where a missing decorator gives no tag.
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

/**
 * Builds a tall secondary button that is always Active, whatever the offer's state and even for a
 * null offer. No onClicked is passed, unlike buildClipButton.
 */
internal fun buildCategoryButton(
    offer: StatefulClippableOffer?,
    stringProvider: StringProvider
): SwiftlyButtonViewState {
    // Only the first category is used. Its plain name is put into the button text.
    val categoryName = offer?.categories?.firstOrNull()?.name
    // When the name is null, for example with no offer or no categories, the generic
    // category text is used.
    val buttonText = when {
        // For example, an offer whose first category is named Dairy gives the formatted category
        // text with Dairy as its argument. Any later categories are ignored.
        categoryName != null -> {
            stringProvider.getFormattedString(StringResourceKey.coupon_details_category_button_text, categoryName)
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

/**
 * Works in two steps. A when on offer.uiState picks the state, icon, icon position and text into a
 * CouponClipButtonState. A second check on the same uiState then decides whether the icon is shown
 * at all. handleClipClickEvent is attached in every state, including Loading, Inactive and Failed.
 */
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
        // A successful clip switches the icon from Clip to Check and the state to Success.
        CouponUiState.CLAIMED -> {
            CouponClipButtonState(
                buttonState = ButtonState.Success,
                buttonIcon = SemanticIcon.Check,
                buttonIconOrientation = ButtonIconPosition.Leading,
                buttonText = stringProvider.getString(StringResourceKey.coupon_details_clip_button_clipped_text)
            )
        }
        // Redeemed and expired both become Inactive with no icon position. Only their text key
        // differs.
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
        // A plain claim error shows a Failed button with the Error icon. Only the auth variant of
        // a claim error is treated as unclaimed above.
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
            // uiState is read again here rather than taken from clipButton, so this check and the
            // mapping above must agree. A new state that should hide its icon needs a change in
            // both places.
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

/**
 * Headline and flag are computed before the state switch because every content variant shares
 * them. The switch then reads offer.state (CouponState2), not uiState, so a clip in flight or a
 * failed clip leaves this card as it was and only the clip button changes.
 */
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
            // With a null offer or an offer without a tag, the safe calls give null, just as when
            // showTag is false.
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
        // UNCLAIMED and CLAIMED share the Available variant. The clip status shows on the clip
        // button, and here it only decides which redemption count a rebate shows.
        CouponState2.UNCLAIMED,
        CouponState2.CLAIMED -> {
            // showLogoFill is true only when offer.image is an empty string. The Remote image
            // source is still built with that same url.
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
                        // offer is smart-cast to Rebate here, which gives access to its redemption
                        // counts. For example, with maximumRedemptions 5 and availableRedemptions
                        // 2, an UNCLAIMED rebate passes 5 to rebate_available_redemptions and a
                        // CLAIMED one passes 2.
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
                        // Coupons and CPG offers get no redemption line.
                        null
                    },
                style = style
            )
        }
        // Expired uses the expired-state expiry prefix and, unlike Available, has no
        // availableRedemptions, even for rebates.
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
    // Only ApiError.NoConnectionError gets its own icon and title. Any other error, and a null
    // error, get the generic error icon and the refresh text. The tint is the fail color in both
    // cases.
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
            // This is private and called only by toClippableOffer, which always passes a non-null
            // string, so the null case is never reached from there.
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
                // Each stored state maps to the uiState of the same name. The transient CLAIMING,
                // CLAIM_ERROR and CLAIM_ERROR_AUTH values are never produced here.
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
    // id is used as offerId and again as clippingId in both branches below.
    val offerId = id
    val image = imageDetailsUrl
    val thumbnail = imageThumbnailUrl
    // state and uiState are both derived from the same LineMode and must be kept in step. Clipped
    // is CLAIMED in one and CLAIMED in the other.
    val state = when (this.state) {
        // LineMode has no expired value, so an offer built here never reaches the EXPIRED branches
        // of buildCouponCore or buildClipButton.
        LineMode.Available -> CouponState2.UNCLAIMED
        LineMode.Clipped -> CouponState2.CLAIMED
        LineMode.Redeemed -> CouponState2.REDEEMED
    }
    // A missing decorator gives a null tag, so buildCouponCore shows no flag for this offer even
    // when showTag is set.
    val offerTag = when (tag) {
        OfferDecorator.New -> CouponTag.NEW
        OfferDecorator.Featured -> CouponTag.FEATURED
        OfferDecorator.ExpiringSoon -> CouponTag.EXPIRING
        null -> null
    }
    // These locals shadow the Rebate properties of the same names, and each holds the property's
    // value.
    val brand = brand
    // displayValue fills both displayTitle and formattedValue below. Coupon2.toStatefulOffer fills
    // those two from different fields.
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
        // Both branches pass redeemedDate as null. For a null redeemedDate, buildCouponCore's
        // Redeemed card falls back to an empty label through orEmpty.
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
            redeemedDate = null,
            termsAndConditions = termsAndConditions,
            formattedValue = value,
            clippingId = id
        )
    } else {
        // redemptionsRemaining becomes availableRedemptions, the count that buildCouponCore shows
        // once the rebate is clipped. maximumRedemptions is shown before it is clipped.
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
            redeemedDate = null,
            termsAndConditions = termsAndConditions,
            formattedValue = value,
            clippingId = id,
            availableRedemptions = redemptionsRemaining,
            maximumRedemptions = maximumRedemptions
        )
    }
}
// endregion Rebates DTO Mapper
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
        // Every branch builds the same coupon fields and differs only in the variant and the
        // button label. Cards use the thumbnail url, while buildCouponCore uses offer.image. While
        // clipping, the card passes an empty reward and no button label.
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
        // Failed shows the failed label and keeps the same buttonAction that the Available card
        // wires, so the caller decides what a tap on it does.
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
            // The stored state is used only when neither isClipping nor isFailed is set. Each
            // state picks its own call-to-action key.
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
            // Redeemed and Expired cards still receive onButtonClicked, like every other variant
            // built here.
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

/**
 * expirationDate is passed to the prefix string as it is, unlike toClippableOffer, which formats
 * the rebate date first. buildExpiryLabel applies the same override rule to Coupon2 offers on the
 * details card.
 */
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
        // None gives the button style and Ticket the ticket style. There is no else branch, so a
        // new TicketOption will not compile until it is mapped here.
        TicketOption.None -> SwiftlyCouponCoreStyle.BUTTON
        TicketOption.Ticket -> SwiftlyCouponCoreStyle.TICKET
    }
}
