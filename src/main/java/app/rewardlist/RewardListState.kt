/*
 * Turns a RewardListModelState into the rewards list screen's view state, and builds a top bar for
 * each list type. buildRewardListState fills the vertical and horizontal lists according to
 * dataDisplayMode. For each list it picks skeleton cards while loading, an empty layout when there
 * are no rewards, or one card per reward. Cards come from toRewardCardContent, where an in-flight
 * activation or an activation error takes precedence over the reward's stored status. Headlines
 * use the model's host headline when it is set, else buildHeadlineSkeleton. The callbacks are only
 * wired into the returned states, to run on user action.
 */
package app.rewardlist

import app.core.NumberFormatter
import app.loyalty.CollapsedLoyaltyCardState
import app.loyalty.DataDisplayMode
import app.loyalty.SwiftlyRewardsListViewState
import app.rewards.Reward
import app.rewards.RewardSource
import app.rewards.RewardStatus
import app.strings.StringProvider
import app.strings.StringResourceKey
import app.rewardlist.ui.RewardsListViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyChallengeRewardBadgeViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHRewardCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyListEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyRewardCardViewState

/**
 * isLoading takes precedence over the model's rewards and points. When it is true, each list holds
 * four skeleton cards and the loyalty card is Loading, whatever rewards or points the model holds.
 */
fun buildRewardListState(
    currentState: RewardListModelState,
    isLoading: Boolean,
    stringProvider: StringProvider,
    numberFormatter: NumberFormatter,
    onViewAllClicked: (String) -> Unit,
    onEmptyListButtonClicked: () -> Unit,
    onRewardClicked: (internalId: String) -> Unit,
    onActivateRewardClicked: (internalId: String) -> Unit,
    onConfirmationDialogAccepted: () -> Unit,
    onActivationConfirmationDismissed: () -> Unit,
    onViewEvent: (rewardInternalId: String, isVisible: Boolean) -> Unit,
): RewardsListViewState.Content {
    // The confirmation dialog state is always built, but showConfirmationDialog shows it only
    // while activationPendingConfirmationRewardId is non-null. Its cancel button and its dismissal
    // both call onActivationConfirmationDismissed; the activate button calls
    // onConfirmationDialogAccepted.
    return RewardsListViewState.Content(
        SwiftlyRewardsListViewState(
            dataDisplayMode = currentState.dataDisplayMode,
            verticalListViewState = if (currentState.dataDisplayMode == DataDisplayMode.CAROUSEL) {
                // CAROUSEL mode has no vertical list and GRID mode has no horizontal one, so any
                // other mode fills both lists.
                null
            } else if (isLoading) {
                // Four fixed skeleton cards stand in for rewards while loading. No headline is
                // passed here, unlike the horizontal loading state, which sets a skeleton
                // headline.
                SwiftlyVerticalListViewState.Rewards(
                    itemStates = listOf(
                        SwiftlyRewardCardViewState.Skeleton(),
                        SwiftlyRewardCardViewState.Skeleton(),
                        SwiftlyRewardCardViewState.Skeleton(),
                        SwiftlyRewardCardViewState.Skeleton(),
                    ),
                    isLoading = true,
                )
            } else if (currentState.rewards.isEmpty()) {
                // An empty list still gets a headline: the host headline, given a default tap
                // action only when it lacks one, or else a skeleton headline.
                SwiftlyVerticalListViewState.Empty(
                    headlineState = currentState.hostModeHeadlineViewState?.withDefaultTapAction {
                        // A tap on the headline reaches onViewAllClicked through a small named
                        // wrapper.
                        onVerticalEmptyHeadlineTap(
                            onViewAllClicked
                        )
                    } ?: currentState.buildHeadlineSkeleton(
                        stringProvider,
                        onViewAllClicked
                    ),
                    emptyState =
                        SwiftlyEmptyStateViewState(
                        icon = SemanticIcon.Error, iconColor = SemanticColor.TextInputError,
                        text = stringProvider.getString(StringResourceKey.loyalty_rewards_empty_title),
                    )
                )
            } else {
                // One card per reward, in model order, with no filtering or sorting here.
                SwiftlyVerticalListViewState.Rewards(
                    headlineState = currentState.hostModeHeadlineViewState?.withDefaultTapAction {
                        // Same headline rule as the empty case, so a tap action already on the
                        // host headline is kept.
                        onVerticalRewardsHeadlineTap(
                            onViewAllClicked
                        )
                    } ?: currentState.buildHeadlineSkeleton(
                        stringProvider,
                        onViewAllClicked
                    ),
                    itemStates = currentState.rewards.map {
                        // Each card receives the model's whole observedRewards list and activation
                        // ids; the card mapping, not this call, picks the entries that match this
                        // reward.
                        it.toRewardCardContent(
                            stringProvider = stringProvider,
                            observedRewards = currentState.observedRewards,
                            activatingLoadingRewardId = currentState.activatingLoadingRewardId,
                            activateErrorRewardIds = currentState.activateErrorRewardIds,
                            numberFormatter = numberFormatter,
                            onRewardClicked = onRewardClicked,
                            onActivateRewardClicked = onActivateRewardClicked,
                            onVisibilityChanged = onViewEvent,
                        )
                    },
                    isLoading = false,
                )
            },
            horizontalListViewState = if (currentState.dataDisplayMode == DataDisplayMode.GRID) {
                // GRID mode has no horizontal list.
                null
            } else if (isLoading) {
                // Same four skeleton cards as the vertical list, plus an explicit skeleton
                // headline.
                SwiftlyHorizontalListViewState.Rewards(
                    headlineState = SwiftlyHeadlineViewState.Skeleton(),
                    itemStates = listOf(
                        SwiftlyRewardCardViewState.Skeleton(),
                        SwiftlyRewardCardViewState.Skeleton(),
                        SwiftlyRewardCardViewState.Skeleton(),
                        SwiftlyRewardCardViewState.Skeleton(),
                    ),
                    isLoading = true,
                )
            } else if (currentState.rewards.isEmpty()) {
                // The horizontal empty state adds a Primary, Short call-to-action button. Like the
                // headline, its tap goes to onViewAllClicked.
                SwiftlyHorizontalListViewState.Empty(
                    headlineState = currentState.hostModeHeadlineViewState?.withDefaultTapAction {
                        // Falls back to buildHeadlineSkeleton when the model has no host headline.
                        onHorizontalEmptyHeadlineTap(
                            onViewAllClicked
                        )
                    } ?: currentState.buildHeadlineSkeleton(
                        stringProvider,
                        onViewAllClicked
                    ),
                    ctaState = SwiftlyButtonViewState(
                        content = SwiftlyButtonContent.Text(
                            stringProvider.getString(StringResourceKey.loyalty_rewards_empty_cta_text)
                        ),
                        style = ChipVariant.Primary,
                        state = AsyncStatus.Active,
                        height = CardHeight.Short,
                        onClick = { onHorizontalEmptyCtaTap(onViewAllClicked) },
                    )
                )
            } else {
                // Uses the same card mapping and arguments as the vertical list, so both lists
                // yield the same cards for the same model.
                SwiftlyHorizontalListViewState.Rewards(
                    headlineState = currentState.hostModeHeadlineViewState?.withDefaultTapAction {
                        onHorizontalRewardsHeadlineTap(
                            onViewAllClicked
                        )
                    } ?: currentState.buildHeadlineSkeleton(
                        stringProvider,
                        onViewAllClicked
                    ),
                    itemStates = currentState.rewards.map {
                        it.toRewardCardContent(
                            stringProvider = stringProvider,
                            observedRewards = currentState.observedRewards,
                            activatingLoadingRewardId = currentState.activatingLoadingRewardId,
                            activateErrorRewardIds = currentState.activateErrorRewardIds,
                            numberFormatter = numberFormatter,
                            onRewardClicked = onRewardClicked,
                            onActivateRewardClicked = onActivateRewardClicked,
                            onVisibilityChanged = onViewEvent,
                        )
                    },
                    isLoading = false,
                )
            },
            onEmptyListActionClick = onEmptyListButtonClicked,
            collapsedLoyaltyCardViewState = if (isLoading) {
                // While loading, points are not formatted at all and the card shows its loading
                // form.
                CollapsedLoyaltyCardState.Loading
            } else {
                // Points go through numberFormatter. The label is upper-cased with Kotlin's
                // uppercase(), which uses the invariant locale rather than the device locale.
                CollapsedLoyaltyCardState.Points(
                    points = numberFormatter.format(value = currentState.points),
                    pointsLabel = stringProvider.getString(StringResourceKey.loyalty_card_points_label).uppercase()
                )
            },
            showConfirmationDialog = currentState.activationPendingConfirmationRewardId != null,
            swiftlyDialogViewState = SwiftlyDialogViewState.ModalWithIconHorizontal(
                icon = SemanticIcon.Rewards,
                title = stringProvider.getString(StringResourceKey.reward_activation_confirmation_title),
                description = stringProvider.getString(StringResourceKey.reward_activation_confirmation_description),
                buttons = ModalButtonViewState.createModalButtons(
                    leftButtonText = stringProvider.getString(StringResourceKey.reward_activation_confirmation_cancel),
                    rightButtonText = stringProvider.getString(StringResourceKey.reward_activation_confirmation_activate),
                    onLeftButtonClicked = onActivationConfirmationDismissed,
                    onRightButtonClicked = onConfirmationDialogAccepted,
                ),
                onDismiss = onActivationConfirmationDismissed,
            ),
            emptyListViewState =
                buildEmptyListStateIfLoaded(
                    currentState = currentState,
                    stringProvider = stringProvider,
                    onEmptyListButtonClicked = onEmptyListButtonClicked,
                ),
        )
    )
}

// Uses the given action only when the headline has no tap action of its own.
private fun SwiftlyHeadlineViewState.withDefaultTapAction(
    setTapAction: () -> Unit,
): SwiftlyHeadlineViewState {
    // A headline that already carries a tap action is returned unchanged, so host-supplied
    // behaviour wins over the default.
    return if (tapAction == null) {
        copyCommon(tapAction = { setTapAction() })
    } else {
        this
    }
}

/**
 * Each of these wrappers forwards the same fixed argument to onViewAllClicked. They differ only in
 * where they are used: the vertical or horizontal headline, empty or filled, and the horizontal
 * empty CTA.
 */
private fun onVerticalEmptyHeadlineTap(onViewAllClicked: (String) -> Unit) {
    onViewAllClicked("")
}

private fun onVerticalRewardsHeadlineTap(onViewAllClicked: (String) -> Unit) {
    onViewAllClicked("")
}

private fun onHorizontalEmptyHeadlineTap(onViewAllClicked: (String) -> Unit) {
    onViewAllClicked("")
}

private fun onHorizontalEmptyCtaTap(onViewAllClicked: (String) -> Unit) {
    onViewAllClicked("")
}

private fun onHorizontalRewardsHeadlineTap(onViewAllClicked: (String) -> Unit) {
    onViewAllClicked("")
}

/**
 * Returns the full-screen empty state only when the rewards list is empty and the load state
 * allows it, otherwise null.
 */
fun buildEmptyListStateIfLoaded(
    currentState: RewardListModelState,
    stringProvider: StringProvider,
    onEmptyListButtonClicked: () -> Unit,
): SwiftlyListEmptyStateViewState? {
    // A non-empty rewards list yields null whatever the load state is.
    return if (currentState.rewards.isEmpty()) {
        // This when is exhaustive over LoadState with no else, so a new load state needs its own
        // branch here before the code compiles.
        when (val loadState = currentState.commonState.dataLoadState) {
            // No empty state is shown before the first load or after a failed one.
            LoadState.Failed, LoadState.Initialized -> null
            // Example: with no rewards, LoadState.Loaded builds the empty state.
            // Loading(isRefreshing = true) also builds it, so the empty layout stays during a
            // refresh, while Loading(isRefreshing = false) gives null.
            LoadState.Loaded -> buildEmptyListState(currentState, stringProvider, onEmptyListButtonClicked)
            is LoadState.Loading -> if (loadState.isRefreshing) {
                buildEmptyListState(currentState, stringProvider, onEmptyListButtonClicked)
            } else {
                null
            }
        }
    } else {
        null
    }
}

/**
 * Chooses the empty state by where the data comes from. Both HostManaged and an unset (null)
 * origin return null. Because RewardDataOrigin is sealed and this when has no else, a new origin
 * needs its own branch here.
 */
fun buildEmptyListState(
    currentState: RewardListModelState,
    stringProvider: StringProvider,
    onEmptyListButtonClicked: () -> Unit,
): SwiftlyListEmptyStateViewState? {
    return when (currentState.dataFetchMode) {
        RewardDataOrigin.HostManaged -> null
        null -> null
    }
}

/**
 * Gives the headline placeholder used when the model has no host headline. The HostManaged and
 * null origins both get a skeleton headline.
 */
fun RewardListModelState.buildHeadlineSkeleton(
    stringProvider: StringProvider,
    tapAction: (String) -> Unit,
): SwiftlyHeadlineViewState {
    return when (dataFetchMode) {
        RewardDataOrigin.HostManaged -> SwiftlyHeadlineViewState.Skeleton()
        null -> SwiftlyHeadlineViewState.Skeleton()
    }
}

/**
 * Maps one reward to its card in this order of precedence. An in-flight activation of this reward
 * gives Activating. Next, a recorded activation error gives an Error card whose button still calls
 * onActivateRewardClicked. Only then does the reward's status decide. Example: if the reward's
 * internalId is the activatingLoadingRewardId and also appears in activateErrorRewardIds, the card
 * is Activating.
 */
fun Reward.toRewardCardContent(
    stringProvider: StringProvider,
    observedRewards: List<Reward>,
    activatingLoadingRewardId: String?,
    activateErrorRewardIds: List<String>,
    numberFormatter: NumberFormatter,
    onRewardClicked: (internalId: String) -> Unit,
    onActivateRewardClicked: (internalId: String) -> Unit,
    onVisibilityChanged: (rewardInternalId: String, isVisible: Boolean) -> Unit,
): SwiftlyRewardCardViewState.Content {
    // Prefer the observed copy of this reward when there is one.
    val trackedReward = observedRewards.firstOrNull { it.internalId == internalId } ?: this
    // One visibility tracker, keyed by the reward's internalId, is shared by every card variant.
    // onVisibilityChanged therefore reports the same id whatever state the card is in.
    val viewState = SwiftlyVisibilityTrackerViewState(
        id = trackedReward.internalId,
        onVisibilityChanged = onVisibilityChanged,
    )
    // trackedReward always has this reward's internalId, because the lookup matches on it, so this
    // compares the reward's own id.
    if (activatingLoadingRewardId == trackedReward.internalId) {
        // The Activating card carries no CTA text or activate callback; only the card tap stays
        // wired.
        return SwiftlyRewardCardViewState.Content.Activating(
            id = trackedReward.internalId,
            testingTag = trackedReward.internalId,
            imageInfo = SwiftlyImageSource.Remote(
                trackedReward.imageDetailsUrl,
                SwiftlyImageSource.ImageType.Generic,
            ),
            imageDetailsUrl = trackedReward.imageDetailsUrl,
            brand = trackedReward.brand,
            value = trackedReward.value,
            tapAction = onRewardClicked,
            description = trackedReward.description,
            visibilityTrackerState = viewState,
        )
    } else if (activateErrorRewardIds.contains(trackedReward.internalId)) {
        // An activation failure overrides the stored status. The card uses the same error text and
        // activate callback as an UNKNOWN status.
        return SwiftlyRewardCardViewState.Content.Error(
            id = trackedReward.internalId,
            testingTag = trackedReward.internalId,
            imageInfo = SwiftlyImageSource.Remote(
                trackedReward.imageDetailsUrl,
                SwiftlyImageSource.ImageType.Generic,
            ),
            imageDetailsUrl = trackedReward.imageDetailsUrl,
            brand = trackedReward.brand,
            value = trackedReward.value,
            tapAction = onRewardClicked,
            description = trackedReward.description,
            visibilityTrackerState = viewState,
            ctaText = stringProvider.getString(StringResourceKey.reward_cta_error),
            onActivateClicked = onActivateRewardClicked,
        )
    } else {
        // This when is exhaustive over RewardStatus with no else, so a new status won't compile
        // until it gets a card here.
        return when (trackedReward.state) {
            // The available CTA formats reward_cta_available with the formatted pointCost and the
            // points label. Unlike the loyalty card, the label is not upper-cased here.
            RewardStatus.AVAILABLE -> SwiftlyRewardCardViewState.Content.Available(
                id = trackedReward.internalId,
                testingTag = trackedReward.internalId,
                imageInfo = SwiftlyImageSource.Remote(
                    trackedReward.imageDetailsUrl,
                    SwiftlyImageSource.ImageType.Generic,
                ),
                imageDetailsUrl = trackedReward.imageDetailsUrl,
                brand = trackedReward.brand,
                value = trackedReward.value,
                tapAction = onRewardClicked,
                description = trackedReward.description,
                visibilityTrackerState = viewState,
                ctaText = stringProvider.getFormattedString(
                    StringResourceKey.reward_cta_available,
                    numberFormatter.format(trackedReward.pointCost),
                    stringProvider.getString(StringResourceKey.loyalty_card_points_label)
                ),
                onActivateClicked = onActivateRewardClicked,
            )

            // ACTIVE and USED both become Added cards and differ only in their CTA text.
            RewardStatus.ACTIVE -> SwiftlyRewardCardViewState.Content.Added(
                id = trackedReward.internalId,
                testingTag = trackedReward.internalId,
                imageInfo = SwiftlyImageSource.Remote(
                    trackedReward.imageDetailsUrl,
                    SwiftlyImageSource.ImageType.Generic,
                ),
                imageDetailsUrl = trackedReward.imageDetailsUrl,
                brand = trackedReward.brand,
                value = trackedReward.value,
                tapAction = onRewardClicked,
                description = trackedReward.description,
                visibilityTrackerState = viewState,
                expirationText = trackedReward.endDate?.let {
                    // Expiry text exists only when endDate is non-null, and endDate is passed into
                    // the prefix string unchanged.
                    stringProvider.getFormattedString(StringResourceKey.rewards_card_expiry_prefix, it)
                },
                ctaText = stringProvider.getString(StringResourceKey.reward_cta_added),
                challengeBadge = if (trackedReward.source == RewardSource.CHALLENGE) {
                    // The challenge badge appears only for rewards whose source is CHALLENGE.
                    SwiftlyChallengeRewardBadgeViewState()
                } else {
                    null
                },
            )

            // USED shares the Added layout, including the expiry text and the challenge badge.
            RewardStatus.USED -> SwiftlyRewardCardViewState.Content.Added(
                id = trackedReward.internalId,
                testingTag = trackedReward.internalId,
                imageInfo = SwiftlyImageSource.Remote(
                    trackedReward.imageDetailsUrl,
                    SwiftlyImageSource.ImageType.Generic,
                ),
                imageDetailsUrl = trackedReward.imageDetailsUrl,
                brand = trackedReward.brand,
                value = trackedReward.value,
                tapAction = onRewardClicked,
                description = trackedReward.description,
                visibilityTrackerState = viewState,
                expirationText = trackedReward.endDate?.let {
                    stringProvider.getFormattedString(StringResourceKey.rewards_card_expiry_prefix, it)
                },
                ctaText = stringProvider.getString(StringResourceKey.reward_cta_used),
                challengeBadge = if (trackedReward.source == RewardSource.CHALLENGE) {
                    SwiftlyChallengeRewardBadgeViewState()
                } else {
                    null
                },
            )

            // EXPIRED and INSUFFICIENT_POINTS both give Locked cards, which take no activate
            // callback.
            RewardStatus.EXPIRED -> SwiftlyRewardCardViewState.Content.Locked(
                id = trackedReward.internalId,
                testingTag = trackedReward.internalId,
                imageInfo = SwiftlyImageSource.Remote(
                    trackedReward.imageDetailsUrl,
                    SwiftlyImageSource.ImageType.Generic,
                ),
                imageDetailsUrl = trackedReward.imageDetailsUrl,
                brand = trackedReward.brand,
                value = trackedReward.value,
                tapAction = onRewardClicked,
                description = trackedReward.description,
                visibilityTrackerState = viewState,
                ctaText = stringProvider.getString(StringResourceKey.reward_cta_expired),
            )

            // The locked CTA shows the cost with the same two format arguments as the available
            // CTA: the formatted pointCost and the points label.
            RewardStatus.INSUFFICIENT_POINTS -> SwiftlyRewardCardViewState.Content.Locked(
                id = trackedReward.internalId,
                testingTag = trackedReward.internalId,
                imageInfo = SwiftlyImageSource.Remote(
                    trackedReward.imageDetailsUrl,
                    SwiftlyImageSource.ImageType.Generic,
                ),
                imageDetailsUrl = trackedReward.imageDetailsUrl,
                brand = trackedReward.brand,
                value = trackedReward.value,
                tapAction = onRewardClicked,
                description = trackedReward.description,
                visibilityTrackerState = viewState,
                ctaText = stringProvider.getFormattedString(
                    StringResourceKey.reward_cta_locked,
                    numberFormatter.format(trackedReward.pointCost),
                    stringProvider.getString(StringResourceKey.loyalty_card_points_label)
                ),
            )

            // An UNKNOWN status is shown as an error card that still calls onActivateRewardClicked
            // from its button.
            RewardStatus.UNKNOWN -> SwiftlyRewardCardViewState.Content.Error(
                id = trackedReward.internalId,
                testingTag = trackedReward.internalId,
                imageInfo = SwiftlyImageSource.Remote(
                    trackedReward.imageDetailsUrl,
                    SwiftlyImageSource.ImageType.Generic,
                ),
                imageDetailsUrl = trackedReward.imageDetailsUrl,
                brand = trackedReward.brand,
                value = trackedReward.value,
                tapAction = onRewardClicked,
                description = trackedReward.description,
                visibilityTrackerState = viewState,
                ctaText = stringProvider.getString(StringResourceKey.reward_cta_error),
                onActivateClicked = onActivateRewardClicked,
            )
        }
    }
}

/**
 * Maps the list type to its navigation title. The back button is always shown and calls
 * onBackButtonClicked. The when has no else and covers all three list types, so a new type needs a
 * title here.
 */
fun buildRewardListTopBarViewState(
    rewardListType: RewardListArguments.ListType,
    stringProvider: StringProvider,
    onBackButtonClicked: () -> Unit,
): SwiftlyTopBarViewState.Simple {
    return SwiftlyTopBarViewState.Simple(
        title = when (rewardListType) {
            RewardListArguments.ListType.ActivatedRewards ->
                stringProvider.getString(StringResourceKey.added_rewards_navigation_title)

            RewardListArguments.ListType.AvailableRewards ->
                stringProvider.getString(StringResourceKey.rewards_navigation_title)

            RewardListArguments.ListType.RedeemedRewards ->
                stringProvider.getString(StringResourceKey.redeemed_rewards_navigation_title)
        },
        backButton = true,
        onBackButtonClick = onBackButtonClicked,
    )
}

/** The screen's top bar for this list type. */
fun RewardListArguments.ListType.toTopBarState(dependencyProvider: StringProvider, backButtonLambda: () -> Unit) =
    buildRewardListTopBarViewState(this, dependencyProvider, backButtonLambda)
