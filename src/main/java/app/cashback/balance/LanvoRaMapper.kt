/*
 * Turns a LanvoRaV2ModelState into the view states for the cashback balance screen: the balance
 * card with its expiring-soon rows, the cashout button, the coupon carousel and the
 * recent-activity section. Each function builds its result from the state, a StringProvider and a
 * loading flag it is given, and keeps no state of its own. balanceViewState gets its style from
 * balanceStyle, and recentActivitySection calls formatRelativeDate once per row. While isLoading
 * is true, the carousel and the activity list show fixed skeleton placeholders instead of data,
 * and the balance card is marked as a skeleton.
 */
package app.cashback.balance

import app.coupon.toCouponCardContent
import app.rebate.ActivityType
import app.rebate.AwardStatus
import rebate.LineMode
import rebate.Rebate
import app.strings.StringProvider
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.CouponCardStyle
import com.caltano.platform.ui.componentCore.SwiftlyBalanceCoreStyle
import com.caltano.platform.ui.componentCore.SwiftlyBalanceCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyCashbackHistoryRowStyle
import com.caltano.platform.ui.componentCore.SwiftlyCashbackHistoryRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.ViewState
import com.caltano.platform.util.date.DateFormat
import date.utils.daysBetween
import kotlinx.datetime.LocalDate

/**
 * Text wrapped here is shown exactly as given, unlike SemanticText.Res, which the coupon headline
 * uses for a resource key.
 */
private fun raw(text: String) = SemanticText.Raw(text)

/**
 * Picks the balance card style: [SwiftlyBalanceCoreStyle.Top] when the expiring-soon list is
 * empty, otherwise collapsed or expanded according to
 * [LanvoRaV2ModelState.expiringSoonSectionExpanded].
 */
fun balanceStyle(
    currentState: LanvoRaV2ModelState,
    strings: StringProvider,
    viewModelDependencies: ViewModelDependencies,
    isLoading: Boolean,
): SwiftlyBalanceCoreStyle {
    // An empty expiring-soon list hides the section.
    val hasEmptyExpiringSoonList =
        currentState.cashbackDetails?.expiringSoonList?.isEmpty() == true
    // The `== true` test counts only a present, empty list. A null cashbackDetails or a null list
    // falls through to the Collapsed or Expanded branch, so the header still appears with no rows.
    if (hasEmptyExpiringSoonList) return SwiftlyBalanceCoreStyle.Top
    // Collapsed and Expanded use the same header row, built from the expiring-soon header string.
    // Only Expanded adds per-item balance rows.
    return when {
        // Collapsed shows just the header row and lists none of the expiring amounts.
        !currentState.expiringSoonSectionExpanded ->
            SwiftlyBalanceCoreStyle.Collapsed(
                headlineRowViewState = SwiftlyRowViewState.TintedTexts(leadingText = SemanticText.Raw(text = strings.getString(StringResourceKey.cashback_balance_expiring_soon_section_header))),
            )
        // Each expiring item becomes one tinted row: the date is formatted with DateFormat.ExpirationDate
        // and the amount is shown as given. A null list gives no rows, but the header still shows.
        currentState.expiringSoonSectionExpanded ->
            SwiftlyBalanceCoreStyle.Expanded(
                headlineRowViewState = SwiftlyRowViewState.TintedTexts(leadingText = SemanticText.Raw(text = strings.getString(StringResourceKey.cashback_balance_expiring_soon_section_header))),
                balanceRows = currentState.cashbackDetails?.expiringSoonList?.map { expiring ->
                    SwiftlyRowViewState.TintedTexts(
                        id = ViewState.factory.newId(),
                        leadingText = raw(viewModelDependencies.formatters.dateTimeFormatter.format(expiring.expirationDate, DateFormat.ExpirationDate)),
                        trailingText = raw(expiring.amount),
                    )
                } ?: emptyList(),
            )
        else -> SwiftlyBalanceCoreStyle.Top
    }
}

/**
 * Composes the [SwiftlyBalanceCoreViewState] from [balanceStyle].
 */
fun balanceViewState(
    currentState: LanvoRaV2ModelState,
    strings: StringProvider,
    viewModelDependencies: ViewModelDependencies,
    isLoading: Boolean,
): SwiftlyBalanceCoreViewState =
    SwiftlyBalanceCoreViewState(
        titleText = raw(currentState.cashbackDetails?.cashbackDisplay ?: ""),
        subtitleText = raw(strings.getString(StringResourceKey.cashback_balance_topbar)),
        style = balanceStyle(currentState, strings, viewModelDependencies, isLoading),
        isSkeleton = isLoading,
    )

/**
 * Returns the cashout button when the cashback balance is positive, `null` otherwise. Maps the
 * screen's loading flag to the `Loading` status.
 */
fun cashoutButton(
    currentState: LanvoRaV2ModelState,
    strings: StringProvider,
    isLoading: Boolean,
    onClick: () -> Unit,
): SwiftlyButtonViewState? {
    // takeIf turns a zero or negative balance into null, so the elvis returns no button. For
    // example, 0 cents gives null and 150 cents gives a button.
    val cashbackInCents = currentState.cashbackDetails?.cashbackInCents?.takeIf { it > 0 } ?: return null
    // The button reuses the screen's loading flag, so it shows Loading at the same time as the
    // other sections show skeletons. onClick is passed through unchanged.
    return SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(
            text = strings.getString(StringResourceKey.cashback_balance_cashout_button),
        ),
        style = ChipVariant.Primary,
        state = if (isLoading) AsyncStatus.Loading else AsyncStatus.Active,
        height = CardHeight.Tall,
        onClick = onClick,
    )
}

/**
 * Builds the available-coupons carousel. Emits six skeleton cards while loading; otherwise one
 * card per rebate, using the state override from
 * [LanvoRaV2ModelState.rebatesStateById] when there is one.
 */
fun couponsViewState(
    currentState: LanvoRaV2ModelState,
    strings: StringProvider,
    viewModelDependencies: ViewModelDependencies,
    isLoading: Boolean,
    expiryDateFormat: DateFormat,
    style: CouponCardStyle,
    tapAction: (rebateId: String) -> Unit = { _ -> },
    buttonAction: (rebateId: String) -> Unit = { _ -> },
    onVisibilityChanged: (rebateId: String, isVisible: Boolean) -> Unit = { _, _ -> },
    multipleRedeemShortcutsV2: Boolean = false,
): SwiftlyHorizontalListViewState.Coupons {
    // The headline takes a resource key, not a raw string, so its text is resolved when it is
    // rendered.
    val headline = SwiftlyHeadlineViewState.Simple(
        title = SemanticText.Res(StringResourceKey.rebate_list_nav_title),
    )
    // While loading, indices 0..5 give six cards with distinct ids, skeleton_coupon_0 through
    // skeleton_coupon_5. These cards always use the BUTTON style and empty actions, whatever style
    // and callbacks were passed in.
    val coupons: List<SwiftlyVCouponCardViewState> = if (isLoading) {
        (0..5).map { index ->
            SwiftlyVCouponCardViewState.Skeleton(
                id = "skeleton_coupon_$index",
                style = CouponCardStyle.BUTTON,
                tapAction = {},
                buttonAction = {},
            )
        }
    } else {
        // filterIsInstance drops any entry that is not a Rebate. A null rebates list gives an
        // empty carousel, but the headline still shows.
        currentState.rebates?.filterIsInstance<Rebate>()?.map { rebate ->
            val rawState = currentState.rebatesStateById[rebate.id] as? LineMode ?: rebate.state
            // copy builds a new rebate for rendering and leaves the one in currentState unchanged.
            // The card's strings come from viewModelDependencies.stringProvider, not from the
            // strings parameter. Three of the boolean arguments are always false;
            // multipleRedeemShortcutsV2 and the callbacks are passed through.
            rebate.copy(state = rawState).toCouponCardContent(
                viewModelDependencies.stringProvider,
                viewModelDependencies.formatters.dateTimeFormatter,
                expiryDateFormat,
                style,
                false,
                false,
                tapAction,
                buttonAction,
                multipleRedeemShortcutsV2,
                false,
                onVisibilityChanged,
            )
        } ?: emptyList()
    }
    // No ad placement is set, and isSkeleton follows the same loading flag that chose the skeleton
    // cards.
    return SwiftlyHorizontalListViewState.Coupons(
        headlineViewState = headline,
        adPlacementViewState = null,
        isSkeleton = isLoading,
        couponViewStates = coupons,
    )
}

/**
 * Formats [date] relative to today with the `cashback_balance_date_*` strings.
 */
fun formatRelativeDate(date: LocalDate, strings: StringProvider): String {
    // The sign of diffDays picks the wording: zero is "today", a positive value uses the in-days
    // string and a negative value uses the days-ago string.
    val diffDays = date.daysBetween()
    return when {
        diffDays == 0 -> strings.getString(StringResourceKey.cashback_balance_date_today)
        // The count is passed twice: once to choose the plural form and once as the format
        // argument. For example, diffDays 2 selects the plural form for 2 and inserts 2. The
        // days-ago branch below negates the value, so -3 becomes 3.
        diffDays > 0 -> strings.getPluralFormatted(StringResourceKey.cashback_balance_date_in_days, diffDays, diffDays)
        else -> strings.getPluralFormatted(StringResourceKey.cashback_balance_date_days_ago, -diffDays, -diffDays)
    }
}

/**
 * Renders one cashback-history row per `recentActivity` entry, or five skeleton rows while
 * loading.
 */
fun recentActivitySection(
    currentState: LanvoRaV2ModelState,
    strings: StringProvider,
    tapAction: (activityId: String) -> Unit,
    isLoading: Boolean,
): SwiftlySectionViewState {
    // The header shows even when there are no activity rows.
    val header = strings.getString(StringResourceKey.cashback_balance_recent_activity_title)
    val rows: List<SwiftlyRowViewState> = when {
        // While loading, five skeleton rows without dividers are shown. Once loaded, a null
        // recentActivity gives no rows.
        isLoading ->
            (0..4).map { SwiftlyRowViewState.Skeleton(showDivider = false) }
        else ->
            currentState.cashbackDetails?.recentActivity?.map { activity ->
                val formattedDate = formatRelativeDate(activity.submittedOn, strings)
                // This when is an expression over the ActivityType enum with no else branch, so a
                // new enum constant will not compile until it is given a title here.
                val primaryText = when (activity.activityType) {
                    // For receipt scans a null description gives a null title, and an empty
                    // description is kept as an empty title rather than replaced.
                    ActivityType.RECEIPT_SCAN -> activity.shortDescription?.let { raw(it) }
                    // For every other type, a null or empty description falls back to the
                    // goodwill-adjustment title string.
                    ActivityType.GOODWILL,
                    ActivityType.TLOG,
                    ActivityType.MANUAL_ADJUSTMENT,
                    ActivityType.OTHER -> activity.shortDescription
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { raw(it) }
                        ?: SemanticText.Raw(strings.getString(StringResourceKey.transaction_details_goodwill_adjustment_title))
                }
                // The row id is the activity's id, and every row shares the same tapAction.
                // deltaText is left null when cashbackValue is null.
                SwiftlyRowViewState.CashbackHistory(
                    id = activity.id,
                    cashbackHistory = SwiftlyCashbackHistoryRowViewState(
                        titleText = primaryText,
                        dateText = raw(formattedDate),
                        subtitleText = raw(
                            when (activity.status) {
                                // The subtitle is a localized label for the award status.
                                AwardStatus.PENDING -> strings.getString(StringResourceKey.rebate_award_status_pending)
                                AwardStatus.APPROVED -> strings.getString(StringResourceKey.rebate_award_status_approved)
                                AwardStatus.REJECTED -> strings.getString(StringResourceKey.rebate_award_status_rejected)
                                AwardStatus.UNKNOWN -> strings.getString(StringResourceKey.rebate_award_status_unknown)
                            },
                        ),
                        deltaText = activity.cashbackValue?.let { raw(it) },
                        style = when (activity.status) {
                            // The colour style follows the status: approved is Positive, rejected
                            // is Negative, and pending and unknown are both Neutral.
                            AwardStatus.PENDING -> SwiftlyCashbackHistoryRowStyle.Neutral
                            AwardStatus.APPROVED -> SwiftlyCashbackHistoryRowStyle.Positive
                            AwardStatus.REJECTED -> SwiftlyCashbackHistoryRowStyle.Negative
                            AwardStatus.UNKNOWN -> SwiftlyCashbackHistoryRowStyle.Neutral
                        },
                    ),
                    tapAction = tapAction,
                )
            } ?: emptyList()
    }
    // The section is returned with the header even when rows is empty.
    return SwiftlySectionViewState(
        headerText = header,
        sections = rows,
    )
}
