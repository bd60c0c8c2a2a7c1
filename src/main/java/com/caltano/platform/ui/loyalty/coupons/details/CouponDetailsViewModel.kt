/*
 * Drives the coupon or cash-back (rebate) details screen. It loads the offer and, when configured,
 * its qualifying products in parallel. It keeps the model state in step with the shopper account,
 * the home store and the product child, then rebuilds the full view state from that model on each
 * call. User input becomes CouponDetailsAction values through sendAction or onIntent and is
 * handled in handleIntent, while events from the child view models arrive in handleEvent. A claim
 * moves the offer's UI state to CLAIMING and then to CLAIMED, an error state or UNCLAIMED. The
 * rebate CTA style (ScanOnly, ClipOnly, ClipAndScan), read fresh from v2() each time, picks the
 * button, the scan handling and the how-it-works texts.
 */
package com.caltano.platform.ui.loyalty.coupons.details

import app.analytics.events.AnalyticsEvent
import app.analytics.events.CashbackClipAttempt
import app.analytics.events.CashbackClipFailure
import app.analytics.events.CashbackDetailsShare
import app.analytics.events.CashbackDetailsView
import app.analytics.events.ClickedItemPosition
import app.analytics.events.CouponClipAttempt
import app.analytics.events.CouponClipFailure
import app.analytics.events.CouponDetailsView
import app.analytics.events.BraleVoTapEvent
import errors.ApiError
import apprating.AppRatingInteractor
import app.composite.CompositeViewModel
import app.coupons4.CouponState2 as CouponState
import app.coupons.details.CouponDetailsModelState
import couponstate.CouponDetailsStateFactory
import couponstate.ReceiptScanHost
import app.coupons3.CouponsInteractor
import couponsui.CouponUiState
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import pelraren.UsersCurrentStoreArguments
import homestore.UserHomeStoreInteractorContract as DataSource
import product.ui.state.ProductCoreRoute as ProductCardStyle
import product.ui.state.ProductComponentArguments
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductListEvent
import products.ProductsInteractor
import app.config.ScanMode
import rebate.Filter
import app.batch.RebateRepository
import app.cyrifen.Coordinator
import route.Route
import app.routing.RoutingLinkFactoryService
import app.loyalty.bralevo.BraleVoChild
import app.auth.api.SessionInteractor2
import app.auth.api.ShopperAccountInteractor2
import app.strings.StringProvider
import app.strings.StringResourceKey as StringResource
import app.tap.TapType
import app.tap.TapTypeLogger
import app.viewmodel.ChildKey as ChildViewModel
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import wallet.WalletViewStateMapper

import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.domain.loyalty.models.OfferType
import com.caltano.platform.feature.loyalty.common.bottomsheet.BottomSheetContentWrapper
import com.caltano.platform.framework.config.AnonymousDialogButtonOptions
import com.caltano.platform.framework.config.LoyaltyConfiguration
import com.caltano.platform.framework.config.RebatesConfiguration
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.CommonViewStateMapper.toCommonViewState as buildCommonViewState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ButtonIconPosition
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.InContentAlertViewState
import com.caltano.platform.ui.componentCore.ModalButtonStyle
import com.caltano.platform.ui.componentCore.ModalButtonViewState
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonIcon
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyButtonWidth
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonType
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDialogViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyShareSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import com.caltano.platform.ui.componentCore.TypeScale
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoExternalEvent

import app.outcome.Result2
import app.viewmodel.ChildKey
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * listOfNotNull drops the product component when it is null, so only the children that exist reach
 * createChildArgs. The initial state takes the session's authentication flag once, at
 * construction, and isAuthenticated is not updated anywhere in this class afterwards.
 */
class CouponDetailsViewModel(
    private val usersCurrentStoreViewModel: CurrentStoreViewModel,
    override val braleVoViewModel: BraleVoChild,
    val productComponentViewModel: ProductComponentViewModel?,
    private val couponInteractor: CouponsInteractor,
    private val rebatesInteractor: RebateRepository,
    private val appRatingInteractor: AppRatingInteractor,
    private val productsInteractor: ProductsInteractor?,
    singleThreadDispatcher: CoroutineDispatcher,
    sessionInteractor: SessionInteractor2,
    private val viewModelDependencies: ViewModelDependencies,
    private val userHomeStoreInteractor: DataSource,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
    private val braleVoInteractor: Coordinator,
    private val routingLinkFactoryService: RoutingLinkFactoryService,
) : CompositeViewModel<CouponDetailsArguments, CouponDetailsModelState, CouponDetailsAction, CouponDetailsViewState>(
    children = listOfNotNull(
        usersCurrentStoreViewModel,
        braleVoViewModel,
        productComponentViewModel,
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = CouponDetailsStateFactory(sessionInteractor.isAuthenticated()),
), ReceiptScanHost {

    // -------------------- Data flows into this model to launch child models  -------------------- //

    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = coroutineScope {
        // The state is read once here, so couponId and isRebate are the values copied in by
        // onInitialize. The two async tasks below start at once inside this coroutineScope, and
        // both finish before it returns.
        val state = currentState()
        // Rebates come from the rebate repository and are mapped by WalletViewStateMapper into the
        // offer type that couponDetails holds. Coupons already arrive in that form from the coupon
        // interactor, so the rest of the class treats both alike.
        val fetchCoupon = if (state.isRebate) {
            async {
                rebatesInteractor.fetchItem(state.couponId).map {
                    WalletViewStateMapper.toClippableOffer(it, false, viewModelDependencies.formatters.dateTimeFormatter, v2().expiryDateFormat)
                }
            }
        } else {
            async { couponInteractor.getCoupon(state.couponId) }
        }

        // Qualifying products are only loaded when the configuration enables them
        val fetchProducts = productsInteractor.takeIf { qualifiesForProducts() }?.let { interactor ->
            async { interactor.getQualifyingProducts(state.couponId) }
        }

        // Both tasks are already running, so awaiting the coupon first costs nothing. A failed or
        // disabled product fetch gives null through getOrNull or the missing Deferred. That null
        // then becomes an empty productIds list and does not fail the load.
        val couponResult = fetchCoupon.await()
        val products = fetchProducts?.await()?.getOrNull()

        // Only a successful offer result writes couponDetails and productIds. On failure the
        // previous offer stays in state and the error is returned to the base class through
        // result.
        val result = couponResult.onSuccess { coupon ->
            updateState { it.copy(couponDetails = coupon, productIds = products.orEmpty()) }
        }
        // couponDetails is read again after the update, so on success the new offer is passed in.
        // clipCoupon only logs the one-time details view event; nothing is clipped here.
        clipCoupon(state.couponId, currentState().couponDetails)
        // map { } drops the offer, so the caller sees only success or the ApiError.
        result.map { }
    }

    /**
     * Only the contact-support branch uses this snapshot, to read the account email and loyalty id
     * for the email body.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        val state = currentState()
        when (externalEvent) {
            is HomeEvent.StoreEventsOther -> sendExternalEvent(CouponDetailsExternalEvent.DidPressStoreSelector)
            is HomeEvent.StoreChanged -> navigate(NavigationEvent.Active)
            // Scan requests are only handled when scanning is part of the rebate flow
            is BraleVoExternalEvent.DidPressScanReceipt -> {
                // A scan tap is forwarded to handleRebateScan only for the ClipAndScan and
                // ScanOnly styles; every other style ignores it.
                when (v2().rebateCtaStyle) {
                    ScanMode.ClipAndScan, ScanMode.ScanOnly -> {
                        handleRebateScan()
                    }
                    else -> { /* No-op */
                    }
                }
            }
            is BraleVoExternalEvent.DidPressContactSupport -> {
                // Hide any open dialog before handing control off to the host app
                hideDialog()

                // This path always builds the support email. It does not consult
                // useZalleTixScreen the way ContactSupportClicked does.
                val rebatesConfig = v2()

                val emailAddress = rebatesConfig.supportEmail
                val subject = viewModelDependencies.stringProvider.getString(StringResource.rebates_upload_support_email_subject)

                // Example: with an account email set and loyalty id 42, the two-argument template
                // gets the email and "42". With a null or empty email, only "42" goes into the
                // no-email template. A null loyalty id is formatted as an empty string in both
                // templates.
                val body = if (!state.shopperAccountEmail.isNullOrEmpty()) {
                    viewModelDependencies.stringProvider.getFormattedString(
                        StringResource.rebates_upload_support_email_body_template,
                        state.shopperAccountEmail.orEmpty(),
                        state.shopperAccountLoyaltyId.orEmpty(),
                    )
                } else {
                    viewModelDependencies.stringProvider.getFormattedString(
                        StringResource.rebates_upload_support_email_body_template_no_email,
                        state.shopperAccountLoyaltyId.orEmpty(),
                    )
                }

                // The host gets the address, subject and body ready-made and is responsible for
                // opening the email.
                sendExternalEvent(
                    CouponDetailsExternalEvent.RebateDetailsDidPressContactSupport(
                        email = emailAddress,
                        subject = subject,
                        body = body,
                    ),
                )
            }
            is BraleVoExternalEvent.AuthorizationRequired -> {
                // Passed on as is so the host can run authorization. handleRebateScan and
                // handleClaimResult raise the same event for anonymous users.
                sendExternalEvent(CouponDetailsExternalEvent.RebateDetailsAuthorizationRequired)
            }
            ProductListEvent.DidClickSignUp -> {
                sendExternalEvent(CouponDetailsExternalEvent.DidClickSignUp)
            }
            is ProductListEvent.DidTapProductCard -> {
                // The tap is logged with the product's list position before the host is told which
                // product to open.
                trackCouponEvent(externalEvent.productId, externalEvent.productPosition)
                sendExternalEvent(CouponDetailsExternalEvent.DidClickProduct(externalEvent.productId))
            }
            else -> Unit
        }
    }

    // -------------------- Arguments  -------------------- //

    override fun onInitialize(args: ScreenArguments) {
        // The cast throws ClassCastException if the screen was started with any other argument
        // type.
        args as CouponDetailsArguments
        super.onInitialize(args)
        // Copies the screen arguments into the state before the two tasks below start. fetchData
        // and createChildArguments read couponId and isRebate from state, not from args.
        updateState {
            it.copy(
                couponId = args.couponId,
                screenAttributes = args.screenAttributes,
                isRebate = args.isRebate,
                storeLocatorEnabled = args.storeLocatorEnabled,
            )
        }
        // collectLatest applies each account emission. A null account clears the email and loyalty
        // id and leaves isCashOutMethodSet null rather than false, which hides the cash-out alert
        // in buildViewState. Example: an account with only a Venmo account set gives true, and one
        // with neither PayPal nor Venmo set gives false.
        launchInLoadScope {
            shopperAccountInteractor.observeShopperAccount().collectLatest { account ->
                updateState {
                    it.copy(
                        shopperAccountEmail = account?.attributes?.email,
                        shopperAccountLoyaltyId = account?.attributes?.loyaltyId,
                        isCashOutMethodSet = account?.attributes?.let { !it.paypalEmail.isNullOrEmpty() || !it.venmoAccount.isNullOrEmpty() },
                    )
                }
            }
        }
        // The lock is checked only for ScanOnly. For the other styles, and when checkScanOnly
        // fails, isReceiptSubmissionLocked keeps its current value, so handleRebateScan does not
        // show the lock dialog because of this check.
        launchInLoadScope {
            // Receipt submission lock only matters for scan-only rebates
            if (v2().rebateCtaStyle != ScanMode.ScanOnly) {
                return@launchInLoadScope
            }
            braleVoInteractor.checkScanOnly().onSuccess { locked ->
                updateState { it.copy(isReceiptSubmissionLocked = locked) }
            }
        }
    }

    // -------------------- Button Handlers -------------------- //

    /**
     * Clips the coupon or enrolls the user in the rebate.
     */
    private suspend fun handleClaimCoupon(currentState: CouponDetailsModelState) {
        // Two snapshots are in play. currentState is the state that came with the action and
        // drives the checks and the request. state is read fresh and only feeds the cash-back
        // attempt event.
        val state = this.currentState()
        // Scan-only cash back goes straight to the receipt scan flow.
        if (currentState.isRebate && currentState.couponDetails != null && v2().rebateCtaStyle == ScanMode.ScanOnly) {
            // A ScanOnly rebate is not clipped here: once the offer has loaded, a CTA tap goes to
            // the scan flow instead. Before the offer loads, the null check below turns the tap
            // into a no-op.
            handleRebateScan()
            return
        }
        // If the coupon is already clipped, the button should be disabled in the view state and this is a noop
        if (currentState.couponDetails == null ||
            currentState.couponDetails.state == CouponState.CLAIMED
        ) return

        // First, see if the action should be intercepted
        if (
            !currentState.isRebate &&
            s2().couponsConfiguration.promptForStoreSelection &&
            !currentState.hasStoreSelected &&
            currentState.isAuthenticated
        ) {
            // Prompt the user to select a store
            val texts = viewModelDependencies.stringProvider
            // The store prompt is shown only for authenticated coupon users without a home store
            // when the config asks for it. onDismissClicked and openStoreSelection are passed as
            // the two button actions, and dismissing the dialog also sends DismissClicked.
            showDialog(
                SwiftlyDialogViewState.ModalNoIcon(
                    title = texts.getString(StringResource.coupon_details_select_store_dialog_title),
                    body = texts.getString(StringResource.coupon_details_select_store_dialog_subtitle),
                    buttons = ModalButtonViewState.cancelAndConfirm(
                        texts.getString(StringResource.common_cancel),
                        texts.getString(StringResource.coupon_select_store_dialog_cta),
                        ::onDismissClicked,
                        { openStoreSelection() },
                    ),
                    onDismissAction = ::onDismissClicked,
                ),
            )
        } else {
            // CLAIMING is set before the request, so the view state reflects the pending call. It
            // later becomes CLAIMED in claimAfterAuth, or CLAIM_ERROR, CLAIM_ERROR_AUTH or
            // UNCLAIMED in handleClaimResult.
            setClaimState(CouponUiState.CLAIMING)
            // Coupons log CouponClipAttempt and clip with the offer's clippingId. Rebates log
            // CashbackClipAttempt with the offer's value, summary and description, then submit a
            // request with Filter.USER.
            val claimCoupon = if (!currentState.isRebate) {
                // Log the clip attempt
                sendBrandLandingEvent(
                    currentState.couponId,
                    currentState.screenAttributes["brandLandingPageId"] as String?,
                )
                couponInteractor.clipCoupon(currentState.couponId, currentState.couponDetails.clippingId)
            } else {
                val body = state.couponDetails
                sendEvent(
                    CashbackClipAttempt(
                        id = state.couponId,
                        offerValue = body?.displayValue,
                        summary = body?.summary,
                        description = body?.description,
                    ),
                )
                rebatesInteractor.submitRequest(currentState.couponId, Filter.USER)
            }
            // The request's success runs claimAfterAuth. Its failure goes to handleClaimResult
            // with the action's snapshot, so the failure event carries the offer data as it was at
            // tap time.
            claimCoupon
                .flatMapSuspend { claimAfterAuth() }
                .onFailure { handleClaimResult(currentState, it) }
        }
    }

    /**
     * Sends the selector event first, then closes the store prompt it was opened from.
     */
    private fun openStoreSelection() {
        sendExternalEvent(CouponDetailsExternalEvent.DidPressStoreSelector)
        hideDialog()
    }

    /**
     * Only the product id and list position carry data; every other ClickedItemPosition argument
     * is 0 or an empty string.
     */
    private fun trackCouponEvent(id: String, position: Int) {
        viewModelDependencies.logger.logEvent(
            ClickedItemPosition(id, 0, "", "", "", "", "", position, ""),
        )
    }

    /**
     * Logs the details view event at most once per screen, and only after an offer is present. The
     * flag is set before logging, so a later fetchData, such as an automatic reload, skips it.
     * couponId is only put into the event.
     */
    private fun clipCoupon(couponId: String, couponDetails: StatefulClippableOffer?) {
        val state = currentState()
        // The details view event is logged only once per screen
        if (!state.detailViewTelemetryEventLogged && couponDetails != null) {
            updateState {
                it.copy(detailViewTelemetryEventLogged = true)
            }
            // The cast gives null when the key is missing; a non-String value under that key
            // throws ClassCastException. The same lookup appears in several places in this class.
            val brandLandingPageId = state.screenAttributes["brandLandingPageId"] as String?
            val couponDetailsEvent: AnalyticsEvent = if (state.isRebate) {
                CashbackDetailsView(
                    id = couponId,
                    brandLandingPageId = brandLandingPageId,
                    offerValue = couponDetails.displayValue,
                    summary = couponDetails.summary,
                    description = couponDetails.description,
                )
            } else {
                CouponDetailsView(
                    couponId = couponId,
                    brandLandingPageId = brandLandingPageId,
                )
            }
            viewModelDependencies.logger.logEvent(couponDetailsEvent)
        }
    }

    /**
     * Logs CouponClipAttempt. It is called before a coupon clip request, and when an anonymous
     * user taps scan on a non-rebate offer.
     */
    private fun sendBrandLandingEvent(
        id: String,
        brandLandingPageId: String?,
    ) {
        viewModelDependencies.logger.logEvent(
            CouponClipAttempt(
                couponId = id,
                brandLandingPageId = brandLandingPageId,
            ),
        )
    }

    private fun navigateBack() {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * Only logs the share; the share sheet and its text are built in buildViewState.
     */
    private fun shareCoupon(currentState: CouponDetailsModelState) {
        viewModelDependencies.logger.logEvent(
            CashbackDetailsShare(
                id = currentState.couponId,
                brandLandingPageId = currentState.screenAttributes["brandLandingPageId"] as String?,
            ),
        )
    }

    /**
     * These handlers do not act directly. Each wraps a view callback into a CouponDetailsAction,
     * so taps from the view and intents from onIntent reach the same branches in handleIntent.
     */
    private fun onContactSupportClicked() {
        sendAction(CouponDetailsAction.ContactSupportClicked)
    }

    private fun onClippedSheetDismissed() {
        sendAction(CouponDetailsAction.ClippedSheetDismissed)
    }

    private fun onClaimClicked() {
        sendAction(CouponDetailsAction.Claim)
    }

    private fun onNoOpClicked() {
        sendAction(CouponDetailsAction.NoOp)
    }

    private fun onDismissClicked() {
        sendAction(CouponDetailsAction.DismissClicked)
    }

    private fun onNotNowClicked() {
        sendAction(CouponDetailsAction.NotNowClicked)
    }

    private fun onScanClicked() {
        sendAction(CouponDetailsAction.ScanButtonClicked)
    }

    private fun onSignInClicked() {
        sendAction(CouponDetailsAction.SignInClicked)
    }

    private fun onSignUpClicked() {
        sendAction(CouponDetailsAction.SignUpClicked)
    }

    private fun onTermsClicked() {
        sendAction(CouponDetailsAction.TermsClicked)
    }

    /**
     * The prompt is a state flag; showAppRatingDialog sets it on the common state.
     */
    private fun promptForAppRating() {
        showAppRatingDialog()
    }

    /**
     * Picks the cash-back or coupon template and fills it with the offer's brand and the
     * configured app name. The brand is an empty string while no offer is loaded.
     */
    private fun buildShareText(currentState: CouponDetailsModelState): String {
        return viewModelDependencies.stringProvider.getFormattedString(
            if (currentState.isRebate) {
                StringResource.share_cashback_coupon_details_share_content
            } else {
                StringResource.share_coupon_details_share_content
            },
            currentState.couponDetails?.brand.orEmpty(),
            viewModelDependencies.appConfigurationProvider.packageConfiguration.appName,
        )
    }

    /**
     * Shown to authenticated users who tap scan while submissions are locked. Close sends
     * DismissClicked, and the primary button sends ContactSupportClicked, which follows the
     * useZalleTixScreen setting.
     */
    private fun showScanLockedDialog() {
        showDialog(
            SwiftlyDialogViewState.ModalNoIcon(
                title = viewModelDependencies.stringProvider.getString(StringResource.coupon_details_scan_locked_submission_dialog_title),
                body = viewModelDependencies.stringProvider.getString(StringResource.coupon_details_scan_locked_submission_dialog_text),
                buttons = listOf(
                    ModalButtonViewState(
                        testTag = "ModalButtonViewState.cancel",
                        label = viewModelDependencies.stringProvider.getString(StringResource.coupon_details_scan_locked_submission_dialog_close_button),
                        onClickAction = ::onDismissClicked,
                        style = ModalButtonStyle.CANCEL,
                    ),
                    ModalButtonViewState(
                        testTag = "ModalButtonViewState.confirmation",
                        label = viewModelDependencies.stringProvider.getString(StringResource.coupon_details_scan_locked_submission_dialog_primary_button),
                        onClickAction = ::onContactSupportClicked,
                        style = ModalButtonStyle.CONFIRMATION,
                    ),
                ),
                onDismissAction = ::onDismissClicked,
            ),
        )
    }

    /**
     * Marks the offer as claimed and asks for an app rating when the interactor allows it.
     */
    private suspend fun claimAfterAuth() {
        // Runs only after a successful claim request. CLAIMED is set first, and the rating flag is
        // raised only when the interactor returns true.
        setClaimState(CouponUiState.CLAIMED)
        if (appRatingInteractor.requestAppRating()) {
            promptForAppRating()
        }
    }

    /**
     * The configured option picks the layout. SignInOnly and SignUpOnly give a modal without an
     * icon, with Not now and one action. SignUpAndSignInSeparate gives an account-icon modal with
     * three buttons. Both Together options give Not now plus one combined button that sends
     * SignInClicked.
     */
    private fun showAnonymousSignInDialog() {
        val texts = viewModelDependencies.stringProvider
        showDialog(
            when (s2().walletConfig.anonymousStateConfig.anonymousDialogButtonOptions) {
                AnonymousDialogButtonOptions.SignInOnly -> {
                    SwiftlyDialogViewState.ModalNoIcon(
                        title = texts.getString(StringResource.coupons_signin_dialog_title),
                        body = null,
                        buttons = listOf(
                            createNotNowButton(texts),
                            createSignInButton(texts),
                        ),
                        onDismissAction = ::onDismissClicked,
                    )
                }
                AnonymousDialogButtonOptions.SignUpOnly -> {
                    SwiftlyDialogViewState.ModalNoIcon(
                        title = texts.getString(StringResource.coupons_signin_dialog_title),
                        body = null,
                        buttons = listOf(
                            createNotNowButton(texts),
                            createSignUpButton(texts),
                        ),
                        onDismissAction = ::onDismissClicked,
                    )
                }
                AnonymousDialogButtonOptions.SignUpAndSignInSeparate -> {
                    SwiftlyDialogViewState.ModalWithIconVertical(
                        icon = SemanticIcon.Account,
                        title = texts.getString(StringResource.coupons_signin_dialog_title),
                        body = null,
                        buttons = listOf(
                            createNotNowButton(texts),
                            createSignUpButton(texts),
                            createSignInButton(texts),
                        ),
                        onDismissAction = ::onDismissClicked,
                    )
                }
                AnonymousDialogButtonOptions.SignUpAndSignInTogether -> {
                    SwiftlyDialogViewState.ModalWithIconVertical(
                        icon = SemanticIcon.Account,
                        title = texts.getString(StringResource.coupons_signin_dialog_title),
                        body = null,
                        buttons = listOf(
                            createNotNowButton(texts),
                            createSignUpOrSignInButton(texts),
                        ),
                        onDismissAction = ::onDismissClicked,
                    )
                }
                AnonymousDialogButtonOptions.SignUpAndSignInTogetherWithIcon -> {
                    SwiftlyDialogViewState.ModalNoIcon(
                        title = texts.getString(StringResource.coupons_signin_dialog_title),
                        body = null,
                        buttons = listOf(
                            createNotNowButton(texts),
                            createSignUpOrSignInButton(texts),
                        ),
                        onDismissAction = ::onDismissClicked,
                    )
                }
            },
        )
    }

    /**
     * Each builder returns one modal button with its own test tag. Not now uses CANCEL style, and
     * the sign-in, sign-up and combined buttons use CONFIRMATION.
     */
    private fun createSignInButton(texts: StringProvider): ModalButtonViewState =
        ModalButtonViewState(
            testTag = "ModalButtonViewState.signin",
            label = texts.getString(StringResource.coupons_signin_dialog_signin),
            onClickAction = ::onSignInClicked,
            style = ModalButtonStyle.CONFIRMATION,
        )

    private fun createSignUpOrSignInButton(texts: StringProvider): ModalButtonViewState =
        ModalButtonViewState(
            testTag = "ModalButtonViewState.signupsignin",
            label = texts.getString(StringResource.coupons_signin_dialog_signup_or_signin),
            onClickAction = ::onSignInClicked,
            style = ModalButtonStyle.CONFIRMATION,
        )

    private fun createSignUpButton(texts: StringProvider): ModalButtonViewState =
        ModalButtonViewState(
            testTag = "ModalButtonViewState.signup",
            label = texts.getString(StringResource.coupons_signin_dialog_signup),
            onClickAction = ::onSignUpClicked,
            style = ModalButtonStyle.CONFIRMATION,
        )

    private fun createNotNowButton(texts: StringProvider): ModalButtonViewState =
        ModalButtonViewState(
            testTag = "ModalButtonViewState.cancellation",
            label = texts.getString(StringResource.coupons_signin_dialog_not_now),
            onClickAction = ::onNotNowClicked,
            style = ModalButtonStyle.CANCEL,
        )

    // -------------------- Utility -------------------- //
    private fun handleRebateScan() {
        // The BraleVo tap is logged before any check, so locked and anonymous taps are counted
        // too. Authenticated users get the lock dialog or the BraleVo flow for this offer, and
        // anonymous users are sent to authorization.
        val state = currentState()
        viewModelDependencies.logger.logEvent(BraleVoTapEvent.INSTANCE)
        if (state.isAuthenticated) {
            if (state.isReceiptSubmissionLocked) {
                showScanLockedDialog()
            } else {
                sendExternalEvent(
                    CouponDetailsExternalEvent.RebateDetailsDidPressBraleVo(
                        OfferData(state.couponId, OfferType.Rebate),
                    ),
                )
            }
        } else {
            // Anonymous users have to authorize before scanning
            if (!state.isRebate) {
                // For an anonymous user on a non-rebate offer, a coupon clip attempt is also
                // logged before authorization is requested.
                sendBrandLandingEvent(state.couponId, state.screenAttributes["brandLandingPageId"] as String?)
            }
            sendExternalEvent(CouponDetailsExternalEvent.RebateDetailsAuthorizationRequired)
        }
    }

    /**
     * Replaces the offer's UI state inside the model. With no offer loaded, couponDetails stays
     * null and the call changes nothing.
     */
    private fun setClaimState(couponState: CouponUiState) = updateState {
        withCouponState(couponState, it)
    }

    private fun withCouponState(
        couponState: CouponUiState,
        it: CouponDetailsModelState,
    ) = it.copy(
        couponDetails = it.couponDetails?.withCouponState(couponState),
    )

    /**
     * Inactive when either the offer's data state or its UI state says REDEEMED. Otherwise the
     * button is Active, including while no offer is loaded.
     */
    private fun resolveButtonState(currentState: CouponDetailsModelState): ButtonState =
        when {
            currentState.couponDetails?.state == CouponState.REDEEMED ||
                currentState.couponDetails?.uiState == CouponUiState.REDEEMED -> ButtonState.Inactive
            else -> ButtonState.Active
        }

    // -------------------- Screen Actions -------------------- //

    override suspend fun handleIntent(
        currentState: CouponDetailsModelState,
        action: CouponDetailsAction,
    ) {
        // currentState is the snapshot passed with the action, and state is read fresh. The
        // contact-support branch reads the account fields from the fresh one.
        val state = this.currentState()
        when (action) {
            CouponDetailsAction.Load -> awaitInitialLoad()
            CouponDetailsAction.Claim -> handleClaimCoupon(currentState)
            CouponDetailsAction.CategoryButtonClicked -> {
                // Only the first category id is sent. It is null when there is no offer or the
                // offer has no categories.
                val categoryId = currentState.couponDetails?.categories?.firstOrNull()?.id
                sendExternalEvent(CouponDetailsExternalEvent.DidPressCategoryButton(categoryId))
            }
            CouponDetailsAction.CashBackButtonClicked -> {
                // The cash-out flag is read from rebate configuration at tap time and passed to
                // the host, which picks the flow.
                val isNewCashOutFlowFlagOn = v2().ffNewCashoutFlow
                sendExternalEvent(CouponDetailsExternalEvent.DidPressCashBackButton(isNewCashOutFlowFlagOn))
            }
            CouponDetailsAction.ScanButtonClicked -> sendExternalEvent(CouponDetailsExternalEvent.DidPressScanButton)
            // The Not now, sign-in and sign-up branches all close the dialog before logging the
            // tap. Sign in and sign up log the same TapType.SignUpOrSignIn and differ only in the
            // event sent.
            CouponDetailsAction.NotNowClicked -> {
                hideDialog()
                TapTypeLogger.logTapType(TapType.NotNow, viewModelDependencies.logger)
            }
            CouponDetailsAction.SignInClicked -> {
                hideDialog()
                TapTypeLogger.logTapType(TapType.SignUpOrSignIn, viewModelDependencies.logger)
                sendExternalEvent(CouponDetailsExternalEvent.DidClickSignIn)
            }
            CouponDetailsAction.SignUpClicked -> {
                hideDialog()
                TapTypeLogger.logTapType(TapType.SignUpOrSignIn, viewModelDependencies.logger)
                sendExternalEvent(CouponDetailsExternalEvent.DidClickSignUp)
            }
            is CouponDetailsAction.TermsClicked -> {
                // The link is sent as configured. buildViewState only offers this button when the
                // link is not blank.
                sendExternalEvent(CouponDetailsExternalEvent.DidPressTermsAndConditionsUrl(v2().termsAndConditionsLink))
            }
            is CouponDetailsAction.NoOp -> Unit
            is CouponDetailsAction.DismissClicked -> hideDialog()
            CouponDetailsAction.ContactSupportClicked -> {
                val rebatesConfig = v2()
                // With useZalleTixScreen on, the host opens the claim screen for this offer.
                // Otherwise the same support email as in handleEvent is built, from the account
                // fields in the fresh state.
                if (rebatesConfig.useZalleTixScreen) {
                    sendExternalEvent(
                        CouponDetailsExternalEvent.DidPressRebateDetailsContactSupportFileClaim(state.couponId),
                    )
                } else {
                    val emailAddress = rebatesConfig.supportEmail
                    val subject =
                        viewModelDependencies.stringProvider.getString(StringResource.rebates_upload_support_email_subject)
                    val body = if (state.shopperAccountEmail.isNullOrEmpty().not()) {
                        viewModelDependencies.stringProvider.getFormattedString(
                            StringResource.rebates_upload_support_email_body_template,
                            state.shopperAccountEmail.orEmpty(),
                            state.shopperAccountLoyaltyId.orEmpty(),
                        )
                    } else {
                        viewModelDependencies.stringProvider.getFormattedString(
                            StringResource.rebates_upload_support_email_body_template_no_email,
                            state.shopperAccountLoyaltyId.orEmpty(),
                        )
                    }
                    sendExternalEvent(
                        CouponDetailsExternalEvent.RebateDetailsDidPressContactSupport(
                            email = emailAddress,
                            subject = subject,
                            body = body,
                        ),
                    )
                }
            }
            // Only hides the post-clip sheet; the sheet's view state and content both read this
            // flag.
            CouponDetailsAction.ClippedSheetDismissed -> updateState {
                it.copy(shouldShowClippingSheet = false)
            }
        }
    }

    /**
     * Returns true on every read, which lets the base class reload by itself. The logged flag in
     * clipCoupon keeps a reload from logging the view event again.
     */
    override val isAutoReloadEnabled: Boolean get() {
        return true
    }

    // -------------------- Utility -------------------- //

    private fun s2(): LoyaltyConfiguration {
        // s2 and v2 read the configuration provider on each call, so a changed configuration shows
        // up on the next rebuild or action.
        return viewModelDependencies.appConfigurationProvider.loyaltyConfiguration
    }

    private fun v2(): RebatesConfiguration {
        return s2().rebatesConfiguration
    }

    /**
     * Rebates and coupons each have their own switch. The result both starts the product fetch in
     * fetchData and gates the products section in buildViewState.
     */
    private fun qualifiesForProducts(): Boolean {
        val state = currentState()
        return if (state.isRebate) {
            v2().qualifyingProductsEnabled
        } else {
            s2().couponsConfiguration.qualifyingProductsEnabled
        }
    }

    /**
     * The failure is logged first, with the offer data for rebates and just the ids for coupons.
     * Unauthorized on a rebate sets CLAIM_ERROR_AUTH, then shows the sign-in dialog for ClipOnly
     * with the confirmation flag on, and otherwise asks the host to authorize. Unauthorized on a
     * coupon stores the error, resets to UNCLAIMED and shows the sign-in dialog. Any other error
     * is stored and sets CLAIM_ERROR.
     */
    private fun handleClaimResult(currentState: CouponDetailsModelState, error: ApiError) {
        viewModelDependencies.logger.logEvent(
            if (currentState.isRebate) {
                CashbackClipFailure(
                    id = currentState.couponId,
                    error = error.toString(),
                    brandLandingPageId = currentState.screenAttributes["brandLandingPageId"] as String?,
                    offerValue = currentState.couponDetails?.displayValue,
                    summary = currentState.couponDetails?.summary,
                    description = currentState.couponDetails?.description,
                )
            } else {
                CouponClipFailure(
                    couponId = currentState.couponId,
                    errorReason = error.toString(),
                    brandLandingPageId = currentState.screenAttributes["brandLandingPageId"] as String?,
                )
            },
        )
        if (error == ApiError.Unauthorized) {
            if (currentState.isRebate) {
                setClaimState(CouponUiState.CLAIM_ERROR_AUTH)
                if (v2().rebateCtaStyle == ScanMode.ClipOnly) {
                    if (v2().showAuthConfirmationDialogInClipOnly) {
                        showAnonymousSignInDialog()
                    } else {
                        sendExternalEvent(CouponDetailsExternalEvent.RebateDetailsAuthorizationRequired)
                    }
                } else {
                    sendExternalEvent(CouponDetailsExternalEvent.RebateDetailsAuthorizationRequired)
                }
            } else {
                // The load state is set to Loaded along with the error, so the screen is marked
                // loaded while it carries the error.
                updateState {
                    it.copy(commonState = it.commonState.copy(dataLoadState = LoadState.Loaded, error = error))
                }
                setClaimState(CouponUiState.UNCLAIMED)
                showAnonymousSignInDialog()
            }
        } else {
            // Generic Error
            updateState {
                it.copy(commonState = it.commonState.copy(dataLoadState = LoadState.Loaded, error = error))
            }
            setClaimState(CouponUiState.CLAIM_ERROR)
        }
    }

    /**
     * Rebuilds the whole view state from the model on each call. Configuration is read fresh, and
     * the click handlers are method references that send actions rather than change state
     * directly.
     */
    override fun buildViewState(currentState: CouponDetailsModelState): CouponDetailsViewState {
        val state = currentState
        val texts = viewModelDependencies.stringProvider

        val couponStyle = WalletViewStateMapper.toCouponCoreStyle(s2().couponsConfiguration)
        val couponViewState = WalletViewStateMapper.toCouponCoreViewState(
            currentState.couponDetails,
            texts,
            couponStyle,
            currentState.showBadge,
        )
        val commonViewState = buildCommonViewState(this, currentState, viewModelDependencies.stringProvider)

        val bottomBarNavigation: () -> Unit = {
            navigateBack()
        }

        // Falls back to the default link when no routing link is configured
        val routingLink = routingLinkFactoryService.resolveRoutingLink(
            viewModelDependencies.appConfigurationProvider.routingLinkConfiguration,
            Route.COUPON_DETAILS,
            mapOf("offerId" to state.couponId),
        ).ifEmpty {
            // The deeplink is built only when the routing link comes back as an empty string. Both
            // use the offer id as the offerId parameter.
            routingLinkFactoryService.resolveDeeplink(
                viewModelDependencies.appConfigurationProvider.deeplinkConfiguration,
                Route.COUPON_DETAILS,
                mapOf("offerId" to state.couponId),
            )
        }

        // The preview is the template text alone; the shared text is that text, a space and the
        // link. Example: template output "Save at Brand" and link L give "Save at Brand L".
        val trailingContent = listOf(
            TopBarTrailingContent.ShareSheet(
                swiftlyShareSheetViewState = SwiftlyShareSheetViewState.SharedText(
                    previewTitle = buildShareText(currentState),
                    text = buildShareText(currentState) + " " + routingLink,
                    onShareTap = { shareCoupon(currentState) },
                ),
            ),
        )

        // The cash-back nav title is used for rebates and the core details header for coupons. The
        // back button and the bottomBarNavigation lambda both navigate to Inactive.
        val topBar = SwiftlyTopBarViewState.Simple(
            title = if (currentState.isRebate) {
                texts.getString(StringResource.coupon_details_cash_back_nav_title)
            } else {
                texts.getString(StringResource.coupon_core_details_header)
            },
            backButton = true,
            onBackButtonClick = bottomBarNavigation,
            trailingContent = trailingContent,
        )

        val screenViewState = CommonScreenViewState(topBarViewState = topBar)

        val emptyState = WalletViewStateMapper.toEmptyStateViewState(currentState.commonState.dataLoadState, texts)

        return CouponDetailsViewState(
            commonViewState = commonViewState,
            commonScreenViewState = screenViewState,
            couponStyle = couponStyle,
            couponCoreState = couponViewState,
            couponCtaButtonViewState = if (v2().rebateCtaStyle != ScanMode.ScanOnly) {
                // For every style other than ScanOnly the shared claim button is used. ScanOnly
                // gets a scan-icon button whose label switches to the redeemed text and whose
                // state comes from resolveButtonState. Both call onClaimClicked, and
                // handleClaimCoupon sends ScanOnly rebates to the scan flow.
                WalletViewStateMapper.buildClaimButton(
                    currentState.couponDetails,
                    texts,
                    ::onClaimClicked,
                )
            } else {
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.IconWithText(
                        icon = SwiftlyButtonIcon(
                            icon = SemanticIcon.Scan,
                            orientation = ButtonIconPosition.Leading,
                        ),
                        text = if (currentState.couponDetails?.uiState == CouponUiState.REDEEMED) {
                            viewModelDependencies.stringProvider.getString(StringResource.coupon_details_clip_button_redeemed_text)
                        } else {
                            viewModelDependencies.stringProvider.getString(StringResource.receipt_scan_cta_button_text)
                        },
                    ),
                    style = ButtonStyle.Primary,
                    state = resolveButtonState(currentState),
                    height = ButtonSize.Tall,
                    onClick = ::onClaimClicked,
                )
            },
            couponCategoryButtonViewState = WalletViewStateMapper.buildStoreButton(currentState.couponDetails, texts),
            cashBackHowItWorksHeadLineViewState = if (currentState.isRebate) {
                // ClipOnly gets the clip wording; every other style, ClipAndScan included, gets
                // the scan-only title and description. Coupons get neither.
                SwiftlyHeadlineViewState.Simple(
                    title = texts.getString(
                        if (v2().rebateCtaStyle == ScanMode.ClipOnly) {
                            StringResource.cash_back_how_it_works_title
                        } else {
                            StringResource.cash_back_how_it_works_title_scan_only
                        },
                    ),
                )
            } else {
                null
            },
            cashBackHowItWorksDescription = if (currentState.isRebate) {
                texts.getString(
                    if (v2().rebateCtaStyle == ScanMode.ClipOnly) {
                        StringResource.cash_back_how_it_works_description
                    } else {
                        StringResource.cash_back_how_it_works_description_scan_only
                    },
                )
            } else {
                null
            },
            cashBackAlertViewState = if (currentState.isAuthenticated && currentState.isCashOutMethodSet == false) {
                // Shown only to signed-in users whose account has neither PayPal nor Venmo set. A
                // null flag, such as before the account loads, shows no alert.
                InContentAlertViewState.Neutral(
                    title = texts.getString(StringResource.coupon_details_cash_back_email_update_title),
                    icon = SemanticIcon.Check,
                )
            } else {
                null
            },
            errorViewState = emptyState,
            scanHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                title = texts.getString(StringResource.coupon_details_scan_header_text),
            ),
            scanButtonState = SwiftlyButtonViewState(
                content = SwiftlyButtonContent.IconWithText(
                    icon = SwiftlyButtonIcon(
                        icon = SemanticIcon.Scan,
                        orientation = ButtonIconPosition.Leading,
                    ),
                    text = texts.getString(StringResource.coupon_details_scan_button_text),
                ),
                style = ButtonStyle.Secondary,
                state = ButtonState.Active,
                height = ButtonSize.Tall,
            ),
            scanButtonClick = ::onScanClicked,
            showScanSection = s2().couponsConfiguration.showScanBarcode,
            qualifyingProductsSectionVisible = qualifiesForProducts() && currentState.vProductCardViewStates.isNotEmpty(),
            qualifyingProductsViewState = SwiftlyHorizontalListViewState.Products(
                id = currentState.couponId,
                adPlacementViewState = null,
                headlineViewState = SwiftlyHeadlineViewState.Simple(
                    id = currentState.couponId,
                    title = viewModelDependencies.stringProvider.getString(StringResource.coupon_details_qualifying_products),
                ),
                productViewStates = currentState.vProductCardViewStates,
            ),
            termsAndConditionsHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                title = viewModelDependencies.stringProvider.getString(StringResource.coupon_details_terms_and_conditions_title),
            ),
            termsAndConditionsDetails = currentState.couponDetails?.termsAndConditions,
            termsAndConditionsButton = if (v2().termsAndConditionsLink.isNotBlank()) {
                // The terms button exists only with a non-blank terms link, and the contact
                // support button below only with a non-blank support email.
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = texts.getString(StringResource.coupon_details_terms_and_conditions_title),
                    ),
                    style = ButtonStyle.Tertiary,
                    state = ButtonState.Active,
                    height = ButtonSize.Short,
                    width = SwiftlyButtonWidth.Hug,
                    onClick = ::onTermsClicked,
                )
            } else {
                null
            },
            contactSupportButton = if (v2().supportEmail.isNotBlank()) {
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(
                        text = texts.getString(StringResource.receipt_scan_upload_error_locked_submission_cta),
                    ),
                    style = ButtonStyle.Tertiary,
                    state = ButtonState.Active,
                    height = ButtonSize.Short,
                    width = SwiftlyButtonWidth.Hug,
                    onClick = ::onContactSupportClicked,
                )
            } else {
                null
            },
            showBraleVo = (v2().rebateCtaStyle == ScanMode.ClipAndScan),
            receiptSubmissionLocked = currentState.isReceiptSubmissionLocked,
            bottomSheetViewState = if (currentState.shouldShowClippingSheet) SwiftlyBottomSheetViewState(
                id = "",
                title = viewModelDependencies.stringProvider.getString(StringResource.rebates_coupon_clipped_dialog_title),
                closeButton = SwiftlyCloseButtonViewState(
                    buttonType = SwiftlyCloseButtonType.OnLight,
                    clickAction = ::onClippedSheetDismissed,
                ),
                onDismissRequest = ::onNoOpClicked,
            ) else null,
            bottomSheetContent = if (currentState.shouldShowClippingSheet) BottomSheetContentWrapper(
                    brandImage = SwiftlyImageViewState(
                        source = null,
                        size = TypeScale.XLarge,
                    ),
                    titleHeadline = SwiftlyHeadlineViewState.Simple(
                        title = "",
                    ),
                    content = SwiftlyTextViewState(
                        id = "",
                        text = viewModelDependencies.stringProvider.getString(StringResource.rebates_coupon_clipped_dialog_description),
                        typography = SemanticTypography.BodyRegular,
                        color = SemanticColor.LayoutOnSurface,
                    ),
                    ctaButton = SwiftlyButtonViewState(
                        content = SwiftlyButtonContent.Text(
                            text = viewModelDependencies.stringProvider.getString(StringResource.rebates_coupon_clipped_dialog_action_label),
                        ),
                        style = ButtonStyle.Primary,
                        state = ButtonState.Active,
                        height = ButtonSize.Tall,
                    ),
                ) else null,
        )
    }

    /**
     * Each start launches two collectors. One copies product card states from the optional product
     * child; the other sets hasStoreSelected from the home store, which gates the store prompt in
     * handleClaimCoupon. showBadge is copied from rebate configuration on each start.
     */
    override fun onStart() {
        super.onStart()
        launchInScope {
            // Without a product child the safe call gives null, and this task ends at once.
            productComponentViewModel?.productCardViewStates?.collect { viewStates ->
                updateState { it.copy(vProductCardViewStates = viewStates) }
            }
        }
        launchInScope {
            userHomeStoreInteractor.load()
                .collect { store ->
                    // Keep the store selection in sync with the home store
                    updateState { it.copy(hasStoreSelected = store != null) }
                }
        }

        updateState { it.copy(showBadge = s2().rebatesConfiguration.showBadge) }
    }

    /**
     * Stopping only calls cancelLoad.
     */
    override fun onStop() {
        cancelLoad()
    }

    /**
     * The cast throws ClassCastException for any other argument type.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments = createChildArguments(child, args as CouponDetailsArguments)

    /**
     * Current store gets the store locator flag, and products get the VProductCard style with the
     * brand landing page id. BraleVo reads the offer id and rebate flag from state, so it relies
     * on onInitialize having copied them. Any other child throws IllegalArgumentException.
     */
    private fun createChildArguments(child: ChildViewModel, args: CouponDetailsArguments): ScreenArguments =
        when (child) {
            is CurrentStoreViewModel -> UsersCurrentStoreArguments(args.storeLocatorEnabled)
            is ProductComponentViewModel -> ProductComponentArguments(
                ProductCardStyle.VProductCard,
                null,
                args.screenAttributes["brandLandingPageId"] as String?,
                false,
            )
            is BraleVoChild -> BraleVoArguments(currentState().couponId, currentState().isRebate)
            else -> throw IllegalArgumentException("Unknown child $child")
        }

    // -------------------- JS intents and the base's dialect -------------------- //

    /** Each intent that JS sends (CouponDetailsIntentHandler) is the screen action of the same button or dialog. */
    fun onIntent(intent: CouponDetailsIntent) {
        // Each JS intent maps to exactly one action, and this when, used as an argument, must
        // cover every CouponDetailsIntent value. The login confirmation maps to SignInClicked; no
        // intent maps to sign up.
        sendAction(
            when (intent) {
                CouponDetailsIntent.OnRebateDetailsClipClicked -> CouponDetailsAction.Claim
                CouponDetailsIntent.OnTermsAndConditionsLinkClicked -> CouponDetailsAction.TermsClicked
                CouponDetailsIntent.OnLockedReceiptSubmissionDialogDismissed -> CouponDetailsAction.DismissClicked
                CouponDetailsIntent.OnLoginModalCancelPressed -> CouponDetailsAction.NotNowClicked
                CouponDetailsIntent.OnLoginModalConfirmationPress -> CouponDetailsAction.SignInClicked
                CouponDetailsIntent.OnSupportEmailClicked -> CouponDetailsAction.ContactSupportClicked
                CouponDetailsIntent.OnCouponClippedDialogDismissed -> CouponDetailsAction.ClippedSheetDismissed
            },
        )
    }

    /**
     * A single entry point into the base sendIntent, shared by the view handlers and onIntent.
     */
    private fun sendAction(action: CouponDetailsAction) = sendIntent(action)

    /** The app-rating prompt is the common state's flag, which the host's view shows. */
    private fun showAppRatingDialog() = updateState { it.withCommonState(it.commonState.copy(appRatingVisible = true)) }

    /**
     * Both launch helpers call launchTask the same way, so the choice between them does not change
     * how the task runs.
     */
    private fun launchInLoadScope(block: suspend CoroutineScope.() -> Unit) = launchTask(block)

    private fun launchInScope(block: suspend CoroutineScope.() -> Unit) = launchTask(block)
}
