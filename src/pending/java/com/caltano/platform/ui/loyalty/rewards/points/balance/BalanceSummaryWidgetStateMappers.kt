package com.caltano.platform.ui.loyalty.rewards.points.balance

import badges.BadgeType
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
import app.error.ErrorDisplayMapper
import errors.ApiError
import app.strings.StringProvider
import app.strings.StringResourceKey
import widgetstate.BalanceSummaryWidgetCompositeState

internal fun BalanceSummaryWidgetCompositeState.toErrorState(
    strings: StringProvider,
    error: ApiError,
) = BalanceSummaryWidgetContentState.Error(
    errorComponent = ErrorDisplayMapper.toEmptyStateError(error, strings).emptyStateViewState,
)

/**
 * Missing balance figures fall back to empty strings, so the rows still render when
 * rewardPointsBalance is null instead of the mapper failing.
 */
internal fun BalanceSummaryWidgetCompositeState.toLoadedState(
    stringProvider: StringProvider,
    onBalanceRowClick: (String) -> Unit,
    onManagePaypalEmailClick: (String) -> Unit,
    onManagePaypalCardClick: () -> Unit,
    onCashoutButtonClick: () -> Unit,
    isEmailLinked: Boolean,
) = BalanceSummaryWidgetContentState.Loaded(
    balanceRow = SwiftlyRowViewState.WithArrowTextAndSubtitle(
        label = stringProvider.getString(StringResourceKey.point_balance_summary_label),
        subtitle = stringProvider.getFormattedString(
            StringResourceKey.balance_summary_minimum_redemption_label,
            rewardPointsBalance?.getMinimumPointsRedemptionText() ?: "",
        ),
        subtitleColor = SemanticColor.LayoutOnSurface,
        value = stringProvider.getFormattedString(
            StringResourceKey.point_balance_summary_quantity,
            rewardPointsBalance?.getPointsBalanceText() ?: "",
            rewardPointsBalance?.getPointsAsLanvoRaText() ?: "",
        ),
        showDivider = false,
        onClick = onBalanceRowClick,
    ),
    totalBalanceRow = SwiftlyRowViewState.WithExtraText(
        leadingIcon = null,
        label = stringProvider.getString(StringResourceKey.balance_summary_total_row),
        value = rewardPointsBalance?.getTotalCashoutBalanceText() ?: "",
        showDivider = false,
        onClick = {},
    ),
    paypalConnectCard = if (!isEmailLinked && paypalEmail.isNullOrEmpty()) {
        // The connect card and the email row are mutually exclusive: both need an unlinked
        // account, and the card appears only when no email is stored, whether it is null or empty.
        buildConnectCard(
            stringProvider = stringProvider,
            onPaypalConnectClick = onManagePaypalCardClick,
        )
    } else {
        null
    },
    paypalEmailRow = if (!isEmailLinked && !paypalEmail.isNullOrEmpty()) {
        // Shown only when unlinked with a non-empty email; once linked, neither this row nor the
        // connect card is built.
        SwiftlyRowViewState.MultiLineSmallLabel(
            label = stringProvider.getString(StringResourceKey.balance_summary_email_row),
            labelColor = SemanticColor.TextInputFocused,
            subtitle = paypalEmail,
            showDivider = false,
            onClick = onManagePaypalEmailClick,
        )
    } else {
        null
    },
    // Offered only when the balance reports a redeem flag and, unless linked, a PayPal email is required and set
    cashoutButton = if (rewardPointsBalance?.isCanRedeemCash() != null &&
        (isEmailLinked || (isEmailRequired && !paypalEmail.isNullOrEmpty()))
    ) {
        // A null rewardPointsBalance makes the redeem check null, so no button is built without
        // balance data.
        SwiftlyButtonViewState(
            content = if (error != null) {
                // With an error present, the same cashout callback serves as a retry, shown with a
                // refresh icon and the common error label.
                SwiftlyButtonContent.IconWithText(
                    icon = SwiftlyButtonIcon(SemanticIcon.Refresh, ButtonIconPosition.Leading),
                    labelText = stringProvider.getString(StringResourceKey.common_error_cta),
                )
            } else {
                SwiftlyButtonContent.Text(stringProvider.getString(StringResourceKey.balance_summary_redeem_cta))
            },
            style = ButtonStyle.Primary,
            state = when {
                // When loading and an error are both set, the loading state wins because it is
                // checked first.
                isLoading -> ButtonState.Loading
                error != null -> ButtonState.Failed
                else -> ButtonState.Active
            },
            size = ButtonSize.Tall,
            onClick = onCashoutButtonClick,
        )
    } else {
        null
    },
    onPaypalEditClick = onManagePaypalEmailClick,
)

/**
 * Not dismissible, so the prompt stays until an email is stored or the account is linked.
 */
private fun buildConnectCard(
    stringProvider: StringProvider,
    onPaypalConnectClick: () -> Unit,
) = SwiftlyHActionCardViewState(
    graphic = SwiftlyImageSource.Semantic(BadgeType.Paypal),
    title = stringProvider.getString(StringResourceKey.balance_summary_email_connect_title),
    subtitle = stringProvider.getString(StringResourceKey.balance_summary_email_connect_subtitle),
    actionButton = SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(
            stringProvider.getString(StringResourceKey.balance_summary_email_connect_cta),
        ),
        style = ButtonStyle.Primary,
        state = ButtonState.Active,
        size = ButtonSize.Tall,
        onClick = onPaypalConnectClick,
    ),
    isDismissible = false,
)

/**
 * Placeholders are fixed and read nothing from the receiver, so the skeleton renders before any
 * balance data exists.
 */
internal fun BalanceSummaryWidgetCompositeState.toSkeletonState(strings: StringProvider) =
    BalanceSummaryWidgetContentState.Skeleton(
        balanceRow = SwiftlyRowViewState.Skeleton(showDivider = false),
        totalBalanceRow = SwiftlyRowViewState.Skeleton(showDivider = false),
        loadingWidget = SwiftlyRowViewState.Skeleton(showDivider = false),
        cashoutButton = SwiftlyButtonViewState.create(),
    )
