/*
 * Turns an upload model state into the pieces the upload screen draws: the animation, the title,
 * the subtitle, the end-state icon, the discard dialog and the two buttons. Each function is a
 * pure extension that reads `imageSendState` and returns a view state; only `animationState` also
 * reads `commonState.dataLoadState` and the animation fields. The in-progress statuses
 * (NotStarted, Reading, Uploading, Polling, Cleanup) give an animation and no end state or
 * buttons, and the terminal Success and Error statuses reverse that. Text comes from the caller's
 * `StringProvider`, and click handling is left to the callbacks the caller passes in.
 */
package com.caltano.platform.feature.bralevo.presentation.upload

import feature.bralevo.state.UploadBraleVoModelState
import app.strings.StringProvider
import app.strings.StringResourceKey.*
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.animation.SwiftlyRemoteAnimationJsonUrlViewState

/**
 * Returns an animation only while the upload is in progress, and null once it reaches Success or
 * Error. Inside the in-progress branch the outcome depends on the screen's data load state first
 * and on whether the animation itself has loaded second.
 */
internal fun UploadBraleVoModelState.animationState(): SwiftlyRemoteAnimationJsonUrlViewState? {
    return when (imageSendState) {
        is UploadStatus.NotStarted,
        is UploadStatus.Polling,
        is UploadStatus.Reading,
        is UploadStatus.Uploading,
        is UploadStatus.Cleanup,
        -> when (commonState.dataLoadState) {
            // A failed data load shows the error animation whatever the values of
            // `animationLoaded` or `animationUrl`.
            LoadState.Failed -> SwiftlyRemoteAnimationJsonUrlViewState.Error()
            // Before the data has loaded there is no URL to hand over, so the loading animation
            // gets a null URL.
            LoadState.Initialized,
            is LoadState.Loading,
            -> SwiftlyRemoteAnimationJsonUrlViewState.Loading(animationUrl = null)
            LoadState.Loaded -> when {
                // The data has loaded, but the animation may not have. Until `animationLoaded` is
                // true the state stays Loading, yet it already carries the URL, so the view has it
                // before the switch to Success.
                animationLoaded -> SwiftlyRemoteAnimationJsonUrlViewState.Success(animationUrl = animationUrl ?: "")
                else -> SwiftlyRemoteAnimationJsonUrlViewState.Loading(animationUrl = animationUrl ?: "")
            }
        }
        is UploadStatus.Success,
        is UploadStatus.Error,
        -> null
    }
}

/**
 * Maps every status, and every error reason, to exactly one subtitle string. For Uploading the
 * percentage is computed as progress * 100 / max and then truncated. For example, progress 30 with
 * max 120 gives 3000 / 120 = 25, so the text is formatted with "25%". Multiplying before dividing
 * keeps the result from truncating to zero early if these fields are whole numbers.
 */
internal fun UploadBraleVoModelState.subtitle(
    stringProvider: StringProvider,
): String = when (val status = imageSendState) {
    is UploadStatus.NotStarted -> stringProvider.getString(
        receipt_scan_upload_subtitle_not_started,
    )
    is UploadStatus.Reading -> stringProvider.getString(
        receipt_scan_upload_subtitle_reading,
    )
    is UploadStatus.Uploading -> stringProvider.getFormattedString(
        receipt_scan_upload_subtitle_uploading,
        "${(status.progress * 100 / status.max).toInt()}%",
    )
    is UploadStatus.Polling -> stringProvider.getString(
        receipt_scan_upload_subtitle_polling,
    )
    is UploadStatus.Cleanup -> stringProvider.getString(
        receipt_scan_upload_subtitle_cleanup,
    )
    is UploadStatus.Success -> stringProvider.getString(
        receipt_scan_upload_subtitle_done_success,
    )
    is UploadStatus.Error -> when (status.reason) {
        is UploadError.QualityError -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_quality,
        )
        is UploadError.DuplicateError -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_duplicate,
        )
        is UploadError.UnknownError -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_unknown,
        )
        is UploadError.LocationError -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_location,
        )
        is UploadError.IneligibleError -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_inelegible,
        )
        is UploadError.MissingInfoError,
        is UploadError.WarningError,
        is UploadError.ReceiptError,
        -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_missing_info,
        )
        // This error is matched by equality rather than `is`, so it is a single object. The `when`
        // stays exhaustive over the sealed reasons without an `else`, which means a new reason
        // will fail to compile until it is handled here.
        UploadError.NoValidItemsError -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_no_valid_items,
        )
        // The locked reason uses the "processed" subtitle key, while `title` uses the "locked
        // submission" key for the same reason.
        UploadError.LockedError -> stringProvider.getString(
            receipt_scan_upload_subtitle_error_processed,
        )
        UploadError.NoEligibleError -> stringProvider.getString(
            receipt_scan_upload_subtitle_no_eligible_state,
        )
    }
}

/**
 * Always builds the two-button modal and then returns null when `showDialog` is false, so its
 * strings are looked up even while the dialog is hidden. The cancel button and `onDismiss` share
 * `onModalCancelPressed`, so dismissing the modal behaves exactly like pressing cancel.
 */
internal fun UploadBraleVoModelState.discardDialog(
    stringProvider: StringProvider,
    onModalCancelPressed: () -> Unit,
    onModalDiscardPressed: () -> Unit,
    showDialog: Boolean,
): SwiftlyDialogViewState? = SwiftlyDialogViewState.ModalNoIcon(
    title = stringProvider.getString(receipt_scan_upload_discard_dialog_title),
    description = stringProvider.getString(receipt_scan_upload_discard_dialog_subtitle),
    buttons = listOf(
        ModalButtonViewState(actionLabel = stringProvider.getString(receipt_scan_upload_discard_dialog_negative_cta),
        role = DialogAction.CANCEL, onClick = onModalCancelPressed),
        ModalButtonViewState(actionLabel = stringProvider.getString(receipt_scan_upload_discard_dialog_positive_cta),
        role = DialogAction.CONFIRMATION, onClick = onModalDiscardPressed),
    ),
    onDismiss = onModalCancelPressed,
).takeIf { showDialog }

/**
 * Returns null while the upload is in progress. Success gives `isSuccess` true with the check
 * icon. Every Error gives `isSuccess` false, with an icon picked by reason, and several reasons
 * share the warning or receipt icons.
 */
internal fun UploadBraleVoModelState.endState(): EndStateViewState? =
    when (val status = imageSendState) {
        // NotStarted, Reading and Cleanup are compared by equality as single objects, while
        // Polling and Uploading are type-checked. Uploading carries the progress and max used by
        // `subtitle`.
        UploadStatus.NotStarted,
        UploadStatus.Reading,
        is UploadStatus.Polling,
        is UploadStatus.Uploading,
        UploadStatus.Cleanup,
        -> null
        UploadStatus.Success -> EndStateViewState(
            isSuccess = true,
            icon = SemanticIcon.Check,
        )
        is UploadStatus.Error -> EndStateViewState(
            isSuccess = false,
            icon = when (status.reason) {
                is UploadError.LockedError,
                is UploadError.MissingInfoError,
                is UploadError.WarningError,
                -> SemanticIcon.Warning
                is UploadError.ReceiptError,
                is UploadError.QualityError,
                -> SemanticIcon.Receipt
                is UploadError.DuplicateError -> SemanticIcon.Copy
                is UploadError.UnknownError -> SemanticIcon.Scan
                is UploadError.IneligibleError -> SemanticIcon.WrongDate
                is UploadError.LocationError -> SemanticIcon.WrongLocation
                is UploadError.NoEligibleError -> SemanticIcon.Error
                UploadError.NoValidItemsError -> SemanticIcon.NoResults
            },
        )
    }

/**
 * Always returns a headline and never null. Success and each error reason get their own title. The
 * `else` branch gives every other status the in-progress title, so a newly added status would
 * silently land there instead of failing to compile.
 */
internal fun UploadBraleVoModelState.title(
    stringProvider: StringProvider,
): SwiftlyHeadlineViewState.Simple =
    when (val status = imageSendState) {
        is UploadStatus.Success -> SwiftlyHeadlineViewState.Simple(
            title = stringProvider.getString(
                receipt_scan_upload_title_success,
            ),
        )
        is UploadStatus.Error -> SwiftlyHeadlineViewState.Simple(
            title = when (status.reason) {
                is UploadError.QualityError -> stringProvider.getString(
                    receipt_scan_upload_error_quality,
                )
                is UploadError.DuplicateError -> stringProvider.getString(
                    receipt_scan_upload_error_duplicate,
                )
                is UploadError.UnknownError -> stringProvider.getString(
                    receipt_scan_upload_error_unknown,
                )
                is UploadError.LocationError -> stringProvider.getString(
                    receipt_scan_upload_error_location,
                )
                is UploadError.IneligibleError -> stringProvider.getString(
                    receipt_scan_upload_error_inelegible,
                )
                is UploadError.MissingInfoError,
                is UploadError.WarningError,
                is UploadError.ReceiptError,
                -> stringProvider.getString(
                    receipt_scan_upload_error_missing_info,
                )
                UploadError.NoValidItemsError -> stringProvider.getString(
                    receipt_scan_upload_error_no_valid_items,
                )
                // The locked reason gets the locked-submission title here, unlike its "processed"
                // subtitle.
                UploadError.LockedError -> stringProvider.getString(
                    receipt_scan_upload_error_locked_submission,
                )
                UploadError.NoEligibleError -> stringProvider.getString(
                    receipt_scan_upload_error_no_eligible_state,
                )
            },
        )
        else -> SwiftlyHeadlineViewState.Simple(
            title = stringProvider.getString(receipt_scan_upload_title_in_progress),
        )
    }

/**
 * Shows a primary button only on Success or on the error reasons grouped below with the positive
 * error label. The same `onClick` is used in both cases, so the caller has to check the state to
 * know which action was pressed. The other reasons return null, leaving `secondaryButton` as their
 * only action, if they have one.
 */
internal fun UploadBraleVoModelState.primaryButton(
    stringProvider: StringProvider,
    onClick: () -> Unit,
): SwiftlyButtonViewState? = when (val status = imageSendState) {
    // Success is the only non-error status that shows a button; `secondaryButton` returns null for
    // it.
    UploadStatus.Success -> SwiftlyButtonViewState(
        content = SwiftlyButtonContent.Text(
            text = stringProvider.getString(
                receipt_scan_upload_primary_cta_success,
            ),
        ),
        style = ButtonStyle.Primary,
        height = ButtonSize.Tall,
        state = ButtonState.Active,
        onClick = onClick,
    )
    is UploadStatus.Error -> when (status.reason) {
        is UploadError.DuplicateError,
        is UploadError.LocationError,
        is UploadError.IneligibleError,
        is UploadError.NoValidItemsError,
        is UploadError.LockedError,
        is UploadError.NoEligibleError,
        -> null
        is UploadError.QualityError,
        is UploadError.ReceiptError,
        is UploadError.MissingInfoError,
        is UploadError.WarningError,
        is UploadError.UnknownError,
        ->
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(
                    text = stringProvider.getString(receipt_scan_upload_error_cta_positive),
                ),
                style = ButtonStyle.Primary,
                height = ButtonSize.Tall,
                state = ButtonState.Active,
                onClick = onClick,
            )
    }
    // No button is offered while the upload is still running.
    UploadStatus.NotStarted,
    UploadStatus.Reading,
    is UploadStatus.Polling,
    is UploadStatus.Uploading,
    UploadStatus.Cleanup,
    -> null
}

/**
 * Gives error states a tertiary button; every other status gets null. For duplicate, location,
 * ineligible and no-eligible reasons the label is specific to the reason. The label is resolved
 * first, and `?.let` builds the button only when a label was found. Combined with `primaryButton`,
 * NoValidItemsError ends up with only this negative-label button, and LockedError ends up with no
 * button at all.
 */
internal fun UploadBraleVoModelState.secondaryButton(
    stringProvider: StringProvider,
    onClick: () -> Unit,
): SwiftlyButtonViewState? = when (val status = imageSendState) {
    is UploadStatus.Error -> when (val reason = status.reason) {
        is UploadError.DuplicateError,
        is UploadError.LocationError,
        is UploadError.IneligibleError,
        is UploadError.LockedError,
        is UploadError.NoEligibleError,
        -> when (reason) {
            is UploadError.DuplicateError -> receipt_scan_upload_error_duplicate_cta
            is UploadError.LocationError -> receipt_scan_upload_error_location_cta
            is UploadError.IneligibleError -> receipt_scan_upload_error_inelegible_cta
            is UploadError.NoEligibleError -> receipt_scan_upload_error_no_eligible_state_cta
            // A locked submission gets no secondary button.
            else -> null
        }?.let { res ->
            SwiftlyButtonViewState(
                content = SwiftlyButtonContent.Text(
                    text = stringProvider.getString(res),
                ),
                style = ButtonStyle.Tertiary,
                height = ButtonSize.Tall,
                state = ButtonState.Active,
                onClick = onClick,
            )
        }
        is UploadError.NoValidItemsError,
        is UploadError.QualityError,
        is UploadError.ReceiptError,
        is UploadError.MissingInfoError,
        is UploadError.WarningError,
        is UploadError.UnknownError,
        -> SwiftlyButtonViewState(
            content = SwiftlyButtonContent.Text(
                text = stringProvider.getString(receipt_scan_upload_error_cta_negative),
            ),
            style = ButtonStyle.Tertiary,
            height = ButtonSize.Tall,
            state = ButtonState.Active,
            onClick = onClick,
        )
    }
    // In-progress statuses and Success show no secondary button, so Success leaves the primary
    // success button as its only action.
    UploadStatus.NotStarted,
    UploadStatus.Reading,
    is UploadStatus.Polling,
    is UploadStatus.Uploading,
    UploadStatus.Cleanup,
    UploadStatus.Success,
    -> null
}
