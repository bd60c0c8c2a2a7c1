/*
 * Turns wallet configuration and the wallet model state into the view states the wallet screen
 * draws: the signed-out explainer screen, the loyalty card, the challenge carousels, the cashback
 * row, the bottom menu rows and the coupon card style. Every builder reads its inputs, looks up
 * display text through a StringProvider and returns new view-state objects without keeping any
 * state of its own. Callbacks passed in by the caller are stored in the view states, and taps on
 * bottom menu rows become WalletEvent2 values sent through WalletActionHandler.onEvent.
 * ViewStateMapper at the end exposes the same builders as plain functions that take the state or
 * config as a parameter.
 */
package wallet

import com.caltano.platform.resources.images.SemanticImage as BadgeType
import app.config.TicketOption
import app.core.NumberFormatter
import app.loyalty.BarcodeFormat
import app.loyalty.BottomSection
import app.loyalty.CardBackground
import app.loyalty.SwiftlyLoyaltyCardViewState as LoyaltyCardViewState
import app.loyalty.MiddleSection
import app.loyalty.TopSection
import app.loyalty.SwiftlyWalletMenuViewState as WalletMenuViewState
import rebate.LineMode
import rebate.OfferDecorator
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
import com.caltano.platform.ui.componentCore.SwiftlyButtonHeight as ButtonSize
import com.caltano.platform.ui.componentCore.SwiftlyButtonState as ButtonState
import com.caltano.platform.ui.componentCore.SwiftlyButtonStyle as ButtonStyle
import com.caltano.platform.ui.componentCore.CouponCardStyle
import com.caltano.platform.ui.componentCore.FlagType
import com.caltano.platform.ui.componentCore.ImageBackground
import com.caltano.platform.ui.componentCore.LineStyle
import com.caltano.platform.ui.componentCore.ProductLayout
import com.caltano.platform.ui.componentCore.SwiftlyDividerOrientation as ScrollDirection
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
    // Only counts up to the limit have icons and string keys below, so a larger count fails fast
    // here. A count of zero or below passes this check and yields an empty narrative list.
    if (narrativeCount > AVAILABLE_WALLET_SHORTCUTS_LIMIT) {
        throw UnsupportedOperationException(
            "The max supported wallet explainer narratives is $AVAILABLE_WALLET_SHORTCUTS_LIMIT"
        )
    }

    // All fifteen title and description pairs are looked up on every call, whatever narrativeCount
    // is. Only the first narrativeCount pairs reach the view state.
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

    // The when has no else branch, so it must cover every button option. Only ScreenSignInOnly
    // leaves out the sign-up button.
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
                    height = ButtonSize.Tall
                )
        }

    // The sign-in button is Primary only when it is the sole button (ScreenSignInOnly). With
    // ScreenSignUpAndSignIn it drops to Secondary so that sign-up stays the main action.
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
                    height = ButtonSize.Tall
                )
        }

    // Each check is a lower bound on the count, so the list always holds narratives 1 through
    // narrativeCount in order with no gaps. For example, a count of 3 adds narratives 1, 2 and 3
    // and skips the other twelve blocks.
    val explainerNarratives =
        buildList {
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

    // The banner image and the narrative list are fixed for this screen. A dashed vertical divider
    // is set for the narrative list, and a button left null here is one that the button option
    // excluded.
    return WalletViewState.Showing(
        bannerViewState =
            SwiftlyFullWidthImageViewState(
                imageSource = SwiftlyImageSource.Semantic(BadgeType.WalletAnonymousBanner),
                background = ImageBackground.Clear
            ),
        narrativeListViewState =
            SwiftlyNarrativeListViewState(
                narratives = explainerNarratives,
                dividerViewState =
                    SwiftlyDividerViewState(
                        orientation = ScrollDirection.Vertical,
                        thickness = StrokeWeight.Standard,
                        strokeStyle = LineStyle.Dash
                    )
            ),
        signUpButton = signUpButton,
        signInButton = signInButton
    )
}

/** A narrative of the anonymous wallet, as this mapper builds them. */
private fun SwiftlyNarrativeViewState(icon: SwiftlyImageSource, title: String, description: String) =
    SwiftlyNarrativeViewState(imageSource = icon, title = title, description = description)

// endregion WalletAnonymous View State

// region Dashboard View State
internal fun String.formatPoints(
    swiftlyNumberFormatter: NumberFormatter,
    swiftlyStringProvider: StringProvider
): String {
    // Keeps only the digit characters before parsing. For example, "1,250" becomes 1250 and goes
    // to the number formatter, and "-40" becomes 40. An empty string, a string with no digits, or
    // a digit run beyond the Int range parses to null, which shows the empty-points text instead.
    val sanitized = this.filter { it.isDigit() }.toIntOrNull()
    return if (sanitized != null) {
        swiftlyNumberFormatter.format(sanitized)
    } else {
        swiftlyStringProvider.getString(StringResourceKey.loyalty_card_points_empty)
    }
}

/**
 * Only an empty name takes the no-name branch. A name made only of spaces is not empty, so it is
 * passed into the formatted greeting as is.
 */
private fun buildGreeting(
    username: String,
    stringProvider: StringProvider
): String {
    // An empty name falls back to the greeting without a name. Callers here pass the shopper's
    // given name.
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

// region Category DTO Mapper
internal fun CouponCategory.toCategoryModel(): TabItem? {
    // Categories without an id cannot become tabs, so they map to null and the caller has to drop
    // them. A missing name becomes an empty tab label rather than excluding the tab.
    val id = this.id ?: return null
    return TabItem(id, name.orEmpty())
}
// endregion Category DTO Mapper

// region BottomNavigation View State
internal fun List<WalletBottomNavigationEntry>.buildBottomNavigationRows(
    stringProvider: StringProvider,
    pointsHistoryAvailable: Boolean,
    viewModel: WalletActionHandler
): WalletMenuViewState {
    // Each entry maps to one row or to null, and filterNotNull removes the nulls, so the menu can
    // be shorter than the input. hasDivider comes from the entry's index in the input list: every
    // entry except the last gets a divider. For example, with three entries, indexes 0 and 1 get
    // one and index 2 does not.
    return WalletMenuViewState(
        menuItems = mapIndexed { index, entry ->
            val hasDivider = size > 1 && index != lastIndex

            when (entry) {
                is WalletBottomNavigationEntry.InternalAppNavigation -> when (entry.navigationEntry) {
                    // Each internal destination appears under two enum spellings, and both
                    // spellings build the same row and send the same event. Any new spelling must
                    // be added here, because the when is an expression and must be exhaustive.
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
                    // The row is always built, but it is kept only when points history is
                    // available. Otherwise null is returned and filterNotNull drops it.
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
                is WalletBottomNavigationEntry.ExternalUrl -> {
                    // The titles and icons are parallel lists of five that share the entry's
                    // index. These five strings are looked up again for every external-URL entry
                    // in the list.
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
                    // The index has to hit both lists. For example, index 2 gives
                    // WalletBottomExternalUrl3 with the third title. An index of 5 or more, or a
                    // negative one, makes getOrNull return null, so no row is built and the entry
                    // disappears from the menu.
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

/**
 * Each row click handler sends exactly one fixed event through the handler's onEvent. The view
 * model decides what the event does.
 */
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
 * Unlike the extensions above, this handler receives the action handler as a parameter. It sends
 * the row's resolved title together with the configured URL, so the event carries the text the
 * shopper saw.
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
    // Maps the configured list ticket option to a card style: None gives BUTTON and Ticket gives
    // TICKET. There is no else branch, so a new option must be mapped here.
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
    // An unavailable wallet hides any cashback data, even if walletInfo still holds some. In that
    // case, and when walletInfo or its cashBack is null, the row below becomes a skeleton.
    val cashback = if (isWalletUnavailable) {
        null
    } else {
        walletInfo?.cashBack
    }
    return when (cashback) {
        null -> {
            // The skeleton is a placeholder row rather than an absent one, so the row always takes
            // its slot in the layout.
            SwiftlyRowViewState.Skeleton(showDivider = false)
        }
        else -> {
            // The subtitle appears only when the expiring-soon amount in cents is above zero and
            // its display text is not empty. The display text is placed into the subtitle
            // template. A zero cents value hides the subtitle even if display text exists.
            SwiftlyRowViewState.WithArrowTextAndSubtitle(
                icon = SemanticIcon.Wallet,
                labelText = viewModelDependencies.stringProvider.getString(StringResourceKey.wallet_cash_back_row_title),
                subtitleText = cashback.expiringSoonDisplay
                    ?.takeIf { cashback.expiringSoonInCents > 0 && it.isNotEmpty() }
                    ?.let {
                        viewModelDependencies.stringProvider.getFormattedString(
                            StringResourceKey.wallet_cash_back_row_subtitle,
                            it
                        )
                    },
                trailingText =
                    cashback.cashbackDisplay?.takeIf {
                        // The trailing amount follows the same rule, applied to the total
                        // cashback. When cashbackInCents is zero or negative, or the display text
                        // is empty, the row has no trailing text.
                        cashback.cashbackInCents > 0 && it.isNotEmpty()
                    },
                showDivider = false,
                tapAction = onCashbackClicked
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
    // Returns null when challenges is null. Each challenge that buildChallengeCard turns into a
    // card is kept in the original order, and a challenge for which it returns null is skipped.
    return challenges?.mapNotNull { challenge ->
        val isActivating = challengesActivatingIds.contains(challenge.challengeId)
        // A status stored in challengesStateById for this id replaces the challenge's own status
        // before the card is built, so the card shows the status recorded in the model state. The
        // activating and error flags come from membership of the id in the two id sets.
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
        // An empty card list becomes null, so callers treat "no challenges" and "no cards built"
        // the same way and show no challenge section.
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
    // Gives null when the wallet is unavailable or when no cards were built. Otherwise it wraps
    // the cards in a carousel with a View All headline that calls viewAllAction.
    return when {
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
                // No ad placement is set on this carousel.
                SwiftlyHorizontalListViewState.Challenges(
                    adPlacementViewState = null,
                    headlineViewState = SwiftlyHeadlineViewState.ViewAll(
                        text = stringProvider.getString(StringResourceKey.wallet_challenges_row_title),
                        onClicked = { viewAllAction() }
                    ),
                    challengeCardViewStates = it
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
): SwiftlyVerticalListViewState.Challenges? {
    // Follows the same null rules as the horizontal builder, but returns the vertical list type,
    // which has no ad placement field.
    return when {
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
                SwiftlyVerticalListViewState.Challenges(
                    headlineViewState = SwiftlyHeadlineViewState.ViewAll(
                        text = stringProvider.getString(StringResourceKey.wallet_challenges_row_title),
                        onClicked = { viewAllAction() }
                    ),
                    challengeCardViewStates = it
                )
            }
        }
    }
}

// endregion Challenges List View State

// region Loyalty Card View State
internal fun WalletModelState.buildLoyaltyCard(
    stringProvider: StringProvider,
    swiftlyNumberFormatter: NumberFormatter,
    swiftlyPhoneNumberFormatter: PhoneNumberFormatter,
    phoneMode: Boolean,
    onClippedCouponsClicked: () -> Unit,
    onAddedRewardsClicked: () -> Unit,
    onRedeemedRewardsClicked: () -> Unit,
    onBarcodeExpandClicked: () -> Unit
): LoyaltyCardViewState {
    // The points label is looked up once and used as the unit word in the expiring-points and
    // next-level texts below.
    val rewardLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label)
    val walletInfo = walletInfo
    // Clipped coupons and clipped rebates are counted together, and a missing rebates count counts
    // as zero. For example, 4 coupons with null rebates gives 4, and 4 with 2 gives 6. A null
    // walletInfo gives null, which shows the error placeholder.
    val clippedCount =
        walletInfo?.let { it.clippedCouponsCount + (it.clippedRebatesCount ?: 0) }
    val addedRewardsCount = walletInfo?.addedRewardsCount
    // Values from loyaltyInfo take precedence. walletInfo is used only when loyaltyInfo is null or
    // lacks that particular value, and each of the four values below is chosen on its own.
    val points = loyaltyInfo?.endingBalance ?: walletInfo?.points
    // Despite its name, this value holds the points progress that drives the progress bar. When
    // both sources lack it, the progress falls back to 0.
    val cashBack = loyaltyInfo?.pointsProgress ?: walletInfo?.pointsProgress
    val expiringPoints =
        loyaltyInfo?.expiringPoints ?: walletInfo?.expiringPoints
    val pointsToNextLevel = loyaltyInfo?.pointsNeededForNextReward
        ?: walletInfo?.pointsNeededForNextLevel

    // A null count shows the error placeholder text instead of a number, so a missing count never
    // appears as "0".
    fun formatCountOrError(value: Int?): String = value?.toString()
        ?: stringProvider.getString(StringResourceKey.loyalty_card_count_error_placeholder)

    // Top Section
    val givenName = shopperAccountWithAuth.shopperAccountValue?.attributes?.givenName ?: ""
    // The configured top layout decides which counts the card shows. Every variant shows the
    // account number and a greeting built from the given name, which is empty when no shopper
    // attributes are present.
    val topSection = when (cardConfig2.topConfig) {
        CardConfig.Top.AllElementsTop -> {
            TopSection.AllElements(
                accountNumber = accountNumber,
                clippedCouponsLabel = formatCountOrError(clippedCount),
                clippedCouponsCaption = stringProvider.getString(StringResourceKey.loyalty_card_clipped_coupons_caption),
                addedRewardsLabel = formatCountOrError(addedRewardsCount),
                addedRewardsCaption = stringProvider.getString(StringResourceKey.loyalty_card_added_rewards_caption),
                greeting = buildGreeting(givenName, stringProvider)
            )
        }
        CardConfig.Top.NoCouponsTop -> {
            TopSection.NoCoupons(
                accountNumber = accountNumber,
                addedRewardsLabel = formatCountOrError(addedRewardsCount),
                addedRewardsCaption = stringProvider.getString(StringResourceKey.loyalty_card_added_rewards_caption),
                greeting = buildGreeting(givenName, stringProvider)
            )
        }
        CardConfig.Top.NoRewardsTop -> {
            TopSection.NoRewards(
                accountNumber = accountNumber,
                clippedCouponsLabel = formatCountOrError(clippedCount),
                clippedCouponsCaption = stringProvider.getString(StringResourceKey.loyalty_card_clipped_coupons_caption),
                greeting = buildGreeting(givenName, stringProvider)
            )
        }
        CardConfig.Top.NoRewardsAndNoCouponsTop -> {
            TopSection.NoRewardsAndNoCoupons(
                accountNumber = accountNumber,
                greeting = buildGreeting(givenName, stringProvider)
            )
        }
    }

    // Middle Section
    val middleSection = when (cardConfig2.middleConfig) {
        // Points go through formatPoints, so null points become an empty string and show the
        // empty-points text. Missing expiring points are placed into the template as an empty
        // string, and missing points to the next level become 0.
        CardConfig.Middle.AllElementsMiddle -> {
            MiddleSection.AllElements(
                rewardPoints = points?.toString().orEmpty().formatPoints(swiftlyNumberFormatter, stringProvider),
                pointsLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                progress = (cashBack ?: 0.0F),
                expiringRewardPointsText = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_expiring_points,
                    expiringPoints?.toString().orEmpty(),
                    rewardLabel
                ),
                expiringRewardPointsExpiryDate = walletInfo?.rewardPointsExpiryDate.orEmpty(),
                pointsToNextReward = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_points_for_next_level,
                    pointsToNextLevel ?: 0,
                    rewardLabel
                )
            )
        }
        // Same as the full layout, but without the expiring-points text and its date.
        CardConfig.Middle.NoExpiryMiddle -> {
            MiddleSection.NoExpiry(
                rewardPoints = points?.toString().orEmpty().formatPoints(swiftlyNumberFormatter, stringProvider),
                pointsLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                progress = (cashBack ?: 0.0F),
                pointsToNextReward = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_points_for_next_level,
                    pointsToNextLevel ?: 0,
                    rewardLabel
                )
            )
        }
        // With this layout the card has no points area at all.
        CardConfig.Middle.NoneMiddle -> {
            MiddleSection.None
        }
        // Keeps the points and the expiring-points text but drops the progress bar and the
        // next-reward text.
        CardConfig.Middle.NoProgressBarMiddle -> {
            MiddleSection.NoProgressBar(
                rewardPoints = points?.toString().orEmpty().formatPoints(swiftlyNumberFormatter, stringProvider),
                pointsLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label),
                expiringRewardPointsText = stringProvider.getFormattedString(
                    StringResourceKey.loyalty_card_expiring_points,
                    expiringPoints?.toString().orEmpty(),
                    rewardLabel
                ),
                expiringRewardPointsExpiryDate = walletInfo?.rewardPointsExpiryDate.orEmpty()
            )
        }
    }

    // Bottom Section
    val loyaltyId = displayBarcode
    // Each bottom layout shows the loyalty id its own way. The banner and barcode layouts read
    // barcodeText, while the dynamic banner and plain id layouts read displayBarcode.
    val bottomSection = when (val bottomConfig = cardConfig2.bottomConfig) {
        is CardConfig.Bottom.BannerBottom -> {
            // Null points count as 0 against the configured threshold. For example, with a
            // threshold of 200, 150 points show the up-to-threshold image, and 200 or more show
            // the over-threshold image.
            BottomSection.BannerSection(
                loyaltyId = barcodeText,
                bannerImage = if ((points ?: 0) < bottomConfig.pointsThreshold) {
                    BottomSection.BannerSection.ThresholdState.UpToThreshold
                } else {
                    BottomSection.BannerSection.ThresholdState.OverThreshold
                }
            )
        }
        is CardConfig.Bottom.BarcodeBottom -> {
            // The symbology comes from walletConfig2, not from the card config. Like the top
            // section, this when lists both spellings of each format.
            val loyaltyIdSymbology = walletConfig2.loyaltyIdSymbology
            val displayValue = when (loyaltyIdSymbology) {
                LoyaltyIdSymbology.UPCA,
                LoyaltyIdSymbology.Upca -> {
                    // For UPC-A, barcodeText goes through both UpcValidator steps. When the result
                    // is null, the no-barcode text is shown in its place.
                    UpcValidator.normalizeUpca(UpcValidator.normalizePhoneNumber(barcodeText))
                        ?: stringProvider.getString(StringResourceKey.loyalty_card_no_barcode)
                }
                LoyaltyIdSymbology.Pdf417,
                LoyaltyIdSymbology.PDF_417,
                LoyaltyIdSymbology.Code128,
                LoyaltyIdSymbology.CODE_128,
                LoyaltyIdSymbology.Code39 -> {
                    // The other formats show barcodeText unchanged. Only an empty value is
                    // replaced with the no-barcode text.
                    barcodeText.ifEmpty { stringProvider.getString(StringResourceKey.loyalty_card_no_barcode) }
                }
            }
            // barcodeSymbology maps every spelling to its BarcodeFormat without an else branch, so
            // a new LoyaltyIdSymbology value must be added to all three whens here.
            BottomSection.BarcodeSection(
                loyaltyId = displayValue,
                barcodeSymbology = when (loyaltyIdSymbology) {
                    LoyaltyIdSymbology.Code39 -> BarcodeFormat.CODE_39
                    LoyaltyIdSymbology.Code128 -> BarcodeFormat.CODE_128
                    LoyaltyIdSymbology.CODE_128 -> BarcodeFormat.CODE_128
                    LoyaltyIdSymbology.Pdf417 -> BarcodeFormat.PDF_417
                    LoyaltyIdSymbology.PDF_417 -> BarcodeFormat.PDF_417
                    LoyaltyIdSymbology.Upca -> BarcodeFormat.UPC_A
                    LoyaltyIdSymbology.UPCA -> BarcodeFormat.UPC_A
                },
                expanded = when (loyaltyIdSymbology) {
                    // The card can be expanded only when there is a real barcode to show. For
                    // UPC-A that means normalization succeeded, and for the other formats it means
                    // barcodeText is not empty.
                    LoyaltyIdSymbology.UPCA,
                    LoyaltyIdSymbology.Upca -> {
                        UpcValidator.normalizeUpca(UpcValidator.normalizePhoneNumber(barcodeText)) != null
                    }
                    else -> {
                        barcodeText.isNotEmpty()
                    }
                },
                action = onBarcodeExpandClicked
            )
        }
        is CardConfig.Bottom.DynamicBannerBottom -> {
            // The dynamic banner uses the titles from walletInfo when they are present, with
            // displayBarcode as the id. buildThresholdBanner supplies fallback texts based on the
            // points.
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
            // In phone mode the id is always passed to the phone formatter, and the no-loyalty-id
            // text is never used. Outside phone mode, only an empty id is replaced with that text.
            BottomSection.PlainSection(
                loyaltyId = if (phoneMode) {
                    swiftlyPhoneNumberFormatter.format(loyaltyId)
                } else {
                    loyaltyId.ifEmpty {
                        stringProvider.getString(StringResourceKey.loyalty_card_no_loyalty_id)
                    }
                }
            )
        }
    }

    // Background
    val background = when (cardConfig2.backgroundConfig) {
        // The card background is chosen from configuration alone.
        CardConfig.Background.DefaultCardBackground -> CardBackground.DefaultCard
        CardConfig.Background.ImageBackground -> CardBackground.PlasticSurfaceImage
    }

    // The four callbacks are stored unchanged on the card state, so the card's own controls call
    // back into whoever built it.
    return LoyaltyCardViewState(
        topSection = topSection,
        middleSection = middleSection,
        bottomSection = bottomSection,
        background = background,
        onClippedCouponsClicked = onClippedCouponsClicked,
        onAddedRewardsClicked = onAddedRewardsClicked,
        onRedeemedRewardsClicked = onRedeemedRewardsClicked,
        onBarcodeExpandClicked = onBarcodeExpandClicked
    )
}

/**
 * Builds the titled bottom section. A non-empty title or subtitle from the server is used as is.
 * Otherwise, the text depends on how many whole thresholds the points cover.
 */
private fun buildThresholdBanner(
    loyaltyId: String,
    stringProvider: StringProvider,
    points: Int?,
    title: String?,
    subtitle: String?,
    config: CardConfig.Bottom.DynamicBannerBottom
): BottomSection.TitledSection {
    // Points make a round trip through text, and a null value ends as 0 after toIntOrNull. The
    // integer division truncates: 450 points with a threshold of 200 give 2, and negative points
    // give 0 or less. A threshold of zero would make the division throw ArithmeticException.
    val pointsText = points?.toString().orEmpty()
    // Number of full reward steps covered by the current points
    val rewardCount = (pointsText.toIntOrNull() ?: 0) / config.pointsThreshold
    // With no server title, a count of 0 shows the below-threshold title and any other count shows
    // the above-threshold title. A negative count also takes the above-threshold branch, because
    // only 0 is checked.
    val bannerTitle = if (title.isNullOrEmpty()) {
        if (rewardCount == 0) {
            stringProvider.getString(StringResourceKey.loyalty_card_banner_title_below_threshold)
        } else {
            stringProvider.getString(StringResourceKey.loyalty_card_banner_title_above_threshold)
        }
    } else {
        title
    }
    // The above-threshold fallback subtitle has the reward count placed into it. For example, 450
    // points at a threshold of 200 produce a subtitle formatted with 2.
    val bannerSubtitle = if (subtitle.isNullOrEmpty()) {
        if (rewardCount == 0) {
            stringProvider.getString(StringResourceKey.loyalty_card_banner_subtitle_below_threshold)
        } else {
            stringProvider.getFormattedString(StringResourceKey.loyalty_card_banner_subtitle_above_threshold, rewardCount)
        }
    } else {
        subtitle
    }
    return BottomSection.TitledSection(loyaltyId, bannerTitle, bannerSubtitle)
}

// endregion Loyalty Card View State


/**
 * The wallet mapper's builders in the form the wallet view model (WalletViewModel2) calls them.
 */
internal object ViewStateMapper {
    /**
     * Passes the config and the string provider straight to the extension builder.
     */
    fun buildAnonymousState(config: AnonymousStateConfig, stringProvider: StringProvider, buttonOptions: AnonymousScreenButtonOptions) =
        config.buildAnonymousState(stringProvider, buttonOptions)

    /**
     * The arguments are passed by position. onWalletTapped goes into the clipped-coupons callback
     * slot, and barcodeIsPhoneNumber becomes phoneMode for the plain id layout.
     */
    fun buildLoyaltyCard(
        currentState: WalletModelState,
        stringProvider: StringProvider,
        numberFormatter: NumberFormatter,
        phoneNumberFormatter: PhoneNumberFormatter,
        barcodeIsPhoneNumber: Boolean,
        onWalletTapped: () -> Unit,
        onAddedRewardsClicked: () -> Unit,
        onRedeemedRewardsClicked: () -> Unit,
        onBarcodeExpandClicked: () -> Unit,
    ) = currentState.buildLoyaltyCard(
        stringProvider, numberFormatter, phoneNumberFormatter, barcodeIsPhoneNumber,
        onWalletTapped, onAddedRewardsClicked, onRedeemedRewardsClicked, onBarcodeExpandClicked,
    )

    fun toListCouponCardStyle(config: CouponsConfiguration) = config.toListCouponCardStyle()

    /**
     * The positional call reorders the callbacks. onChallengeClicked becomes the tap action,
     * onActivateClicked the button action, onPrizeButtonClicked the prize action, and
     * onViewAllClicked the View All action. Any change to either signature must keep this order.
     */
    fun buildVerticalChallengeList(
        currentState: WalletModelState,
        stringProvider: StringProvider,
        formatters: MultiplatformDateTimeFormatter,
        onViewAllClicked: () -> Unit,
        onChallengeClicked: (String) -> Unit,
        onPrizeButtonClicked: (String) -> Unit,
        onActivateClicked: (String) -> Unit,
        onVisibilityChanged: (String, Boolean) -> Unit,
    ) = currentState.buildVerticalChallengeList(
        stringProvider, formatters, onChallengeClicked, onActivateClicked, onPrizeButtonClicked, onViewAllClicked, onVisibilityChanged,
    )

    /**
     * Uses the same callback reordering as the vertical wrapper, so the two lists react to taps in
     * the same way.
     */
    fun buildHorizontalChallengeList(
        currentState: WalletModelState,
        stringProvider: StringProvider,
        formatters: MultiplatformDateTimeFormatter,
        onViewAllClicked: () -> Unit,
        onChallengeClicked: (String) -> Unit,
        onPrizeButtonClicked: (String) -> Unit,
        onActivateClicked: (String) -> Unit,
        onVisibilityChanged: (String, Boolean) -> Unit,
    ) = currentState.buildHorizontalChallengeList(
        stringProvider, formatters, onChallengeClicked, onActivateClicked, onPrizeButtonClicked, onViewAllClicked, onVisibilityChanged,
    )

    /**
     * The entries are turned into rows in their given order. The handler receives a WalletEvent2
     * for each row tap, and isPointsHistoryEnabled decides whether the points history row is kept.
     */
    fun dispatchBottomNavigation(
        visibleItems: List<WalletBottomNavigationEntry>,
        strings: StringProvider,
        isPointsHistoryEnabled: Boolean,
        onItemTapped: WalletActionHandler,
    ) = visibleItems.buildBottomNavigationRows(strings, isPointsHistoryEnabled, onItemTapped)

    /**
     * The row hands a String to its tap action, and this wrapper ignores that String and simply
     * calls onBalanceClicked. The row is a skeleton whenever no cashback is available.
     */
    fun buildRebatesBanner(state: WalletModelState, dependencies: ViewModelDependencies, onBalanceClicked: () -> Unit) =
        state.buildCashbackRow(dependencies) { onBalanceClicked() }
}
