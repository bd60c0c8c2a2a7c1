/*
 * Turns a RewardPointsHistoryState into one of three screen content states: an error view, a
 * loaded view, or a skeleton placeholder shown while loading. The loaded and skeleton builders
 * both call buildTabsState, and both use the state's current tab to decide which section header
 * and rows to show. In the loaded state, each history PointsEntry becomes a row through the icon,
 * label and signed-amount helpers, and each expiring-soon item becomes a date-and-amount row. The
 * caller supplies the tab and row click callbacks, and rows that have no action get private no-op
 * functions.
 */
package com.caltano.platform.ui.loyalty.rewards.points

import pointshistory.RewardPointsHistoryState
import pointshistory.RewardPointsTab
import app.rewards.PointsEntry
import app.error.toEmptyStateError
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTabsViewState
import com.caltano.platform.ui.componentCore.TabInfo
import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import logging.PointsEventType
import errors.ApiError

/**
 * Passes the error to toEmptyStateError and keeps only its empty-state view state, so the receiver
 * state itself is not read here.
 */
internal fun RewardPointsHistoryState.buildErrorState(
    strings: StringProvider,
    error: ApiError,
): RewardPointsHistoryContentState.Error {
    val emptyState = error.toEmptyStateError(strings)
    return RewardPointsHistoryContentState.Error(
        emptyStateViewState = emptyState.emptyStateViewState,
    )
}

internal fun RewardPointsHistoryState.buildLoadedState(
    strings: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    onTabClicked: (Int) -> Unit,
    onHistoryRowClicked: (entryId: String) -> Unit,
): RewardPointsHistoryContentState.Loaded {
    // When history is null, the balance falls back to 0, so the balance text reads "0" instead of
    // being left out.
    val pointsBalance = history?.pointsBalance ?: 0
    val pointsValue = pointsBalance.toString()
    val pointsLabel = strings.getString(StringResourceKey.points_history_points_label)

    // Only the first expiring-soon entry feeds this subtitle, so the order of the list decides
    // which expiration is shown. A null history or an empty list leaves it null.
    val expiringSubtitle = history?.expiringSoonList?.firstOrNull()?.let { nextExpiration ->
        strings.getFormattedString(
            StringResourceKey.points_history_expiring_soon_amount_subtitle,
            nextExpiration.amount.toString(),
        )
    }

    // Reads the same first entry as the amount subtitle, so the amount and the date describe the
    // same expiration.
    val expiringSubtitleExpirationDate = history?.expiringSoonList?.firstOrNull()
        ?.let {
            dateTimeFormatter.format(it.expirationDate, DateFormat.ShortDate)
        }

    val tabsViewState = buildTabsState(
        strings = strings,
        onTabClicked = onTabClicked,
    )

    // This when has no else branch, so every RewardPointsTab value needs a branch here, in
    // buildSkeletonState and in tabTitle.
    val section = when (tab) {
        RewardPointsTab.HISTORY -> SwiftlySectionViewState(
            id = "section_history",
            headerText = strings.getString(StringResourceKey.points_history_history_section_header),
            sections = (history?.historyList ?: emptyList()).map { entry ->
                buildHistoryRow(
                    entry = entry,
                    strings = strings,
                    dateTimeFormatter = dateTimeFormatter,
                    onHistoryRowClicked = onHistoryRowClicked,
                )
            }.ifEmpty {
                // When there are no entries, ifEmpty swaps in a single message row with a no-op
                // tap, so the section always has at least one row.
                listOf(
                    SwiftlyRowViewState.Simple(
                        labelText = strings.getString(StringResourceKey.points_history_history_section_empty_state),
                        showDivider = false,
                        tapAction = ::ignoreHistorySectionClick,
                    ),
                )
            },
        )

        // Row ids come from list position ("expiring_soon_item_0", "expiring_soon_item_1", …), not
        // from the item, so an id follows the item's index.
        RewardPointsTab.EXPIRATION -> SwiftlySectionViewState(
            id = "section_expiration",
            headerText = strings.getString(StringResourceKey.points_history_expiring_soon_section_header),
            sections = (history?.expiringSoonList ?: emptyList()).mapIndexed { index, item ->
                SwiftlyRowViewState.WithExtraText(
                    id = "expiring_soon_item_$index",
                    icon = null,
                    labelText = dateTimeFormatter.format(item.expirationDate, DateFormat.ShortDate),
                    trailingText = item.amount.toString(),
                    showDivider = false,
                    tapAction = ::ignoreExpiringRowClick,
                )
            }.ifEmpty {
                // Same fallback as the history tab: an empty expiring list becomes one message row
                // that does nothing when tapped.
                listOf(
                    SwiftlyRowViewState.Simple(
                        labelText = strings.getString(StringResourceKey.points_history_expiring_soon_section_empty_state),
                        showDivider = false,
                        tapAction = ::ignoreExpiringEmptyClick,
                    ),
                )
            },
        )
    }

    return RewardPointsHistoryContentState.Loaded(
        balanceText = pointsValue,
        balanceLabelText = pointsLabel,
        expiringSoonAmountText = expiringSubtitle,
        expiringSoonDateText = expiringSubtitleExpirationDate,
        tabsViewState = tabsViewState,
        sectionViewState = section,
    )
}

/** No-op click handlers for rows that have no action. */
private fun ignoreHistorySectionClick(it: String) = Unit
/**
 * Each no-op takes a String so that it fits the row tapAction type used by the loaded rows.
 */
private fun ignoreExpiringRowClick(it: String) = Unit
private fun ignoreExpiringEmptyClick(it: String) = Unit

internal fun RewardPointsHistoryState.buildSkeletonState(
    strings: StringProvider,
): RewardPointsHistoryContentState.Skeleton {
    // Passing null makes buildTabsState use ignoreTabSelected, so the tabs do not respond to taps
    // while loading.
    val tabsViewState = buildTabsState(
        strings = strings,
        onTabClicked = null,
    )

    val section = SwiftlySectionViewState(
        headerText = when (tab) {
            RewardPointsTab.HISTORY -> strings.getString(StringResourceKey.points_history_history_section_header)
            RewardPointsTab.EXPIRATION -> strings.getString(StringResourceKey.points_history_expiring_soon_section_header)
        },
        sections = List(3) {
            SwiftlyRowViewState.Skeleton(showDivider = false)
        },
    )

    return RewardPointsHistoryContentState.Skeleton(
        tabsViewState = tabsViewState,
        sectionViewState = section,
    )
}

/**
 * Each tab's id and the selected index are enum ordinals, so onTabClicked gets an ordinal.
 * Reordering RewardPointsTab changes both the ids and which tab shows as selected.
 */
internal fun RewardPointsHistoryState.buildTabsState(
    strings: StringProvider,
    onTabClicked: ((Int) -> Unit)?,
): SwiftlyTabsViewState {
    return SwiftlyTabsViewState(
        availableTabs = RewardPointsTab.entries.map { tabItem ->
            TabInfo(
                id = tabItem.ordinal,
                name = tabItem.tabTitle(strings),
            )
        },
        selectedTabIndex = tab.ordinal,
        onTap = onTabClicked ?: ::ignoreTabSelected,
    )
}

/**
 * Fallback tap handler that ignores the index, used when no onTabClicked is given.
 */
private fun ignoreTabSelected(index: Int) {}

internal fun RewardPointsTab.tabTitle(strings: StringProvider): String = when (this) {
    RewardPointsTab.HISTORY -> strings.getString(StringResourceKey.points_history_history_tab)
    RewardPointsTab.EXPIRATION -> strings.getString(StringResourceKey.points_history_expiration_tab)
}

/**
 * Picks one icon per entry subtype. ReceiptScanned uses the generic icon, and a new subtype needs
 * a branch here, in label and in toActivityType.
 */
private fun PointsEntry.icon(): SemanticIcon = when (this) {
    is PointsEntry.InStorePurchase -> SemanticIcon.PointHistPurchase
    is PointsEntry.ChallengeCompleted -> SemanticIcon.PointHistChallenge
    is PointsEntry.SupportAdjustment -> SemanticIcon.PointHistBalance
    is PointsEntry.RewardPurchased -> SemanticIcon.PointHistReward
    is PointsEntry.PointsExpired -> SemanticIcon.PointHistExpired
    is PointsEntry.PointsCashout -> SemanticIcon.PointHistCashed
    is PointsEntry.ReceiptScanned -> SemanticIcon.PointHistGeneric
}

/**
 * Every label is a fixed string except cashout, which formats the entry's cashOutAmount into its
 * string resource.
 */
private fun PointsEntry.label(strings: StringProvider): String {
    return when (this) {
        is PointsEntry.InStorePurchase -> strings.getString(StringResourceKey.points_history_activity_instore_purchase_label)
        is PointsEntry.ChallengeCompleted -> strings.getString(StringResourceKey.points_history_activity_challenge_completed_label)
        is PointsEntry.SupportAdjustment -> strings.getString(StringResourceKey.points_history_activity_support_adjustment_label)
        is PointsEntry.RewardPurchased -> strings.getString(StringResourceKey.points_history_activity_reward_purchased_label)
        is PointsEntry.PointsExpired -> strings.getString(StringResourceKey.points_history_activity_points_expired_label)
        is PointsEntry.PointsCashout -> strings.getFormattedString(StringResourceKey.points_history_activity_points_cashout_label, cashOutAmount)
        is PointsEntry.ReceiptScanned -> strings.getString(StringResourceKey.points_history_activity_receipt_scanned_label)
    }
}

/**
 * Maps each entry subtype one-to-one onto the PointsEventType with the same name.
 */
internal fun PointsEntry.toActivityType(): PointsEventType = when (this) {
    is PointsEntry.ChallengeCompleted -> PointsEventType.ChallengeCompleted
    is PointsEntry.InStorePurchase -> PointsEventType.InStorePurchase
    is PointsEntry.PointsCashout -> PointsEventType.PointsCashout
    is PointsEntry.PointsExpired -> PointsEventType.PointsExpired
    is PointsEntry.ReceiptScanned -> PointsEventType.ReceiptScanned
    is PointsEntry.RewardPurchased -> PointsEventType.RewardPurchased
    is PointsEntry.SupportAdjustment -> PointsEventType.SupportAdjustment
}

private fun buildHistoryRow(
    entry: PointsEntry,
    strings: StringProvider,
    dateTimeFormatter: MultiplatformDateTimeFormatter,
    onHistoryRowClicked: (entryId: String) -> Unit,
): SwiftlyRowViewState.PointsHistory {
    val icon = entry.icon()
    val label = entry.label(strings)
    val date = dateTimeFormatter.format(entry.issuedDate, DateFormat.ShortDate)
    // The sign is handled in two places: the text here gets an explicit plus sign, and the change
    // type below sets the row's positive, negative or neutral styling.
    val points = formatSignedPoints(entry.pointsChange)
    // For example, 25 gives Positive, -10 gives Negative, and 0 gives Equal.
    val sign = when {
        entry.pointsChange > 0 -> SwiftlyRowViewState.AmountChangeType.Positive
        entry.pointsChange < 0 -> SwiftlyRowViewState.AmountChangeType.Negative
        else -> SwiftlyRowViewState.AmountChangeType.Equal
    }
    // This is the balance after the entry was applied, shown as the row's remaining total rather
    // than the current account balance.
    val balanceAfter = entry.resultingPointsBalance.toString()
    return SwiftlyRowViewState.PointsHistory(
        id = entry.id,
        icon = icon,
        labelText = label,
        subtitleText = date,
        amountChangeText = points,
        amountChangeType = sign,
        totalRemainingText = balanceAfter,
        showDivider = false,
        tapAction = onHistoryRowClicked,
    )
}

/**
 * Only positive values get a "+" prefix: 25 becomes "+25", -10 becomes "-10" because toString
 * supplies the minus, and 0 becomes "0" with no sign.
 */
private fun formatSignedPoints(pointsChange: Int): String {
    return if (pointsChange > 0) "+$pointsChange" else pointsChange.toString()
}
