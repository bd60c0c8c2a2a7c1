/*
 * Turns a ChallengeListModelState into the view states for the challenge screens: an available
 * vertical list, an activated vertical list, a horizontal carousel and a combined list.
 * buildChallengeListState first splits the challenges by uiProgressState with filterInactive and
 * filterActiveAndComplete. It then maps each challenge through buildChallengeCard, which picks a
 * card variant per status and attaches a flag from buildFlag and a visibility tracker. The list
 * builders then read commonState.dataLoadState to choose between an empty, skeleton or content
 * form. While challengeList is null, every list gets the same three placeholder skeleton cards
 * instead.
 */
package app.challenge2

import com.caltano.platform.domain.loyalty.models.challenges.ChallengePrizeType
import com.caltano.platform.domain.loyalty.models.challenges.ChallengeProgress
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.ScrollDirection
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDividerOrientation
import com.caltano.platform.ui.componentCore.SwiftlyDividerViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyFlagRadiusConfiguration
import com.caltano.platform.ui.componentCore.SwiftlyFlagStyle
import com.caltano.platform.ui.componentCore.SwiftlyFlagViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarSizeType
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarTextPosition
import com.caltano.platform.ui.componentCore.SwiftlyProgressBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeCardViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeRewardMessageViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyChallengeStatusStyle
import com.caltano.platform.ui.loyalty.challenges.list.ChallengeListModelState
import com.caltano.platform.ui.loyalty.challenges.model.ChallengeProgressStatus
import com.caltano.platform.ui.loyalty.challenges.model.StatefulChallenge
import com.caltano.platform.util.date.DateFormat
import app.strings.StringProvider
import app.strings.StringResourceKey as ChallengesStringKeys
import date.utils.MultiplatformDateTimeFormatter
import loyalty.challenge.ChallengeFlag

/**
 * Builds all four lists from one model state. The callbacks are handed to every card unchanged.
 * Each list gets its own freshly built cards, so each challenge is mapped four times. The
 * horizontal and combined lists put activated challenges first, then available ones. Both filters
 * leave out Unknown, the only status for which buildChallengeCard returns null, so the mapNotNull
 * calls here drop nothing.
 */
internal fun ChallengeListModelState.buildChallengeListState(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    onClick: (String) -> Unit,
    onCtaClick: (String) -> Unit,
    prizeButtonAction: (String) -> Unit,
    onVisibilityChanged: (String, Boolean) -> Unit,
): ChallengesListsViewStates {
    // Named reference to the receiver, so the list builders below are called on the model state
    // and not on a nearer receiver, such as the mutable list inside the apply blocks.
    val challengeListModelState = this
    // A null challenge list selects the placeholder branch below, whatever
    // commonState.dataLoadState reports.
    val state = challengeList
    return if (state != null) {
        // Not only untouched challenges: this group also holds Expired, Disabled, the two
        // activation errors, Activating and InitialActivation. An InitialActivation challenge
        // therefore sits in the available list while rendering as an Active card.
        val available = state.filterInactive()
        // Only Active and Complete challenges. No challenge can land in both groups, and Unknown
        // lands in neither.
        val activated = state.filterActiveAndComplete()

        // Cards for the activated vertical list, in the same order as the filtered source list.
        val activatedCards = activated.mapNotNull {
            it.buildChallengeCard(
                stringProvider,
                dateTimeFormatter,
                onClick,
                onCtaClick,
                prizeButtonAction,
                onVisibilityChanged,
            )
        }
        // Cards for the available vertical list, built separately from the cards used in the
        // horizontal and combined lists.
        val availableCards = available.mapNotNull {
            it.buildChallengeCard(
                stringProvider,
                dateTimeFormatter,
                onClick,
                onCtaClick,
                prizeButtonAction,
                onVisibilityChanged,
            )
        }
        // Activated cards are added before available ones. For example, 2 activated and 3
        // available challenges give 5 cards, with the activated ones at positions 0 and 1.
        val horizontalChallengeCards = mutableListOf<SwiftlyChallengeCardViewState>().apply {
            activated.mapNotNull {
                it.buildChallengeCard(
                    stringProvider,
                    dateTimeFormatter,
                    onClick,
                    onCtaClick,
                    prizeButtonAction,
                    onVisibilityChanged,
                )
            }.also { cards -> addAll(cards) }
            available.mapNotNull {
                it.buildChallengeCard(
                    stringProvider,
                    dateTimeFormatter,
                    onClick,
                    onCtaClick,
                    prizeButtonAction,
                    onVisibilityChanged,
                )
            }.also { cards -> addAll(cards) }
        }
        // Same ordering as the horizontal cards. The available group is copied into a new list
        // before it is appended, so the sum is a fresh list of all challenges in both groups.
        val allChallenges =
            activated + available.let { list ->
                mutableListOf<StatefulChallenge>().apply {
                    addAll(list)
                }
            }
        // Cards for the combined list. Below, these are wrapped with the available-list builder,
        // so they get its plural count headline and its empty text.
        val allViewState = allChallenges.mapNotNull {
            it.buildChallengeCard(
                stringProvider,
                dateTimeFormatter,
                onClick,
                onCtaClick,
                prizeButtonAction,
                onVisibilityChanged,
            )
        }
        // totalActivatedChallengeCount adds both groups, so it counts every non-Unknown challenge,
        // not only activated ones. Each vertical list goes through its own builder, so the
        // available list carries the available headline and skeleton behaviour.
        ChallengesListsViewStates(
            allChallengesCount = activated.size + available.size,
            availableChallengesVerticalList = challengeListModelState.buildAvailableList(
                stringProvider = stringProvider,
                cards = availableCards,
                emptyTitle = stringProvider.getString(ChallengesStringKeys.available_challenges_empty_title),
                emptySubtitle = stringProvider.getString(ChallengesStringKeys.available_challenges_empty_subtitle),
            ),
            activatedChallengesVerticalList = challengeListModelState.buildActivatedList(
                stringProvider = stringProvider,
                cards = activatedCards,
                emptyTitle = stringProvider.getString(ChallengesStringKeys.activated_challenges_empty_title),
                emptySubtitle = stringProvider.getString(ChallengesStringKeys.activated_challenges_empty_subtitle),
            ),
            availableChallengesHorizontalList = challengeListModelState.buildHorizontalList(stringProvider, horizontalChallengeCards),
            allChallengesViewState =
            challengeListModelState.buildAvailableList(
                stringProvider,
                allViewState,
                emptyTitle = stringProvider.getString(ChallengesStringKeys.available_challenges_empty_title),
                emptySubtitle = stringProvider.getString(ChallengesStringKeys.available_challenges_empty_subtitle),
            ),
        )
    } else {
        // Three placeholder cards with distinct ids loading0, loading1 and loading2. The same list
        // instance is shared by all four lists.
        val loading = List(3) { index -> SwiftlyChallengeCardViewState.createEmptySkeleton().copy(id = "loading$index") }
        // The empty titles and subtitles here are never shown. The vertical builders only produce
        // their Empty form when cards are empty, and the placeholder list always holds three
        // cards.
        ChallengesListsViewStates(
            allChallengesCount = 0,
            availableChallengesVerticalList = challengeListModelState.buildAvailableList(
                stringProvider = stringProvider,
                cards = loading,
                emptyTitle = "",
                emptySubtitle = "",
            ),
            activatedChallengesVerticalList = challengeListModelState.buildActivatedList(
                stringProvider = stringProvider,
                cards = loading,
                emptyTitle = "",
                emptySubtitle = "",
            ),
            availableChallengesHorizontalList = challengeListModelState.buildHorizontalList(stringProvider, loading),
            allChallengesViewState = challengeListModelState.buildAvailableList(
                stringProvider,
                loading,
                emptyTitle = "",
                emptySubtitle = "",
            ),
        )
    }
}

/**
 * Keeps challenges in one of seven statuses, preserving their order. Active, Complete and Unknown
 * are the statuses left out.
 */
fun List<StatefulChallenge>.filterInactive() = filter {
    it.uiProgressState == ChallengeProgressStatus.Available ||
        it.uiProgressState == ChallengeProgressStatus.Activating ||
        it.uiProgressState == ChallengeProgressStatus.InitialActivation ||
        it.uiProgressState == ChallengeProgressStatus.Expired ||
        it.uiProgressState == ChallengeProgressStatus.Disabled ||
        it.uiProgressState == ChallengeProgressStatus.ActivateError ||
        it.uiProgressState == ChallengeProgressStatus.ActivateAuthError
}

/**
 * Keeps the order of the source list. Together with filterInactive, this covers every status
 * except Unknown.
 */
fun List<StatefulChallenge>.filterActiveAndComplete() = filter {
    it.uiProgressState == ChallengeProgressStatus.Active ||
        it.uiProgressState == ChallengeProgressStatus.Complete
}

/**
 * Chooses the Empty form only when data is Loaded and no cards exist. Any other load state
 * produces the Challenges form, even with zero cards. For example, 4 cards in the Loaded state
 * give a plural headline where 4 is passed both as the plural quantity and as the format argument.
 */
private fun ChallengeListModelState.buildAvailableList(
    stringProvider: StringProvider,
    cards: List<SwiftlyChallengeCardViewState>,
    emptyTitle: String,
    emptySubtitle: String,
): SwiftlyVerticalListViewState =
    if (commonState.dataLoadState is LoadState.Loaded && cards.isEmpty()) {
        SwiftlyVerticalListViewState.Empty(
            headlineViewState = SwiftlyHeadlineViewState.Simple(
                title = stringProvider.getString(ChallengesStringKeys.available_challenges_list_headline_title),
            ),
            emptyViewState = SwiftlyEmptyStateViewState(
                icon = SemanticIcon.Account,
                iconColor = SemanticColor.AccentsAccent,
                title = emptyTitle,
                text = emptySubtitle,
            ),
        )
    } else {
        // Initialized and Loading both count as loading here. The activated and horizontal
        // builders treat only Loading that way.
        val isLoading =
            commonState.dataLoadState is LoadState.Initialized || commonState.dataLoadState is LoadState.Loading
        // The headline count is the number of cards in this list. That count can differ from
        // allChallengesCount, which counts both groups.
        val totalCount = cards.size
        SwiftlyVerticalListViewState.Challenges(
            headlineViewState = if (isLoading) SwiftlyHeadlineViewState.Skeleton() else
                SwiftlyHeadlineViewState.Simple(
                    title = stringProvider.getPluralFormatted(
                        ChallengesStringKeys.challenge_list_headline,
                        totalCount,
                        totalCount,
                    ),
                ),
            challengeCardViewStates = cards,
            isSkeleton = isLoading,
        )
    }

/**
 * Never produces an empty form: zero cards still yield a Challenges carousel with a ViewAll
 * headline. Skeleton mode is on only while dataLoadState is Loading. The ad placement is always
 * null.
 */
private fun ChallengeListModelState.buildHorizontalList(
    stringProvider: StringProvider,
    cards: List<SwiftlyChallengeCardViewState>,
): SwiftlyHorizontalListViewState.Challenges =
    SwiftlyHorizontalListViewState.Challenges(
        isSkeleton = commonState.dataLoadState is LoadState.Loading,
        headlineViewState = SwiftlyHeadlineViewState.ViewAll(
            title = stringProvider.getString(ChallengesStringKeys.available_challenges_list_headline_title),
        ),
        adPlacementViewState = null,
        challengeCardViewStates = cards,
    )

/**
 * Has the same Empty rule as buildAvailableList: Loaded with no cards. Otherwise the headline
 * stays the plain activated title with no count, and it is never a skeleton headline.
 */
private fun ChallengeListModelState.buildActivatedList(
    stringProvider: StringProvider,
    cards: List<SwiftlyChallengeCardViewState>,
    emptyTitle: String,
    emptySubtitle: String,
): SwiftlyVerticalListViewState =
    if (commonState.dataLoadState is LoadState.Loaded && cards.isEmpty()) {
        SwiftlyVerticalListViewState.Empty(
            headlineViewState = SwiftlyHeadlineViewState.Simple(
                title = stringProvider.getString(ChallengesStringKeys.activated_challenges_list_headline_title),
            ),
            emptyViewState = SwiftlyEmptyStateViewState(
                icon = SemanticIcon.Account,
                iconColor = SemanticColor.AccentsAccent,
                title = emptyTitle,
                text = emptySubtitle,
            ),
        )
    } else {
        // Unlike the available list, the Initialized state does not mark this list as a skeleton.
        val isLoading =
            commonState.dataLoadState is LoadState.Loading
        SwiftlyVerticalListViewState.Challenges(
            headlineViewState = SwiftlyHeadlineViewState.Simple(
                title = stringProvider.getString(ChallengesStringKeys.activated_challenges_list_headline_title),
            ),
            challengeCardViewStates = cards,
            isSkeleton = isLoading,
        )
    }

/**
 * Maps one challenge to a card variant chosen by uiProgressState, returning null only for Unknown.
 * Every variant gets the same id, image, brand, title, onClick, flag and tracker. Variants differ
 * in the description source, the button label and state, and whether onCtaClick is attached.
 */
fun StatefulChallenge.buildChallengeCard(
    stringProvider: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    onClick: (String) -> Unit,
    onCtaClick: (String) -> Unit,
    prizeButtonAction: (String) -> Unit,
    onVisibilityChanged: (String, Boolean) -> Unit,
): SwiftlyChallengeCardViewState? {
    // One tracker per card, keyed by challengeId, so visibility reports reach onVisibilityChanged
    // under that id.
    val tracker = SwiftlyVisibilityTrackerViewState(
        id = challengeId,
        onVisibilityChanged = onVisibilityChanged,
    )
    return when (uiProgressState) {
        // Activation failed. The card shows the activation-error CTA text with an active button
        // and wires onCtaClick, so the user can press it again.
        ChallengeProgressStatus.ActivateError -> {
            SwiftlyChallengeCardViewState.Content.Error(
                id = challengeId,
                imageUrl = imageThumbnailUrl,
                brandName = brandName,
                challengeTitle = displayName,
                challengeDescription = activationDaysRemainingText.orEmpty(),
                onClick = onClick,
                activateCta = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = stringProvider.getString(ChallengesStringKeys.challenges_activation_error_cta),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    height = ButtonSize.Tall,
                ),
                onCtaClick = onCtaClick,
                flag = buildFlag(flag, stringProvider),
                visibilityTrackerViewState = tracker,
            )
        }
        // An auth failure during activation renders the same as an untouched challenge: an active
        // activate button with onCtaClick attached.
        ChallengeProgressStatus.Available, ChallengeProgressStatus.ActivateAuthError -> {
            SwiftlyChallengeCardViewState.Content.NonActivated(
                id = challengeId,
                imageUrl = imageThumbnailUrl,
                brandName = brandName,
                challengeTitle = displayName,
                challengeDescription = activationDaysRemainingText.orEmpty(),
                onClick = onClick,
                activateCta = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = stringProvider.getString(ChallengesStringKeys.challenges_activate_cta),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    height = ButtonSize.Tall,
                ),
                onCtaClick = onCtaClick,
                flag = buildFlag(flag, stringProvider),
                visibilityTrackerViewState = tracker,
            )
        }
        // While activation is in flight, the button is Inactive and no onCtaClick is passed, so
        // the card offers no CTA callback.
        ChallengeProgressStatus.Activating -> {
            SwiftlyChallengeCardViewState.Content.Activating(
                id = challengeId,
                imageUrl = imageThumbnailUrl,
                brandName = brandName,
                challengeTitle = displayName,
                challengeDescription = activationDaysRemainingText.orEmpty(),
                onClick = onClick,
                activateCta = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = stringProvider.getString(ChallengesStringKeys.challenges_activating_cta),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Inactive,
                    height = ButtonSize.Tall,
                ),
                flag = buildFlag(flag, stringProvider),
                visibilityTrackerViewState = tracker,
            )
        }
        // InitialActivation shares the Active card. Its description is the end date inserted into
        // a prefix string, and progress uses the same text and fraction as the Complete progress
        // bar.
        ChallengeProgressStatus.Active, ChallengeProgressStatus.InitialActivation -> {
            SwiftlyChallengeCardViewState.Content.Active(
                id = challengeId,
                imageUrl = imageThumbnailUrl,
                brandName = brandName,
                challengeTitle = displayName,
                challengeDescription = stringProvider.getFormattedString(
                    ChallengesStringKeys.challenge_core_activated_end_date_prefix,
                    endDateDisplay,
                ),
                onClick = onClick,
                progress = SwiftlyProgressBarViewState(
                    currentProgressText = stringProvider.getFormattedString(
                        ChallengesStringKeys.challenges_progress_text,
                        progress.progressDisplay,
                        progress.delimiter,
                        progress.totalDisplay,
                    ),
                    progress = progress.progressFraction(),
                    sizeType = SwiftlyProgressBarSizeType.Thin,
                    textPosition = SwiftlyProgressBarTextPosition.TopTrailing,
                ),
                statusTagText = stringProvider.getString(ChallengesStringKeys.challenges_tag_active),
                divider = SwiftlyDividerViewState(orientation = SwiftlyDividerOrientation.Horizontal),
                flag = buildFlag(flag, stringProvider),
                visibilityTrackerViewState = tracker,
            )
        }
        // Completed challenges show endDateDisplay as is. The status area depends on the prize
        // type.
        ChallengeProgressStatus.Complete -> {
            SwiftlyChallengeCardViewState.Content.Complete(
                id = challengeId,
                imageUrl = imageThumbnailUrl,
                brandName = brandName,
                challengeTitle = displayName,
                challengeDescription = endDateDisplay,
                onClick = onClick,
                challengeStatusStyle = when (challengePrize?.type) {
                    // Covers both a missing prize and a prize without a type. In that case the
                    // card falls back to the same progress bar an Active card shows.
                    null ->
                        SwiftlyChallengeStatusStyle.ProgressBar(
                            SwiftlyProgressBarViewState(
                                currentProgressText = stringProvider.getFormattedString(
                                    ChallengesStringKeys.challenges_progress_text,
                                    progress.progressDisplay,
                                    progress.delimiter,
                                    progress.totalDisplay,
                                ),
                                progress = progress.progressFraction(),
                                sizeType = SwiftlyProgressBarSizeType.Thin,
                                textPosition = SwiftlyProgressBarTextPosition.TopTrailing,
                            ),
                        )
                    // Points prize: a success message whose subtitle embeds the formatted
                    // expiration date, or an empty string when no date exists. Unlike the REWARD
                    // branch, this branch passes no id.
                    ChallengePrizeType.POINTS -> {
                        SwiftlyChallengeStatusStyle.PrizeMessage(
                            SwiftlyChallengeRewardMessageViewState.Success(
                                message = stringProvider.getString(
                                    ChallengesStringKeys.challenge_card_completed_points_issued_title,
                                ),
                                expiration = stringProvider.getFormattedString(
                                    ChallengesStringKeys.challenge_card_completed_points_issued_subtitle,
                                    challengePrize.expirationDate?.date?.let {
                                        // Formats only when an expiration date exists. The orEmpty
                                        // that follows turns a missing date into an empty format
                                        // argument instead of null.
                                        dateTimeFormatter.format(
                                            it,
                                            DateFormat.DEFAULT,
                                        )
                                    }.orEmpty(),
                                ),
                                buttonText = stringProvider.getString(
                                    ChallengesStringKeys.challenge_card_completed_points_issued_cta,
                                ),
                                onCtaClick = prizeButtonAction,
                            ),
                        )
                    }
                    // Reward prize: built the same way as the points message but with reward
                    // strings, and it also carries challengeId.
                    ChallengePrizeType.REWARD -> {
                        SwiftlyChallengeStatusStyle.PrizeMessage(
                            SwiftlyChallengeRewardMessageViewState.Success(
                                id = challengeId,
                                message = stringProvider.getString(
                                    ChallengesStringKeys.challenge_card_completed_reward_issued_title,
                                ),
                                expiration = stringProvider.getFormattedString(
                                    ChallengesStringKeys.challenge_card_completed_reward_issued_subtitle,
                                    challengePrize.expirationDate?.date?.let {
                                        // As in the points branch, a missing expiration date
                                        // becomes an empty string in the subtitle.
                                        dateTimeFormatter.format(
                                            it,
                                            DateFormat.DEFAULT,
                                        )
                                    }.orEmpty(),
                                ),
                                buttonText = stringProvider.getString(
                                    ChallengesStringKeys.challenge_card_completed_reward_issued_cta,
                                ),
                                onCtaClick = prizeButtonAction,
                            ),
                        )
                    }
                },
                statusTagText = stringProvider.getString(ChallengesStringKeys.challenges_tag_complete),
                divider = SwiftlyDividerViewState(orientation = SwiftlyDividerOrientation.Horizontal),
                flag = buildFlag(flag, stringProvider),
                visibilityTrackerViewState = tracker,
            )
        }
        // Expired cards show the expired CTA text with the button in the Failed state. No
        // onCtaClick is passed.
        ChallengeProgressStatus.Expired -> {
            SwiftlyChallengeCardViewState.Content.Expired(
                id = challengeId,
                imageUrl = imageThumbnailUrl,
                brandName = brandName,
                challengeTitle = displayName,
                challengeDescription = endDateDisplay,
                onClick = onClick,
                activateCta = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = stringProvider.getString(ChallengesStringKeys.coupon_cta_expired),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Failed,
                    height = ButtonSize.Tall,
                ),
                flag = buildFlag(flag, stringProvider),
                visibilityTrackerViewState = tracker,
            )
        }
        // Disabled cards reuse the activate label but keep the button Inactive, with no onCtaClick
        // attached.
        ChallengeProgressStatus.Disabled -> {
            SwiftlyChallengeCardViewState.Content.Disabled(
                id = challengeId,
                imageUrl = imageThumbnailUrl,
                brandName = brandName,
                challengeTitle = displayName,
                challengeDescription = endDateDisplay,
                onClick = onClick,
                activateCta = SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = stringProvider.getString(ChallengesStringKeys.challenges_activate_cta),
                    ),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Inactive,
                    height = ButtonSize.Tall,
                ),
                flag = buildFlag(flag, stringProvider),
                visibilityTrackerViewState = tracker,
            )
        }
        // Unknown challenges produce no card. Callers using mapNotNull simply skip them.
        ChallengeProgressStatus.Unknown -> {
            null
        }
    }
}

/**
 * Only the Featured flag maps to a visible flag, using the featured coupon text and style. Unknown
 * yields null, which means the card shows no flag.
 */
private fun buildFlag(flag: ChallengeFlag, stringProvider: StringProvider): SwiftlyFlagViewState? {
    return when (flag) {
        ChallengeFlag.Featured ->
            SwiftlyFlagViewState(
                text = stringProvider.getString(ChallengesStringKeys.coupon_flag_featured),
                style = SwiftlyFlagStyle.CouponFeatured,
                radiusConfiguration = SwiftlyFlagRadiusConfiguration.ProductCore,
            )
        ChallengeFlag.Unknown -> null
    }
}

/**
 * Divides progress by total and clamps the result to the range 0 to 1. For example, progress 3 of
 * total 4 gives 0.75, progress 6 of total 4 gives 1.5, clamped to 1, and a negative progress
 * clamps to 0.
 */
fun ChallengeProgress.progressFraction(): Float =
    (this.progress.toFloat() / total).coerceIn(0f, 1f)
