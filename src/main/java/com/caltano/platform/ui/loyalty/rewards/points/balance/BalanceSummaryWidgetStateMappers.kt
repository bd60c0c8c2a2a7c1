/*
 * Turns a BalanceSummaryWidgetCompositeState into one of the BalanceSummaryWidgetContentState
 * variants (Error, Loaded or Skeleton) that the widget renders. Loaded text comes from the
 * StringProvider, filled with the balance fields of the composite state. Whether the PayPal
 * connect card, the email edit row and the redeem button appear depends on the email-linked flag,
 * the stored PayPal email and the redeem flags. Click callbacks are passed in by the caller and
 * wired straight into rows and buttons, so these mappers hold no state of their own.
 */
package com.caltano.platform.ui.loyalty.rewards.points.balance

import com.caltano.platform.resources.images.SemanticImage as BadgeType
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHActionCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import app.error.toEmptyStateError
import errors.ApiError
import app.strings.StringProvider
import app.strings.StringResourceKey
import balancesummary.BalanceSummaryWidgetCompositeState

/**
 * Reads nothing from the receiver; the error screen comes entirely from converting the ApiError to
 * an empty-state view state.
 */
internal fun BalanceSummaryWidgetCompositeState.toErrorState(
    strings: StringProvider,
    error: ApiError,
) = BalanceSummaryWidgetContentState.Error(
    emptyStateViewState = error.toEmptyStateError(strings).emptyStateViewState,
)

/**
 * When rewardPointsBalance or any of its text fields is null, an empty string is substituted into
 * the formatted labels, so the rows still render rather than the mapping failing.
 */
internal fun BalanceSummaryWidgetCompositeState.toLoadedState(
    stringProvider: StringProvider,
    onBalanceRowClick: (String) -> Unit,
    onManagePaypalEmailClick: (String) -> Unit,
    onManagePaypalCardClick: () -> Unit,
    onCashoutButtonClick: () -> Unit,
    isEmailLinked: Boolean,
) = BalanceSummaryWidgetContentState.Loaded(
    pointsBalanceRow = SwiftlyRowViewState.WithArrowTextAndSubtitle(
        labelText = stringProvider.getString(StringResourceKey.point_balance_summary_label),
        subtitleText = stringProvider.getFormattedString(
            StringResourceKey.balance_summary_minimum_redemption_label,
            rewardPointsBalance?.minimumPointsRedemptionText ?: "",
        ),
        subtitleColor = SemanticColor.LayoutOnSurface,
        trailingText = stringProvider.getFormattedString(
            StringResourceKey.point_balance_summary_quantity,
            rewardPointsBalance?.pointsBalanceText ?: "",
            rewardPointsBalance?.pointsAsLanvoRaText ?: "",
        ),
        showDivider = false,
        tapAction = onBalanceRowClick,
    ),
    totalBalanceRow = SwiftlyRowViewState.WithExtraText(
        icon = null,
        labelText = stringProvider.getString(StringResourceKey.balance_summary_total_row),
        trailingText = rewardPointsBalance?.totalCashoutBalanceText ?: "",
        showDivider = false,
        tapAction = {},
    ),
    addPaypalEmailAlert = if (!isEmailLinked && paypalEmail.isNullOrEmpty()) {
        // Shown only when the email is not linked and no PayPal email is stored; the edit row
        // below needs a non-empty email, so at most one of the two is non-null, and both are null
        // once isEmailLinked is true.
        buildConnectCard(
            stringProvider = stringProvider,
            onPaypalConnectClick = onManagePaypalCardClick,
        )
    } else {
        null
    },
    editPaypalEmailRow = if (!isEmailLinked && !paypalEmail.isNullOrEmpty()) {
        // Shows the stored PayPal email as the subtitle; tapping passes the row's string to
        // onManagePaypalEmailClick, the same callback that is also exposed on the Loaded state.
        SwiftlyRowViewState.MultiLineSmallLabel(
            labelText = stringProvider.getString(StringResourceKey.balance_summary_email_row),
            labelColor = SemanticColor.TextInputFocused,
            subtitleText = paypalEmail,
            showDivider = false,
            tapAction = onManagePaypalEmailClick,
        )
    } else {
        null
    },
    // Offered only when the balance allows redeeming and, unless linked, a PayPal email is required and set
    redeemCashButton = if (rewardPointsBalance?.canRedeemCash == true &&
        (isEmailLinked || (hasEmail && !paypalEmail.isNullOrEmpty()))
    ) {
        // Example: with canRedeemCash true, isEmailLinked false, hasEmail true and paypalEmail
        // empty, the condition fails and redeemCashButton is null; a null canRedeemCash also hides
        // it.
        SwiftlyButtonViewState(
            content = if (redeemError != null) {
                SwiftlyButtonContent.IconWithText(
                    icon = SwiftlyButtonIcon(SemanticIcon.Refresh, ButtonIconPosition.Leading),
                    text = stringProvider.getString(StringResourceKey.common_error_cta),
                )
            } else {
                SwiftlyButtonContent.Text(stringProvider.getString(StringResourceKey.balance_summary_redeem_cta))
            },
            style = ButtonStyle.Primary,
            state = when {
                isLoading -> ButtonState.Loading
                redeemError != null -> ButtonState.Failed
                else -> ButtonState.Active
            },
            height = ButtonSize.Tall,
            onClick = onCashoutButtonClick,
        )
    } else {
        null
    },
    onManagePaypalEmailClick = onManagePaypalEmailClick,
)

/**
 * Builds the PayPal connect card with a single primary button that forwards clicks to
 * onPaypalConnectClick.
 */
private fun buildConnectCard(
    stringProvider: StringProvider,
    onPaypalConnectClick: () -> Unit,
) = SwiftlyHActionCardViewState(
    imageSource = SwiftlyImageSource.Semantic(BadgeType.Paypal),
    title = stringProvider.getString(StringResourceKey.balance_summary_email_connect_title),
    subtitle = stringProvider.getString(StringResourceKey.balance_summary_email_connect_subtitle),
    buttonViewState = SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(
            stringProvider.getString(StringResourceKey.balance_summary_email_connect_cta),
        ),
        style = ButtonStyle.Primary,
        state = ButtonState.Active,
        height = ButtonSize.Tall,
        onClick = { onPaypalConnectClick() },
    ),
    isSkeleton = false,
)

/**
 * Placeholder rows use skeleton rows without dividers and a button from
 * SwiftlyButtonViewState.create(); there is no slot for the connect card.
 */
internal fun BalanceSummaryWidgetCompositeState.toSkeletonState(strings: StringProvider) =
    BalanceSummaryWidgetContentState.Skeleton(
        pointsBalanceRow = SwiftlyRowViewState.Skeleton(showDivider = false),
        totalBalanceRow = SwiftlyRowViewState.Skeleton(showDivider = false),
        editPaypalEmailRow = SwiftlyRowViewState.Skeleton(showDivider = false),
        redeemCashButton = SwiftlyButtonViewState.create(),
    )
