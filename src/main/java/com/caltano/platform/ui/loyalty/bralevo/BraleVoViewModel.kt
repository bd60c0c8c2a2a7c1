/*
 * Drives the receipt-scan call-to-action for a loyalty offer and turns it into a view state with
 * an optional scan button. setArguments copies the arguments into the model state and starts two
 * background tasks: one tracks the sign-in session and the other checks whether receipt submission
 * is locked. fetchData loads rebate details only once that state says the offer is a rebate and
 * holds a couponId. Clicks and dialog buttons arrive as intents in handleIntent. That method sends
 * external navigation events or shows a locked-submission dialog, based on sign-in state, lock
 * state and configuration.
 */
package com.caltano.platform.ui.loyalty.bralevo

import app.auth.api.AuthState
import app.auth.api.ShopperAccountInteractor2
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.domain.loyalty.models.OfferType
import com.caltano.platform.framework.config.RebatesConfiguration
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.DialogAction
import com.caltano.platform.ui.componentCore.IconPlacement
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonWidth
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import app.config.ScanMode
import dispatchers.SingleThreadDispatcher
import app.coupons4.CouponState2
import kotlinx.coroutines.flow.collectLatest
import rebate.Rebate
import app.outcome.Result2
import app.batch.RebateRepository
import app.cyrifen.Coordinator
import app.loyalty.bralevo.BraleVoChild
import app.loyalty.bralevo.BraleVoModelState
import bralevo.BraleVoModelStateDefaults
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import wallet.WalletViewStateMapper

/**
 * Model state is BraleVoModelState, and every change goes through updateState. The view state is
 * rebuilt from the model by the buildViewState override.
 */
class BraleVoViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val rebatesInteractor: RebateRepository,
    private val braleVoInteractor: Coordinator,
) : DataLoadViewModel<BraleVoArguments, BraleVoModelState, BraleVoIntent, BraleVoViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = BraleVoModelStateDefaults.INITIAL,
    viewModelDependencies = viewModelDependencies
), BraleVoChild {
    /**
     * Clicks from the child interface are only queued here, and the handling logic lives in
     * handleIntent.
     */
    override fun onIntent(intent: BraleVoIntent) = sendIntent(intent)

    /**
     * This getter re-reads the app configuration on every access, so the value is never cached in
     * the view model.
     */
    private val rebatesConfiguration: RebatesConfiguration
        get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration
            .rebatesConfiguration

    /**
     * This mode decides both whether the scan button can appear and whether the receipt-lock check
     * runs at all.
     */
    private val rebateCtaStyle: ScanMode
        get() = rebatesConfiguration.rebateCtaStyle

    /**
     * A non-rebate screen or a missing id returns success without fetching. Otherwise the fetched
     * rebate is converted, stored as couponDetails, and the result is reduced to Unit. isSilent
     * does not change anything here.
     */
    override suspend fun fetchData(isSilent: Boolean): Result2<Unit> {
        val currentState = currentState()
        return if (currentState.isRebate && currentState.couponId != null) {
            // The chain converts the Rebate, writes it into model state inside flatMapSuspend,
            // then drops the value with map { }.
            rebatesInteractor.fetchItem(currentState.couponId!!)
                .map { it.toStatefulClippableOffer() }
                .flatMapSuspend { statefulClippableOffer ->
                    updateModel { copy(couponDetails = statefulClippableOffer) }
                }.map { }
        } else {
            Result2.Success(Unit)
        }
    }

    /**
     * This wrapper lets callers write a state change as a receiver lambda, such as copy(...), on
     * the current model state.
     */
    private fun updateModel(update: BraleVoModelState.() -> BraleVoModelState) =
        updateState { currentState ->
            currentState.update()
        }

    override fun setArguments(args: BraleVoArguments) {
        // The base class receives the arguments first, before they are copied into model state
        // here.
        super.setArguments(args)
        updateModel { applyArguments(args, this) }
        // This task collects an ongoing flow, so it keeps running and updating state for as long
        // as its scope lives.
        launchTask { observeLoginStatus() }
        // This check runs once for each setArguments call, not continuously.
        launchTask { checkIsReceiptSubmissionLocked() }
    }

    override suspend fun handleIntent(
        currentState: BraleVoModelState,
        intent: BraleVoIntent,
    ) {
        when (intent) {
            // Checks run in priority order: sign-in, then lock, then scan. For example, a
            // signed-out shopper whose submission is locked gets AuthorizationRequired and never
            // sees the lock dialog.
            BraleVoIntent.OnBraleVoClicked -> if (currentState.authenticationRequired) {
                sendExternalEvent(BraleVoExternalEvent.AuthorizationRequired)
            } else if (currentState.isReceiptSubmissionLocked) {
                showLockedSubmissionDialog()
            } else {
                // The offer id is read fresh from currentState() and may be null when no couponId
                // was passed. The type is always Rebate.
                sendExternalEvent(
                    BraleVoExternalEvent.DidPressScanReceipt(
                        offerData = OfferData(
                            offerId = currentState().couponId,
                            offerType = OfferType.Rebate
                        )
                    )
                )
            }
            // This intent comes from the dialog's confirmation button through
            // onLockedReceiptSubmissionDialogConfirmed.
            BraleVoIntent.OnLockedReceiptSubmissionDialogConfirmed -> {
                sendContactSupportIntent()
            }
            // This intent comes from the close button and from an outside dismiss through
            // onLockedReceiptSubmissionDialogDismissed.
            BraleVoIntent.OnLockedReceiptSubmissionDialogDismissed -> {
                sendDismissIntent()
            }
        }
    }

    /**
     * These callbacks are handed to the dialog as onClick or onDismiss, so each button press goes
     * back through the intent queue.
     */
    private fun onLockedReceiptSubmissionDialogConfirmed() {
        sendIntent(BraleVoIntent.OnLockedReceiptSubmissionDialogConfirmed)
    }

    private fun onLockedReceiptSubmissionDialogDismissed() {
        sendIntent(BraleVoIntent.OnLockedReceiptSubmissionDialogDismissed)
    }

    private fun sendDismissIntent() {
        hideDialog()
    }

    /**
     * The dialog is hidden first. Then the configuration chooses between a file-claim event
     * carrying the offer id and a support email event.
     */
    private fun sendContactSupportIntent() {
        hideDialog()
        if (rebatesConfiguration.useZalleTixScreen) {
            sendExternalEvent(
                BraleVoExternalEvent.DidPressBraleVoContactSupportFileClaim(
                    offerId = currentState().couponId,
                )
            )
        } else {
            // If the email is non-null and non-empty, the body uses the template with both email
            // and loyalty id. A null or "" email falls back to the no-email template with the
            // loyalty id only. A null loyalty id becomes an empty string.
            sendExternalEvent(
                BraleVoExternalEvent.DidPressContactSupport(
                    email = rebatesConfiguration.supportEmail,
                    subject = viewModelDependencies.stringProvider.getString(
                        StringResourceKey.rebates_upload_support_email_subject
                    ),
                    body = currentState().shopperAccountEmail
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            viewModelDependencies.stringProvider.getFormattedString(
                                StringResourceKey.rebates_upload_support_email_body_template,
                                currentState().shopperAccountEmail.orEmpty(),
                                currentState().shopperAccountLoyaltyId.orEmpty(),
                            )
                        }
                        ?: viewModelDependencies.stringProvider.getFormattedString(
                            StringResourceKey.rebates_upload_support_email_body_template_no_email,
                            currentState().shopperAccountLoyaltyId.orEmpty()
                        ),
                )
            )
        }
    }

    override fun buildViewState(currentState: BraleVoModelState): BraleVoViewState =
        currentState.buildViewState()

    // Without offer details the CTA is shown; otherwise only for clip-and-scan offers that are unclaimed or claimed.
    private fun isScanCtaAvailable(
        statefulClippableOffer: StatefulClippableOffer?,
    ): Boolean {
        // Example: couponDetails null gives true in any mode. ScanOnly with details gives false.
        // ClipAndScan with a state other than UNCLAIMED or CLAIMED gives false.
        val mode = rebateCtaStyle
        statefulClippableOffer ?: return true
        return mode == ScanMode.ClipAndScan &&
            statefulClippableOffer.state in setOf(
            CouponState2.UNCLAIMED,
            CouponState2.CLAIMED
        )
    }

    @JvmName("toBraleVoViewState")
    private fun BraleVoModelState.buildViewState(): BraleVoViewState =
        BraleVoViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(
                viewModel = this@BraleVoViewModel,
                currentState = this,
                stringProvider = viewModelDependencies.stringProvider
            ),
            button = if (isScanCtaAvailable(couponDetails)) {
                // useGlobalCtaButton selects the short label with Hug width. Otherwise the button
                // gets the full label with Fill width. The button is always active and tall.
                SwiftlyButtonViewState(
                    style = ChipVariant.Primary,
                    content = SwiftlyButtonContent.IconWithText(
                        text = viewModelDependencies.stringProvider.getString(
                            if (useGlobalCtaButton) {
                                StringResourceKey.receipt_scan_cta_button_short_text
                            } else {
                                StringResourceKey.receipt_scan_cta_button_text
                            }
                        ),
                        icon = SwiftlyButtonIcon(
                            icon = SemanticIcon.Scan,
                            orientation = IconPlacement.Leading
                        )
                    ),
                    state = AsyncStatus.Active,
                    height = CardHeight.Tall,
                    width = if (useGlobalCtaButton) SwiftlyButtonWidth.Hug else SwiftlyButtonWidth.Fill
                )
            } else {
                // A null button means the view shows no scan CTA.
                null
            }
        )

    /**
     * The result is built from the state parameter, which updateModel passes as this. Only
     * couponId, isRebate and useGlobalCtaButton change, and all other fields are kept.
     */
    private fun BraleVoModelState.applyArguments(
        args: BraleVoArguments,
        state: BraleVoModelState,
    ): BraleVoModelState {
        return state.copy(
            couponId = args.couponId,
            isRebate = args.isRebate,
            useGlobalCtaButton = args.useGlobalCtaButton,
        )
    }

    /**
     * Fetched rebates are always mapped as not clipped. Expiry dates use the configured format and
     * the shared date-time formatter.
     */
    private fun Rebate.toStatefulClippableOffer(): StatefulClippableOffer =
        WalletViewStateMapper.toClippableOffer(
            rebate = this,
            isClippedRebate = false,
            formatter = viewModelDependencies.formatters.dateTimeFormatter,
            expiryDateFormat = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration.expiryDateFormat,
        )

    /**
     * collectLatest lets a newer session value replace any unfinished handling of the previous
     * one.
     */
    private suspend fun observeLoginStatus() {
        shopperAccountInteractor
            .authSessionFlow
            .collectLatest {
                // authenticationRequired is true for every status that is not AuthenticatedState2.
                // The email is kept only when hasEmail() holds. Both email and loyalty id become
                // null when there is no shopper account.
                updateModel {
                    copy(
                        authenticationRequired = it.authStatus !is AuthState.AuthenticatedState2,
                        shopperAccountEmail = it.shopperAccount?.takeIf { it.hasEmail() }
                            ?.attributes?.email,
                        shopperAccountLoyaltyId = it.shopperAccount?.swiftlyShopperId,
                    )
                }
            }
    }

    /**
     * Outside ScanOnly mode the lock flag is left untouched. In ScanOnly mode the button only
     * shows while couponDetails is null, so the lock only matters in that case.
     */
    private suspend fun checkIsReceiptSubmissionLocked() {
        if (rebatesConfiguration.rebateCtaStyle == ScanMode.ScanOnly) {
            // The flag is written only inside map, from the boolean that checkScanOnly returns.
            braleVoInteractor.checkScanOnly().map { alreadySubmittedReceipt ->
                updateModel {
                    copy(isReceiptSubmissionLocked = alreadySubmittedReceipt)
                }
            }
        }
    }

    /**
     * Close and outside dismiss only hide the dialog. The primary button goes through
     * sendContactSupportIntent. The fixed ids tell the two buttons apart.
     */
    private fun showLockedSubmissionDialog() {
        showDialog(
            dialogViewState = SwiftlyDialogViewState.ModalNoIcon(
                title = viewModelDependencies.stringProvider.getString(
                    StringResourceKey.coupon_details_scan_locked_submission_dialog_title
                ),
                description = viewModelDependencies.stringProvider.getString(
                    StringResourceKey.coupon_details_scan_locked_submission_dialog_text
                ),
                buttons = listOf(
                    ModalButtonViewState(
                        id = "ModalButtonViewState.cancel",
                        actionLabel = viewModelDependencies.stringProvider.getString(
                            StringResourceKey.coupon_details_scan_locked_submission_dialog_close_button
                        ),
                        onClick = ::onLockedReceiptSubmissionDialogDismissed,
                        role = DialogAction.CANCEL
                    ),
                    ModalButtonViewState(
                        id = "ModalButtonViewState.confirmation",
                        actionLabel = viewModelDependencies.stringProvider.getString(
                            StringResourceKey.coupon_details_scan_locked_submission_dialog_primary_button
                        ),
                        onClick = ::onLockedReceiptSubmissionDialogConfirmed,
                        role = DialogAction.CONFIRMATION
                    )
                ),
                onDismiss = ::onLockedReceiptSubmissionDialogDismissed
            )
        )
    }
}
