/*
 * Maps a loaded points-history details model to the screen's view state: a skeleton while loading,
 * an error empty state, or a content view for the specific kind of points entry. `toContentState`
 * is the main path. It builds one running-balance section and then switches on the entry's
 * subtype. Each branch fills the same set of slots (amount, title, earned date, expiry, balance,
 * reason) using the shared private text builders below. The amount's sign picks both its prefix
 * and its colour. Entries that are null or of an unhandled subtype fall through to a generic error
 * state.
 */
package com.caltano.platform.ui.loyalty.rewards.points.details

import errors.ApiError
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import app.error.toEmptyStateError
import kotlinx.datetime.LocalDate
import app.strings.StringProvider
import app.strings.StringResourceKey
import pointshistory.PointsHistoryDetailsModel
import app.rewardlist.toHRewardCardContent
import app.rewards.PointsEntry
import wallet.buildChallengeCard

/**
 * Ignores the receiver's data and always returns a fresh skeleton, so it can be shown before any
 * entry content is usable.
 */
internal fun PointsHistoryDetailsModel.toSkeleton() = RewardPointsHistoryDetailsContentViewState.Skeleton()

/**
 * Turns the API failure into an empty state through `toEmptyStateError` and keeps only its
 * `emptyStateViewState`. The receiver model contributes nothing to the result.
 */
internal fun PointsHistoryDetailsModel.toErrorState(
    strings: StringProvider,
    error: ApiError,
) = RewardPointsHistoryDetailsContentViewState.Error(
    emptyStateViewState = error.toEmptyStateError(strings).emptyStateViewState,
)

/**
 * Deductions are shown in red, earned points in green.
 */
private fun amountColor(amount: Int): SemanticColor =
    if (isDeduction(amount)) SemanticColor.AdditionalFail else SemanticColor.AdditionalSuccess

/**
 * Only positive amounts get an explicit plus sign, because negatives already carry a minus from
 * `toString`. For example, 150 gives "+150", -200 gives "-200", and 0 gives "0", since zero counts
 * as a deduction.
 */
private fun formatAmount(amount: Int): String =
    if (isDeduction(amount)) "$amount" else "+$amount"

/** Zero or negative amounts count as deductions. */
private fun isDeduction(amount: Int): Boolean = amount <= 0

/**
 * Large headline for the signed points change. Text and colour come from the same `pointsChange`,
 * so -200 shows as "-200" in red and 150 as "+150" in green.
 */
private fun amountText(entry: PointsEntry) = SwiftlyTextViewState(
    text = formatAmount(entry.pointsChange),
    typography = SemanticTypography.DisplaySemibold,
    color = amountColor(entry.pointsChange),
)

/**
 * Title styling used for the entry-type label in every content branch.
 */
private fun subtitleText(text: String) = SwiftlyTextViewState(
    text = text,
    typography = SemanticTypography.SubtitleRegular,
    color = SemanticColor.LayoutOnSurface,
)

/**
 * Secondary caption styling, used for the earned, redeemed and expired date lines.
 */
private fun detailText(text: String) = SwiftlyTextViewState(
    text = text,
    typography = SemanticTypography.CaptionRegular,
    color = SemanticColor.LayoutOnSurfaceSecondary,
)

/**
 * Expiry date caption in the fail colour, formatted with `DateFormat.Medium`. A null date yields
 * an empty text rather than no view state, so callers that pass null still get a placeholder text
 * view.
 */
private fun dateText(formatter: MultiplatformDateTimeFormatter, date: LocalDate?) = SwiftlyTextViewState(
    text = date?.let { formatter.format(it, DateFormat.Medium) } ?: "",
    typography = SemanticTypography.CaptionRegular,
    color = SemanticColor.AdditionalFail,
)

/**
 * The default text is read from `strings` at each call, so a call without `text` always shows the
 * "points expiring" label. Every call in this file relies on that default.
 */
private fun secondaryText(
    strings: StringProvider,
    text: String = strings.getString(StringResourceKey.points_history_details_points_expiring),
) = SwiftlyTextViewState(
    text = text,
    typography = SemanticTypography.CaptionRegular,
    color = SemanticColor.LayoutOnSurfaceSecondary,
)

/**
 * Picks the content variant from the runtime type of `pointsEntry` and fills it from that entry's
 * fields. Resolved strings come from `strings` and dates from `dateTimeFormatter`. The two click
 * callbacks are forwarded only to the reward card and the challenge card, as ids. The result is
 * the `Error` state when there is no entry or its type is not one of the handled subtypes.
 */
internal fun PointsHistoryDetailsModel.toContentState(
    strings: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    onRewardClicked: (String) -> Unit,
    onChallengeClicked: (String) -> Unit,
): RewardPointsHistoryDetailsContentViewState {
    // Copying the property into a local val lets the branches below use subtype members directly,
    // as the SupportAdjustment branch does with `reason`.
    val pointsEntry = this.pointsEntry

    // Running balance row shared by every entry type.
    val balance = pointsEntry?.resultingPointsBalance
    // Built once before the `when` and passed as `balanceViewState` to every content branch, so
    // all entry types show the same single-row balance. The row has no icon, no divider and a
    // no-op tap action.
    val runningBalanceSection = SwiftlySectionViewState(
        sections = listOf(
            SwiftlyRowViewState.WithExtraText(
                icon = null,
                labelText = strings.getString(StringResourceKey.points_history_details_running_balance),
                trailingText = balance.toString(),
                showDivider = false,
                tapAction = { },
            ),
        ),
    )

    // Each branch maps one entry subtype to its own `ContentView` variant. Anything unmatched,
    // including a null entry, reaches `else`.
    return when (pointsEntry) {
        is PointsEntry.InStorePurchase -> {
            val s = pointsEntry as PointsEntry.InStorePurchase
            // The store name row reuses the purchase date, so that date appears both in the earned
            // caption and as the row subtitle. Both use the medium format.
            RewardPointsHistoryDetailsContentViewState.ContentView.InStorePurchase(
                id = s.id,
                balanceChangeTextViewState = amountText(pointsEntry),
                titleTextViewState = subtitleText(strings.getString(StringResourceKey.points_history_activity_instore_purchase_label)),
                earnedDateTextViewState = detailText(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_earned,
                        formatArgs = *arrayOf(dateTimeFormatter.format(s.purchaseDate, DateFormat.Medium)),
                    ),
                ),
                expiringTextViewState = secondaryText(strings),
                expiringDateTextViewState = dateText(dateTimeFormatter, s.expirationDate),
                balanceViewState = runningBalanceSection,
                reasonHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                    title = strings.getString(StringResourceKey.points_history_details_instore_purchase_subtitle),
                ),
                reasonSectionViewState = SwiftlySectionViewState(
                    sections = listOf(
                        SwiftlyRowViewState.WithSubtitle(
                            icon = null,
                            labelText = s.storeName,
                            subtitleText = dateTimeFormatter.format(s.purchaseDate, DateFormat.Medium),
                            showDivider = false,
                            tapAction = { _ -> },
                        ),
                    ),
                ),
            )
        }

        is PointsEntry.SupportAdjustment -> {
            // A support adjustment shows as `BalanceAdjustment`. The entry's own `reason` text
            // becomes the single description row under the adjustment headline.
            RewardPointsHistoryDetailsContentViewState.ContentView.BalanceAdjustment(
                id = pointsEntry.id,
                balanceChangeTextViewState = amountText(pointsEntry),
                titleTextViewState = subtitleText(strings.getString(StringResourceKey.points_history_activity_support_adjustment_label)),
                earnedDateTextViewState = detailText(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_earned,
                        formatArgs = *arrayOf(dateTimeFormatter.format(pointsEntry.issuedDate, DateFormat.Medium)),
                    ),
                ),
                expiringTextViewState = secondaryText(strings),
                expiringDateTextViewState = dateText(dateTimeFormatter, pointsEntry.expirationDate),
                balanceViewState = runningBalanceSection,
                reasonHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                    title = strings.getString(StringResourceKey.points_history_details_support_adjustment_subtitle),
                ),
                reasonSectionViewState = descriptionSection(pointsEntry.reason),
            )
        }

        is PointsEntry.ReceiptScanned -> {
            // Mapped to the `Generic` variant, which takes no id. Passing null to `dateText`
            // leaves the expiry date text empty. The reason section shows a fixed resource
            // description instead of entry data.
            RewardPointsHistoryDetailsContentViewState.ContentView.Generic(
                icon = SemanticIcon.PointHistGeneric,
                balanceChangeTextViewState = amountText(pointsEntry),
                titleTextViewState = subtitleText(strings.getString(StringResourceKey.points_history_activity_receipt_scanned_label)),
                earnedDateTextViewState = detailText(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_earned,
                        formatArgs = *arrayOf(dateTimeFormatter.format((pointsEntry as PointsEntry.ReceiptScanned).issuedDate, DateFormat.Medium)),
                    ),
                ),
                expiringTextViewState = secondaryText(strings),
                expiringDateTextViewState = dateText(dateTimeFormatter, null),
                balanceViewState = runningBalanceSection,
                reasonHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                    title = strings.getString(StringResourceKey.points_history_details_receipt_scanned_subtitle),
                ),
                reasonSectionViewState = descriptionSection(strings.getString(StringResourceKey.points_history_details_receipt_scanned_description)),
            )
        }

        is PointsEntry.RewardPurchased -> {
            val s = pointsEntry as PointsEntry.RewardPurchased
            // Uses the "points redeemed" caption rather than "points earned". The reward card is
            // built through `toHRewardCardContent` only when the entry carries a reward, and is
            // null otherwise. The warning row in `reasonEmptyViewState` is built in every case,
            // alongside the card.
            RewardPointsHistoryDetailsContentViewState.ContentView.RewardPurchase(
                id = s.id,
                icon = SemanticIcon.PointHistReward,
                balanceChangeTextViewState = amountText(pointsEntry),
                titleTextViewState = subtitleText(strings.getString(StringResourceKey.points_history_activity_reward_purchased_label)),
                earnedDateTextViewState = detailText(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_redeemed,
                        formatArgs = *arrayOf(dateTimeFormatter.format(s.issuedDate, DateFormat.Medium)),
                    ),
                ),
                expiringTextViewState = secondaryText(strings),
                expiringDateTextViewState = dateText(dateTimeFormatter, s.expirationDate),
                balanceViewState = runningBalanceSection,
                reasonHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                    title = strings.getString(StringResourceKey.points_history_details_reward_purchased_subtitle),
                ),
                reasonRewardCardViewState = s.reward?.toHRewardCardContent(onRewardClicked),
                reasonEmptyViewState = errorSection(strings.getString(StringResourceKey.points_history_details_reward_purchased_error)),
            )
        }

        is PointsEntry.ChallengeCompleted -> {
            val s = pointsEntry as PointsEntry.ChallengeCompleted
            // The challenge card is built only when a challenge is attached. It is rendered with
            // `isLoggedIn` false and no trailing icon. Only the click callback is wired;
            // activation, primary action and expand toggling are empty lambdas. As with rewards,
            // the warning section is always supplied next to the possibly null card.
            RewardPointsHistoryDetailsContentViewState.ContentView.ChallengeCompleted(
                id = s.id,
                balanceChangeTextViewState = amountText(pointsEntry),
                titleTextViewState = subtitleText(strings.getString(StringResourceKey.points_history_details_challenge_completed_title)),
                earnedDateTextViewState = detailText(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_earned,
                        formatArgs = *arrayOf(dateTimeFormatter.format(s.issuedDate, DateFormat.Medium)),
                    ),
                ),
                expiringTextViewState = secondaryText(strings),
                expiringDateTextViewState = dateText(dateTimeFormatter, s.expirationDate),
                balanceViewState = runningBalanceSection,
                reasonHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                    title = strings.getString(StringResourceKey.points_history_details_challenge_completed_subtitle),
                ),
                reasonChallengeCardViewState = s.challenge?.let { challenge ->
                    buildChallengeCard(
                        challenge = challenge,
                        strings = strings,
                        dateTimeFormatter = dateTimeFormatter,
                        isLoggedIn = false,
                        trailingIcon = false,
                        onChallengeClicked = onChallengeClicked,
                        onActivate = { },
                        onPrimaryAction = { },
                        onToggleExpanded = { _, _ -> },
                    )
                },
                reasonEmptyViewState = errorSection(strings.getString(StringResourceKey.points_history_details_challenge_completed_error)),
            )
        }

        is PointsEntry.PointsCashout -> {
            val s = pointsEntry as PointsEntry.PointsCashout
            // `cashOutAmount` fills the title template. The description template receives
            // `pointsChange` first and `cashOutAmount` second, so that argument order has to match
            // the placeholders in `points_history_details_points_cashout_description`.
            RewardPointsHistoryDetailsContentViewState.ContentView.CashOut(
                icon = SemanticIcon.PointHistCashed,
                balanceChangeTextViewState = amountText(pointsEntry),
                titleTextViewState = subtitleText(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_activity_points_cashout_label,
                        formatArgs = *arrayOf(s.cashOutAmount),
                    ),
                ),
                earnedDateTextViewState = detailText(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_redeemed,
                        formatArgs = *arrayOf(dateTimeFormatter.format(s.issuedDate, DateFormat.Medium)),
                    ),
                ),
                expiringTextViewState = secondaryText(strings),
                expiringDateTextViewState = dateText(dateTimeFormatter, s.expirationDate),
                balanceViewState = runningBalanceSection,
                reasonHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                    title = strings.getString(StringResourceKey.points_history_details_points_cashout_subtitle),
                ),
                reasonSectionViewState = descriptionSection(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_cashout_description,
                        formatArgs = *arrayOf(s.pointsChange, s.cashOutAmount),
                    ),
                ),
            )
        }

        is PointsEntry.PointsExpired -> {
            val s = pointsEntry as PointsEntry.PointsExpired
            // The earned-date slot instead shows when the points expired, and it stays null when
            // the entry has no `expirationDate`. The expiry date text is always empty here. The
            // description is formatted with `amountOfDaysForExpiration`.
            RewardPointsHistoryDetailsContentViewState.ContentView.ExpiredPoints(
                icon = SemanticIcon.PointHistExpired,
                balanceChangeTextViewState = amountText(pointsEntry),
                titleTextViewState = subtitleText(strings.getString(StringResourceKey.points_history_activity_points_expired_label)),
                earnedDateTextViewState = s.expirationDate?.let {
                    // Runs only for a non-null expiration date, which it formats with
                    // `DateFormat.Medium` into the expired-on template.
                    detailText(
                        strings.getFormattedString(
                            key = StringResourceKey.points_history_details_points_expired,
                            formatArgs = *arrayOf(dateTimeFormatter.format(it, DateFormat.Medium)),
                        ),
                    )
                },
                expiringTextViewState = secondaryText(strings),
                expiringDateTextViewState = dateText(dateTimeFormatter, null),
                balanceViewState = runningBalanceSection,
                reasonHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                    title = strings.getString(StringResourceKey.points_history_details_points_expired_subtitle),
                ),
                reasonSectionViewState = descriptionSection(
                    strings.getFormattedString(
                        key = StringResourceKey.points_history_details_points_expired_description,
                        formatArgs = *arrayOf(s.amountOfDaysForExpiration),
                    ),
                ),
            )
        }

        else -> {
            // Unlike `toErrorState`, this does not come from an `ApiError`. It is a fixed warning
            // icon in the fail colour with the common "refresh" message.
            RewardPointsHistoryDetailsContentViewState.Error(
                emptyStateViewState = SwiftlyEmptyStateViewState(
                    icon = SemanticIcon.Warning,
                    iconColor = SemanticColor.AdditionalFail,
                    text = strings.getString(StringResourceKey.common_error_refresh),
                ),
            )
        }
    }
}

/**
 * One-row section with a warning icon, used as the fallback beside the reward and challenge cards.
 * Its tap does nothing.
 */
private fun errorSection(text: String) = SwiftlySectionViewState(
    sections = listOf(
        SwiftlyRowViewState.Simple(
            labelText = text,
            icon = SemanticIcon.Warning,
            showDivider = false,
            tapAction = { },
        ),
    ),
)

/**
 * One plain row with no icon and an ignored tap, used for the reason text of adjustments,
 * receipts, cash-outs and expirations.
 */
private fun descriptionSection(text: String) = SwiftlySectionViewState(
    sections = listOf(
        SwiftlyRowViewState.Simple(
            labelText = text,
            icon = null,
            showDivider = false,
            tapAction = { _ -> },
        ),
    ),
)
