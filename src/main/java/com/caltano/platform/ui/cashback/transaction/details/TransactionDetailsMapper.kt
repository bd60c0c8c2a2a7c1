/*
 * Maps the transaction-details state into view states for the cashback transaction details screen,
 * and builds the claim confirmation dialog. buildContent picks a skeleton, an error or a content
 * view from the load state, then from the activity's award status. Each status gets a redemption
 * header plus optional rows. Row and dialog labels are resolved right away through StringProvider,
 * while header texts are passed as SemanticText resource keys or raw strings. Row taps go through
 * small private helpers that forward to the callbacks the caller supplies, so this file holds no
 * state of its own.
 */
package com.caltano.platform.ui.cashback.transaction.details

import app.rebate.ActivityType
import app.rebate.AwardStatus
import app.rebate.RejectionReason
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ApprovalStatus
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRedemptionCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySectionViewState
import com.caltano.platform.util.date.DateFormat
import date.utils.MultiplatformDateTimeFormatter
import state.TransactionDetailsState

/**
 * Builds a two-button modal with no icon. The dismiss callback serves both as onDismiss and as the
 * cancel button's click, so closing the dialog and pressing cancel reach the same handler. The
 * button ids are fixed strings, so anything that looks buttons up by id depends on them staying
 * unchanged.
 */
internal fun buildClaimConfirmationDialog(
    strings: StringProvider,
    onClaimConfirmationDialogDismissed: () -> Unit,
    onClaimConfirmationDialogConfirmed: () -> Unit,
) = SwiftlyDialogViewState.ModalNoIcon(
    title = strings.getString(StringResourceKey.transaction_details_add_claim_confirmation_dialog_title),
    description = strings.getString(StringResourceKey.transaction_details_add_claim_confirmation_dialog_description),
    onDismiss = onClaimConfirmationDialogDismissed,
    buttons = listOf(
        ModalButtonViewState(
            id = "ModalButtonViewState.cancel",
            actionLabel = strings.getString(StringResourceKey.common_cancel),
            role = DialogAction.CANCEL,
            onClick = onClaimConfirmationDialogDismissed,
        ),
        ModalButtonViewState(
            id = "ModalButtonViewState.confirmation",
            actionLabel = strings.getString(StringResourceKey.transaction_details_add_claim_confirmation_dialog_action_button_text),
            role = DialogAction.CONFIRMATION,
            onClick = onClaimConfirmationDialogConfirmed,
        ),
    ),
)

/**
 * Reads only commonState.dataLoadState and activity from the receiver. showFileClaimRow affects
 * only the rejected layout, and dateFormatter formats every date with
 * DateFormat.FULL_TEXT_NUMERIC.
 */
internal fun TransactionDetailsState.buildContent(
    strings: StringProvider,
    onDetailsRowClicked: (String) -> Unit,
    showFileClaimRow: Boolean,
    onFileClaimRowClicked: () -> Unit,
    dateFormatter: MultiplatformDateTimeFormatter,
): TransactionDetailsContent {
    val content = commonState.dataLoadState
    return when (content) {
        // Both the initial state and any loading state show the skeleton. Loading is matched with
        // is, so every Loading instance lands here whatever it carries.
        LoadState.Initialized, is LoadState.Loading -> {
            TransactionDetailsContent.Skeleton()
        }
        LoadState.Failed -> {
            buildErrorContent(strings)
        }
        LoadState.Loaded -> {
            // A loaded state with no activity is shown as the error view rather than an empty
            // content view, so Content is only built when details exist.
            when (val details = activity) {
                null -> {
                    buildErrorContent(strings)
                }
                else -> when (details.status) {
                    // A null title becomes an empty raw string. The "offer" chevron row exists
                    // only when rebateId is non-null and is otherwise passed as null. Its tap
                    // forwards whatever identifier the row hands back, not rebateId itself.
                    AwardStatus.PENDING -> TransactionDetailsContent.Content(
                        DetailsContent.Pending(
                            SwiftlyRedemptionCoreViewState(
                                style = ApprovalStatus.Pending,
                                offerText = SemanticText.Raw(
                                    details.title ?: "",
                                ),
                                statusTitleText = SemanticText.Res(
                                    StringResourceKey.transaction_details_status_title,
                                ),
                                statusDateText = SemanticText.Raw(
                                    dateFormatter.format(details.submittedOn, DateFormat.FULL_TEXT_NUMERIC),
                                ),
                                infoText = SemanticText.Res(
                                    StringResourceKey.transaction_details_pending_info,
                                ),
                            ),
                            if (details.rebateId != null) { SwiftlyRowViewState.WithChevron (showDivider = false,
                                labelText = strings.getString(StringResourceKey.transaction_details_offer_title),
                                tapAction = { invokeDetailsRowClicked(onDetailsRowClicked, it) },
                            ) } else null,
                        ),
                    )
                    // Approved content adds a section with the purchase date and the cashback
                    // value, which shows "--" when cashbackValue is null. The header fields branch
                    // on activityType, so an approved GOODWILL activity shows an empty status
                    // title and date with the generic info text.
                    AwardStatus.APPROVED -> TransactionDetailsContent.Content(
                        DetailsContent.Approved(
                            SwiftlyRedemptionCoreViewState(
                                style = ApprovalStatus.Approved,
                                offerText = SemanticText.Raw(
                                    details.title ?: "",
                                ),
                                statusTitleText = when (details.activityType) {
                                    // Only receipt scans show the status title, because only they
                                    // have a submission the user made.
                                    ActivityType.RECEIPT_SCAN -> SemanticText.Res(
                                        StringResourceKey.transaction_details_status_title,
                                    )
                                    // Every other type is listed explicitly instead of using else,
                                    // so adding an ActivityType value makes this when
                                    // non-exhaustive and stops compilation until it is handled.
                                    // The same holds for the two branches below.
                                    ActivityType.GOODWILL,
                                    ActivityType.TLOG,
                                    ActivityType.MANUAL_ADJUSTMENT,
                                    ActivityType.OTHER,
                                    -> SemanticText.Res(
                                        StringResourceKey.common_empty,
                                    )
                                },
                                statusDateText = when (details.activityType) {
                                    // For receipt scans the date shown is submittedOn, while the
                                    // cashback section below uses purchasedOn.
                                    ActivityType.RECEIPT_SCAN -> SemanticText.Raw(
                                        dateFormatter.format(details.submittedOn, DateFormat.FULL_TEXT_NUMERIC),
                                    )
                                    // Non-scan activities get the common_empty resource instead of
                                    // a date, so the header keeps its slot.
                                    ActivityType.GOODWILL,
                                    ActivityType.TLOG,
                                    ActivityType.MANUAL_ADJUSTMENT,
                                    ActivityType.OTHER,
                                    -> SemanticText.Res(
                                        StringResourceKey.common_empty,
                                    )
                                },
                                infoText = when (details.activityType) {
                                    // The receipt-scan info text differs from the generic one used
                                    // for all other activity types.
                                    ActivityType.RECEIPT_SCAN -> SemanticText.Res(
                                        StringResourceKey.transaction_details_approved_info,
                                    )
                                    ActivityType.GOODWILL,
                                    ActivityType.TLOG,
                                    ActivityType.MANUAL_ADJUSTMENT,
                                    ActivityType.OTHER,
                                    -> SemanticText.Res(
                                        StringResourceKey.transaction_details_approved_info_generic,
                                    )
                                },
                            ),
                            if (details.rebateId != null) { SwiftlyRowViewState.WithChevron (showDivider = false,
                                labelText = strings.getString(StringResourceKey.transaction_details_offer_title),
                                tapAction = { invokeApprovedRowClicked(onDetailsRowClicked, it) },
                            ) } else null,
                            SwiftlySectionViewState(
                                headerText = strings.getString(StringResourceKey.transaction_details_approved_cashback_issued_title),
                                sections = listOf(
                                    SwiftlyRowViewState.WithExtraText(icon = null, showDivider = false,
                                        labelText = strings.getString(StringResourceKey.transaction_details_approved_cashback_purchase_title),
                                        trailingText = dateFormatter.format(details.purchasedOn, DateFormat.FULL_TEXT_NUMERIC),
                                        textColor = SemanticColor.LayoutOnSurface,
                                        tapAction = ::ignoreExtraText,
                                    ),
                                    SwiftlyRowViewState.WithExtraText(icon = null, showDivider = false,
                                        labelText = strings.getString(StringResourceKey.transaction_details_approved_cashback_issued_title),
                                        trailingText = details.cashbackValue ?: "--",
                                        textColor = SemanticColor.AdditionalSuccess,
                                        tapAction = ::ignoreCashbackText,
                                    ),
                                ),
                            ),
                        ),
                    )
                    // Rejected content takes its info text from rejectionReasonText, may add a
                    // claim row, and also passes canFileClaim straight into
                    // DetailsContent.Rejected alongside the row.
                    AwardStatus.REJECTED -> TransactionDetailsContent.Content(
                        DetailsContent.Rejected(
                            SwiftlyRedemptionCoreViewState(
                                style = ApprovalStatus.Rejected,
                                offerText = SemanticText.Raw(
                                    details.title ?: "",
                                ),
                                statusTitleText = SemanticText.Res(
                                    StringResourceKey.transaction_details_status_title,
                                ),
                                statusDateText = SemanticText.Raw(
                                    dateFormatter.format(details.submittedOn, DateFormat.FULL_TEXT_NUMERIC),
                                ),
                                infoText = rejectionReasonText(details.rejectionReason),
                            ),
                            if (details.rebateId != null) { SwiftlyRowViewState.WithChevron (showDivider = false,
                                labelText = strings.getString(StringResourceKey.transaction_details_offer_title),
                                tapAction = { invokeRejectedRowClicked(onDetailsRowClicked, it) },
                            ) } else null,
                            if (showFileClaimRow) {
                                // With showFileClaimRow true, canFileClaim picks the row. For
                                // example, canFileClaim false gives a non-tappable row with the
                                // "already filed" subtitle, and true gives a chevron row that
                                // calls onFileClaimRowClicked. With showFileClaimRow false the row
                                // is null whatever canFileClaim is.
                                if (!details.canFileClaim) {
                                    // The tap handler is a no-op, so this row only informs.
                                    SwiftlyRowViewState.WithSubtitle(showDivider = false,
                                        labelText = strings.getString(StringResourceKey.transaction_details_rejected_file_claim_title),
                                        subtitleText = strings.getString(StringResourceKey.transaction_details_file_claim_already_filed),
                                        tapAction = ::ignoreAlreadyFiledText,
                                    )
                                } else SwiftlyRowViewState.WithChevron (showDivider = false,
                                    labelText = strings.getString(StringResourceKey.transaction_details_rejected_file_claim_title),
                                    tapAction = { invokeFileClaimClicked(onFileClaimRowClicked, it) },
                                )
                            } else null,
                            details.canFileClaim,
                        ),
                    )
                    // An unknown status gets the same error view as a failed load, so unrecognised
                    // server states never render partial content.
                    AwardStatus.UNKNOWN -> {
                        buildErrorContent(strings)
                    }
                }
            }
        }
    }
}

/**
 * Passes the row identifier through unchanged. The pending, approved and rejected rows each have
 * their own helper, although all three behave the same.
 */
private fun invokeDetailsRowClicked(onClick: (String) -> Unit, identifier: String) {
    onClick(identifier)
}

/**
 * Same forwarding as the pending row, used by the approved offer row.
 */
private fun invokeApprovedRowClicked(onClick: (String) -> Unit, identifier: String) {
    onClick(identifier)
}

/**
 * No-op tap handler with the (String) -> Unit shape that the tapAction parameter is given here, so
 * the cashback row ignores taps.
 */
private fun ignoreCashbackText(value: String) = Unit

/**
 * No-op handler for the purchase-date row, with the same signature as above.
 */
private fun ignoreExtraText(value: String) = Unit

/**
 * The claim callback takes no argument, so the row identifier is dropped here.
 */
private fun invokeFileClaimClicked(onClick: () -> Unit, identifier: String) {
    onClick()
}

/**
 * Forwards the identifier for the rejected status's offer row.
 */
private fun invokeRejectedRowClicked(onClick: (String) -> Unit, identifier: String) {
    onClick(identifier)
}

/**
 * Keeps the "already filed" row inert when tapped.
 */
private fun ignoreAlreadyFiledText(value: String) = Unit

/**
 * Maps a rejection reason to its info text. Null, OTHER and FRAUDULENT share the general message,
 * and every other reason has its own key. Because there is no else branch, a new RejectionReason
 * value must be added here before the code compiles.
 */
private fun rejectionReasonText(rejectionReason: RejectionReason?) = when (rejectionReason) {
    null,
    RejectionReason.OTHER,
    RejectionReason.FRAUDULENT,
    -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_general_info,
    )
    // Each single-reason branch below maps one reason to one dedicated string key, with no
    // fallback between them.
    RejectionReason.OFFER_NOT_CLIPPED -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_offer_not_clipped,
    )
    RejectionReason.HOUSEHOLD_LIMIT_REACHED -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_limit_reached,
    )
    RejectionReason.BASKET_NOT_MET -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_basket_not_met,
    )
    RejectionReason.CAMPAIGN_NO_LONGER_ACTIVE -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_campaign_no_longer_active,
    )
    // Duplicate adjudication and duplicate receipt submission are distinct reasons with separate
    // messages.
    RejectionReason.DUPLICATE_ADJUDICATION -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_duplicate_adjudication,
    )
    RejectionReason.DUPLICATE_RECEIPT_SUBMISSION -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_duplicate_receipt_submission,
    )
    RejectionReason.INVALID_RECEIPT -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_invalid_receipt,
    )
    RejectionReason.INVALID_STATE_FOR_REBATE -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_invalid_state_for_rebate,
    )
    RejectionReason.MINIMUM_SPEND_NOT_MET -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_minimum_spend_not_met,
    )
    RejectionReason.RECEIPT_IMAGE_UNCLEAR -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_receipt_image_unclear,
    )
    RejectionReason.WRONG_PRODUCTS_PURCHASED -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_wrong_products_purchased,
    )
    RejectionReason.WRONG_QUANTITY_PURCHASED -> SemanticText.Res(
        StringResourceKey.transaction_details_rejected_wrong_quantity_purchased,
    )
}

/**
 * Builds the warning-icon empty state used for a failed load, a loaded state with no activity, and
 * an UNKNOWN status. Its title and subtitle are resolved immediately through the given
 * StringProvider.
 */
private fun buildErrorContent(strings: StringProvider) = TransactionDetailsContent.Error(
    SwiftlyEmptyStateViewState(
        icon = SemanticIcon.Warning,
        iconColor = SemanticColor.AdditionalFail,
        title = strings.getString(StringResourceKey.transaction_details_error_title),
        text = strings.getString(StringResourceKey.transaction_details_error_subtitle),
    ),
)
