package app.cashback.balance

import app.strings.StringProvider
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.IconPlacement
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.util.date.DateFormat

/**
 * Builds the add-PayPal confirmation dialog. [onAddPaypalDialogDismissed] fires for both the
 * Cancel button and dismissal, [onAddPaypalDialogConfirmed] for Add.
 */
fun paypalConfirmDialog(
    strings: StringProvider,
    onAddPaypalDialogDismissed: () -> Unit,
    onAddPaypalDialogConfirmed: () -> Unit,
): SwiftlyDialogViewState.ModalNoIcon =
    SwiftlyDialogViewState.ModalNoIcon(
        title = strings.getString(StringResourceKey.cashback_add_paypal_account_dialog_title),
        description = null,
        buttons = listOf(
            ModalButtonViewState(
                id = "ModalButtonViewState.cancel",
                actionLabel = strings.getString(StringResourceKey.common_cancel),
                onClick = onAddPaypalDialogDismissed,
                role = DialogAction.CANCEL,
            ),
            ModalButtonViewState(
                id = "ModalButtonViewState.confirmation",
                actionLabel = strings.getString(StringResourceKey.cashback_add_paypal_account_dialog_add_button),
                onClick = onAddPaypalDialogConfirmed,
                role = DialogAction.CONFIRMATION,
            ),
        ),
        onDismiss = onAddPaypalDialogDismissed,
    )

/**
 * Cash-out button, shown only while the balance is positive. After a cashout error it shows
 * the retry label with a leading refresh icon and the `Failed` status.
 */
fun paypalRetryButton(
    currentState: LanvoRaModelState,
    strings: StringProvider,
): SwiftlyButtonViewState? {
    // A missing balance, or one at or below zero, returns null and hides the button.
    val cashbackInCents = currentState.cashbackDetails?.cashbackInCents?.takeIf { it > 0 } ?: return null
    // After a cashout error the button turns into a retry button.
    val hasError = currentState.cashOutError != null
    // The label depends only on cashOutError, so a retry in progress keeps the retry label.
    val label = if (hasError) {
        SwiftlyButtonContent.IconWithText(
            icon = SwiftlyButtonIcon(
                icon = SemanticIcon.Refresh,
                orientation = IconPlacement.Leading,
            ),
            text = strings.getString(StringResourceKey.common_error_cta),
        )
    } else {
        SwiftlyButtonContent.Text(
            text = strings.getString(StringResourceKey.cashback_balance_cashout_button),
        )
    }
    return SwiftlyButtonViewState(
        content = label,
        style = ChipVariant.Primary,
        state = when {
            // Loading is checked before the error, so during a retry the status is Loading even
            // while cashOutError is still set.
            currentState.isCashOutLoading -> AsyncStatus.Loading
            hasError -> AsyncStatus.Failed
            else -> AsyncStatus.Active
        },
        height = CardHeight.Tall,
    )
}

/**
 * Row showing the PayPal email on file. Returns null in auto-cashout visual mode, before the
 * email has loaded, or when no email is on file.
 */
fun paypalEmailRow(
    inAutoCashoutVisualMode: Boolean,
    currentState: LanvoRaModelState,
    onEditPaypalEmailPress: (String) -> Unit,
    strings: StringProvider,
): SwiftlyRowViewState.MultiLineSmallLabel? {
    // Checks run in order: auto-cashout mode, then whether the email has loaded, then null, then
    // empty. Any of them returns null.
    if (inAutoCashoutVisualMode) return null
    if (!currentState.hasLoadedPaypalEmail) return null
    val paypalEmail = currentState.paypalEmail ?: return null
    // An empty email is treated like a missing one, which matches the check in paypalAlert.
    if (paypalEmail.isEmpty()) return null
    return SwiftlyRowViewState.MultiLineSmallLabel(
        labelText = strings.getString(StringResourceKey.cashback_balance_email_row_label),
        subtitleText = paypalEmail,
        labelColor = SemanticColor.TextInputFocused,
        showDivider = false,
        tapAction = onEditPaypalEmailPress,
    )
}

/**
 * Alert shown when no PayPal account is on file. Suppressed in auto-cashout visual mode and
 * before the email has loaded.
 */
fun paypalAlert(
    inAutoCashoutVisualMode: Boolean,
    currentState: LanvoRaModelState,
    strings: StringProvider,
): InContentAlertViewState.Neutral? {
    // Outside auto-cashout mode and once the email has loaded, exactly one of paypalEmailRow and
    // paypalAlert is non-null. The row needs a non-empty email, and the alert needs a null or
    // empty one.
    if (inAutoCashoutVisualMode) return null
    if (!currentState.hasLoadedPaypalEmail) return null
    // isNullOrEmpty treats null and "" alike, so the alert shows in both cases.
    val hasPayPalAccount = !currentState.paypalEmail.isNullOrEmpty()
    if (hasPayPalAccount) return null
    return InContentAlertViewState.Neutral(
        title = strings.getString(StringResourceKey.cashback_add_paypal_account_alert_label),
        icon = SemanticIcon.Check,
    )
}

/**
 * Renders one row per item in `cashbackDetails.expiringSoonList` with the formatted
 * expiration date and the amount.
 */
fun expiringSoonSection(
    strings: StringProvider,
    currentState: LanvoRaModelState,
    viewModelDependencies: ViewModelDependencies,
    onExpiringSoonItemClicked: (cashbackId: String) -> Unit,
): SwiftlySectionViewState {
    val header = strings.getString(StringResourceKey.cashback_balance_expiring_soon_section_header)
    // A null list gives an empty section with its header still set. Every row shares
    // onExpiringSoonItemClicked.
    val content = currentState.cashbackDetails?.expiringSoonList?.map { expiring ->
        SwiftlyRowViewState.WithExtraText(
            icon = null,
            labelText = viewModelDependencies.formatters.dateTimeFormatter.format(expiring.expirationDate, DateFormat.ExpirationDate),
            trailingText = expiring.amount,
            showDivider = false,
            tapAction = onExpiringSoonItemClicked,
        )
    }
    return SwiftlySectionViewState(
        headerText = header,
        sections = content ?: emptyList(),
    )
}
