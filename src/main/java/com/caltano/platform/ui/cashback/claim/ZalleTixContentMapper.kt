/*
 * Maps a claim-filing model state into one of five screen contents: error, skeleton, offer
 * selection, success or the claim form. The public extension `createContent` picks the branch,
 * first on the data load state and then, once loaded, on the claim status. It hands the form and
 * error cases to private builders, and all labels are read through the string provider. The caller
 * supplies the click callbacks, which are attached unchanged to rows and buttons. The form's
 * submit button and each input's error state come from the same email and phone validators that
 * `isSubmittable` uses, so the field errors and the button agree.
 */
package com.caltano.platform.ui.cashback.claim

import app.cashback.fileclaim.ZalleTixModelState
import app.cashback.fileclaim.ZalleTixStatus
import app.strings.StringProvider
import app.strings.StringResourceKey
import com.caltano.platform.framework.mvi.LoadState
import email.EmailValidator
import phone.PhoneValidator
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlySelectionContentStyle
import com.caltano.platform.ui.componentCore.SwiftlySelectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextInputViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import rebate.Rebate

/**
 * Resolves screen content in two levels: the load state goes first, so a failed or pending load
 * hides any claim status. `offerSelectionRowOtherId` becomes the id of the extra "other" row on
 * the offer selection screen.
 */
internal fun ZalleTixModelState.createContent(
    stringProvider: StringProvider,
    emailValidator: EmailValidator,
    phoneValidator: PhoneValidator,
    onOfferRowClicked: (String) -> Unit,
    onSubmitClicked: () -> Unit,
    onErrorCtaClicked: () -> Unit,
    onSuccessCtaClicked: () -> Unit,
    onOfferSelectionCtaClicked: () -> Unit,
    onOfferSelectionRowTapped: (String) -> Unit,
    offerSelectionRowOtherId: String
): ZalleTixContent {
    // A failed load and a claim status of Error both lead to `buildErrorContent`, so one
    // `onErrorCtaClicked` callback serves both.
    return when (this.commonState.dataLoadState) {
        LoadState.Failed -> {
            buildErrorContent(
                stringProvider = stringProvider,
                onErrorCtaClicked = onErrorCtaClicked
            )
        }
        // Both a not-yet-started load and an in-progress load show the skeleton placeholder.
        LoadState.Initialized,
        is LoadState.Loading -> {
            ZalleTixContent.Skeleton()
        }
        LoadState.Loaded -> {
            // Claim status is consulted only after a successful load.
            when (this.claimState) {
                ZalleTixStatus.OfferSelection -> {
                    // Builds one selectable row per available rebate, then always appends the
                    // "other" row last. If `availableRebates` is null, the list holds only the
                    // "other" row.
                    val listItems = buildList {
                        // A rebate row is marked selected when its id equals the selected offer's
                        // id. The same tap callback is set as both the row's tap action and the
                        // selection's tap handler.
                        this@createContent.availableRebates?.forEach { rebateItem ->
                            add(
                                SwiftlySelectionViewState(
                                    selected = this@createContent.selectedOfferData?.id == rebateItem.id,
                                    content = SwiftlySelectionContentStyle.Row(
                                        content = SwiftlyRowViewState.Simple(
                                            id = rebateItem.id,
                                            labelText = rebateItem.summary,
                                            showDivider = false,
                                            tapAction = onOfferSelectionRowTapped
                                        )
                                    ),
                                    onTapped = onOfferSelectionRowTapped
                                )
                            )
                        }
                        // The "other" row is selected exactly when no offer is selected. So with
                        // no selection, and ids that do not match any rebate, one row is marked at
                        // a time.
                        add(
                            SwiftlySelectionViewState(
                                selected = this@createContent.selectedOfferData == null,
                                content = SwiftlySelectionContentStyle.Row(
                                    content = SwiftlyRowViewState.Simple(
                                        id = offerSelectionRowOtherId,
                                        labelText = stringProvider.getString(resource = StringResourceKey.file_claim_offer_selection_other),
                                        showDivider = false,
                                        tapAction = onOfferSelectionRowTapped
                                    )
                                ),
                                onTapped = onOfferSelectionRowTapped
                            )
                        )
                    }

                    // The continue button is always active and enabled here. Validation is left to
                    // the form screen.
                    ZalleTixContent.OfferSelection(
                        selectionOfferListViewState = SwiftlyVerticalListViewState.Selection(
                            selectionViewStates = listItems
                        ),
                        selectionCtaViewState = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(
                                text = stringProvider.getString(
                                    resource = StringResourceKey.file_claim_offer_selection_cta
                                )
                            ),
                            style = ButtonStyle.Primary,
                            state = ButtonState.Active,
                            height = ButtonSize.Tall,
                            isEnabled = true,
                            onClick = onOfferSelectionCtaClicked
                        )
                    )
                }
                // Success shows a check icon with success strings and a single button wired to
                // `onSuccessCtaClicked`.
                ZalleTixStatus.Success -> {
                    ZalleTixContent.Success(
                        successViewState = SwiftlyEmptyStateViewState(
                            icon = SemanticIcon.Check,
                            iconColor = SemanticColor.AdditionalSuccess,
                            title = stringProvider.getString(resource = StringResourceKey.file_claim_success_title),
                            text = stringProvider.getString(resource = StringResourceKey.file_claim_success_text)
                        ),
                        successCtaViewState = SwiftlyButtonViewState(
                            content = SwiftlyButtonContent.Text(
                                text = stringProvider.getString(resource = StringResourceKey.file_claim_success_cta)
                            ),
                            style = ButtonStyle.Primary,
                            state = ButtonState.Active,
                            height = ButtonSize.Tall,
                            onClick = onSuccessCtaClicked
                        )
                    )
                }
                ZalleTixStatus.Error -> {
                    buildErrorContent(
                        stringProvider = stringProvider,
                        onErrorCtaClicked = onErrorCtaClicked
                    )
                }
                // The form is shown both before submission and while submitting.
                // `buildFormContent` uses the status to switch the button into its loading state.
                ZalleTixStatus.NotStarted,
                ZalleTixStatus.Submitting -> {
                    buildFormContent(
                        model = this,
                        stringProvider = stringProvider,
                        emailValidator = emailValidator,
                        offerData = this.offerData,
                        onOfferRowClicked = onOfferRowClicked,
                        claimComment = this.claimComment,
                        phoneValidator = phoneValidator,
                        onSubmitClicked = onSubmitClicked
                    )
                }
            }
        }
    }
}

/**
 * Builds the claim form from the model. The form reads `offerData`, while the selection screen
 * reads `selectedOfferData`. `offerData` and `claimComment` are passed separately but come from
 * the same model.
 */
private fun buildFormContent(
    model: ZalleTixModelState,
    stringProvider: StringProvider,
    emailValidator: EmailValidator,
    offerData: Rebate?,
    onOfferRowClicked: (String) -> Unit,
    claimComment: String?,
    phoneValidator: PhoneValidator,
    onSubmitClicked: () -> Unit,
): ZalleTixContent.Content {
    return ZalleTixContent.Content(
        labelTextViewState = SwiftlyTextViewState(
            semanticText = SemanticText.Res(resource = StringResourceKey.file_claim_label),
            typography = SemanticTypography.SubtitleRegular,
            color = SemanticColor.LayoutOnSurface
        ),
        emailInputViewState = when {
            // An email is flagged only when it is non-null and the validator rejects it. A null
            // email renders as an empty default field with the hint label.
            model.shopperEmail != null && emailValidator.isValid(value = model.shopperEmail).not() -> SwiftlyTextInputViewState.Error(
                label = stringProvider.getString(resource = StringResourceKey.file_claim_email_error),
                text = model.shopperEmail
            )
            else -> SwiftlyTextInputViewState.Default(
                label = stringProvider.getString(resource = StringResourceKey.file_claim_email_hint),
                text = model.shopperEmail ?: ""
            )
        },
        offerRowViewState = SwiftlyRowViewState.WithArrowTextAndSubtitle(
            iconTint = SemanticColor.Clear,
            labelText = stringProvider.getString(resource = StringResourceKey.file_claim_offer_selection_title),
            subtitleText = offerData?.summary
                ?: stringProvider.getString(resource = StringResourceKey.file_claim_offer_selection_other),
            subtitleColor = SemanticColor.LayoutOnSurface,
            showDivider = false,
            tapAction = onOfferRowClicked
        ),
        commentInputViewState = when {
            // The comment is flagged only when it is an empty string, not when null. So an
            // untouched (null) comment shows the hint, while a cleared one shows the error.
            claimComment?.isEmpty() == true -> SwiftlyTextInputViewState.Error(
                label = stringProvider.getString(resource = StringResourceKey.file_claim_comment_error),
                text = claimComment
            )
            else -> SwiftlyTextInputViewState.Default(
                label = stringProvider.getString(resource = StringResourceKey.file_claim_comment_hint),
                text = claimComment ?: ""
            )
        },
        phoneInputViewState = when {
            // The phone field is optional: null or empty text is never flagged, and only non-empty
            // text rejected by the validator shows the error. This matches the phone rule in
            // `isSubmittable`.
            model.shopperPhoneNumber.isNullOrEmpty().not() &&
                phoneValidator.isValid(value = model.shopperPhoneNumber).not() -> SwiftlyTextInputViewState.Error(
                label = stringProvider.getString(resource = StringResourceKey.file_claim_phone_error),
                text = model.shopperPhoneNumber
            )
            else -> SwiftlyTextInputViewState.Default(
                label = stringProvider.getString(resource = StringResourceKey.file_claim_phone_hint),
                text = model.shopperPhoneNumber ?: ""
            )
        },
        addressInputViewState = SwiftlyTextInputViewState.Default(
            label = stringProvider.getString(resource = StringResourceKey.file_claim_store_hint),
            text = model.claimStoreAddress ?: ""
        ),
        ctaViewState = SwiftlyButtonViewState(
            content = SwiftlyButtonContent.Text(
                text = stringProvider.getString(resource = StringResourceKey.file_claim_submit_cta)
            ),
            style = ButtonStyle.Primary,
            state = when {
                // The button is Active only when nothing is being submitted and every required
                // field passes. For example, a valid email, offer data present, comment "x" and no
                // phone gives Active.
                model.claimState == ZalleTixStatus.NotStarted &&
                    model.isSubmittable(
                        emailValidator = emailValidator,
                        phoneValidator = phoneValidator
                    ) -> ButtonState.Active
                // While submitting, the button shows Loading. Because `isEnabled` below repeats
                // the Active condition, a loading button is also disabled, which blocks repeat
                // submits.
                model.claimState == ZalleTixStatus.Submitting -> ButtonState.Loading
                else -> ButtonState.Inactive
            },
            height = ButtonSize.Tall,
            isEnabled = model.claimState == ZalleTixStatus.NotStarted &&
                model.isSubmittable(
                    emailValidator = emailValidator,
                    phoneValidator = phoneValidator
                ),
            onClick = onSubmitClicked
        )
    )
}

/**
 * Builds the shared error screen: a warning icon, error strings and an enabled retry-style button
 * bound to `onErrorCtaClicked`.
 */
private fun buildErrorContent(
    stringProvider: StringProvider,
    onErrorCtaClicked: () -> Unit,
): ZalleTixContent.Error {
    return ZalleTixContent.Error(
        errorViewState = SwiftlyEmptyStateViewState(
            icon = SemanticIcon.Warning,
            iconColor = SemanticColor.AdditionalFail,
            title = stringProvider.getString(resource = StringResourceKey.file_claim_error_title),
            text = stringProvider.getString(resource = StringResourceKey.file_claim_error_text)
        ),
        errorCtaViewState = SwiftlyButtonViewState(
            content = SwiftlyButtonContent.Text(
                text = stringProvider.getString(resource = StringResourceKey.file_claim_error_cta)
            ),
            style = ButtonStyle.Primary,
            state = ButtonState.Active,
            height = ButtonSize.Tall,
            isEnabled = true,
            onClick = onErrorCtaClicked
        )
    )
}

/**
 * Decides whether the form may be submitted, using the same validators the inputs use for their
 * error states.
 */
private fun ZalleTixModelState.isSubmittable(
    emailValidator: EmailValidator,
    phoneValidator: PhoneValidator,
): Boolean {
    // All of these must hold: offer data is present, the email is non-empty and valid, and the
    // comment is non-empty. The phone is either blank or valid. An empty email fails here even
    // though the email field may show no error.
    return offerData != null &&
        shopperEmail.isNullOrEmpty().not() && emailValidator.isValid(value = shopperEmail) &&
        claimComment.isNullOrEmpty().not() &&
        (shopperPhoneNumber.isNullOrEmpty() || phoneValidator.isValid(value = shopperPhoneNumber))
}
