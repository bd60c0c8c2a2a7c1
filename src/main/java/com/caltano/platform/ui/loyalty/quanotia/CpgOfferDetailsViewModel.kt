/*
 * Drives an offer details screen: it stores the offer id from its arguments, loads the offer
 * through the rebate repository and maps the model state into a view state with a top bar, a
 * coupon card, an error state, how-it-works text and terms. One receipt-scan child is composed,
 * and its arguments are built from the stored offer id, so the id must be in state before base
 * initialization runs. Events from that child become this screen's own external events. A private
 * flag set by a successful fetch decides whether load tracking applies.
 */
package com.caltano.platform.ui.loyalty.quanotia

import dispatchers.SingleThreadDispatcher
import app.analytics.events.BraleVoTapEvent
import app.batch.RebateRepository
import app.composite.CompositeViewModel
import app.quanotia.CpgOfferDetailsAction
import app.quanotia.CpgOfferDetailsContract
import app.quanotia.CpgOfferDetailsModelState
import app.quanotia.CpgOfferDetailsStateFactory
import app.loyalty.bralevo.BraleVoChild
import app.strings.StringResourceKey
import app.tracking.EventTracker
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.domain.loyalty.models.OfferType
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.toCommonViewState as buildCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreStyle
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoExternalEvent
import wallet.WalletViewStateMapper.toCouponCoreViewState as buildCouponCore
import wallet.WalletViewStateMapper.toEmptyStateViewState as buildErrorState
import wallet.WalletViewStateMapper.toClippableOffer as toStatefulClippableOffer

/**
 * The receipt-scan child is passed to the base class as the only entry in children and is also
 * exposed through braleVoChild.
 */
class CpgOfferDetailsViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val rebatesInteractor: RebateRepository,
    override val braleVoViewModel: BraleVoChild
) : CompositeViewModel<CpgOfferDetailsArguments, CpgOfferDetailsModelState, CpgOfferDetailsAction, CpgOfferDetailsViewState>(
    children = listOf(braleVoViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = CpgOfferDetailsStateFactory.createInitialState()
), CpgOfferDetailsContract, EventTracker {

    override val seenIds: MutableSet<String> = mutableSetOf()
    override val braleVoChild: BraleVoChild
        get() = braleVoViewModel

    /**
     * Turns true after the first successful fetch and stays true, because nothing in this class
     * resets dataLoaded.
     */
    override val shouldTrackLoad: Boolean get() {
        return dataLoaded
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart(), so the badge flag is read from the loyalty rebates
        // configuration again each time the screen starts.
        updateState { state ->
            state.copy(
                showBadge = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration.showBadge
            )
        }
    }

    override fun onInitialize(initialData: ScreenArguments) {
        // Throws ClassCastException if the arguments are of any other type.
        applyArguments(initialData as CpgOfferDetailsArguments)
    }

    fun applyArguments(args: CpgOfferDetailsArguments) {
        // The id is stored before calling super because createChildArguments reads
        // getCurrentState().offerId, not args. Swapping the two calls would give the child
        // whatever offerId the initial state holds.
        updateState { state -> state.copy(offerId = args.offerData.offerId.toString()) }
        // The base initialization then creates the receipt-scan child's arguments from it.
        super.onInitialize(args)
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        // Only these two child events are handled; any other ExternalEvent falls through the when
        // and is ignored.
        when (externalEvent) {
            is BraleVoExternalEvent.DidPressScanReceipt -> {
                // The tap is logged before the event is forwarded.
                viewModelDependencies.logger.logEvent(BraleVoTapEvent.INSTANCE)
                // Offer data is rebuilt from the stored id with the type fixed to BonusOffer. It
                // does not use the fetched rebate, so it can be sent before a fetch has completed.
                sendExternalEvent(
                    CpgOfferDetailsExternalEvent.CpgOfferDetailsDidPressBraleVo(
                        offerData = OfferData(
                            offerId = getCurrentState().offerId,
                            offerType = OfferType.BonusOffer
                        )
                    )
                )
            }
            is BraleVoExternalEvent.AuthorizationRequired -> {
                sendExternalEvent(CpgOfferDetailsExternalEvent.CpgOfferDetailsAuthorizationRequired)
            }
        }
    }

    /**
     * A failure passes through without touching state. On success, both the raw rebate and its
     * clippable form are stored, and the trailing map { } drops the offer value so the caller sees
     * only success or failure.
     */
    override suspend fun fetchData(forceRefresh: Boolean) =
        rebatesInteractor.fetchOffer(getCurrentState().offerId)
            .onSuccess { rebate ->
                dataLoaded = true
                // Expiry dates are formatted with the shared date-time formatter and the expiry
                // format from the rebates configuration.
                updateState { state ->
                    state.copy(
                        cpgOffer = rebate,
                        couponDetails = toStatefulClippableOffer(
                            rebate,
                            true,
                            viewModelDependencies.formatters.dateTimeFormatter,
                            viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration.expiryDateFormat
                        )
                    )
                }
            }.map { }

    /**
     * Casts to the concrete model state and delegates to buildViewState.
     */
    fun toScreenViewState(modelState: ViewModelState): ScreenViewState {
        return buildViewState(modelState as CpgOfferDetailsModelState)
    }

    /**
     * Every intent is handed to onAction, which does nothing.
     */
    override suspend fun handleIntent(state: CpgOfferDetailsModelState, action: CpgOfferDetailsAction) =
        onAction(state as CpgOfferDetailsModelState, action as CpgOfferDetailsAction?)

    suspend fun onAction(state: CpgOfferDetailsModelState, action: CpgOfferDetailsAction?) {
        // This screen has no actions of its own to handle.
    }

    override fun createChildArgs(childKey: ChildKey, args: ScreenArguments): ScreenArguments {
        return createChildArguments(childKey, args as CpgOfferDetailsArguments)
    }

    /**
     * Builds arguments for the receipt-scan child from the stored offer id, not from args. Any
     * other child key throws IllegalArgumentException.
     */
    protected fun createChildArguments(
        child: ChildKey,
        args: CpgOfferDetailsArguments,
    ): ScreenArguments =
        when (child) {
            is BraleVoChild -> {
                BraleVoArguments(
                    couponId = getCurrentState().offerId,
                )
            }
            else -> throw IllegalArgumentException("Unknown child $child")
        }

    /**
     * Name under which this screen's data load is tracked.
     */
    override val loadTrackingName: String = "DataLoad:CpgOfferDetails"

    /**
     * Always true, so reloading is never disabled for this screen.
     */
    override val isAutoReloadEnabled: Boolean
        get() = true

    /**
     * Couples model state to view state. The back button navigates Back; couponDetails is null
     * until a fetch succeeds, so terms details are null until then; the error view is derived from
     * the common data load state.
     */
    override fun buildViewState(currentState: CpgOfferDetailsModelState): CpgOfferDetailsViewState {
        val stringProvider = viewModelDependencies.stringProvider
        return CpgOfferDetailsViewState(
            commonViewState = buildCommonViewState(currentState, viewModelDependencies.stringProvider),
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(
                        StringResourceKey.cpg_offer_details_nav_title
                    ),
                    backButton = true,
                    onBackButtonClick = { navigate(NavigationEvent.Back) }
                )
            ),
            couponCoreState = buildCouponCore(
                offer = currentState.couponDetails,
                style = SwiftlyCouponCoreStyle.BUTTON,
                showBadge = currentState.showBadge,
                texts = stringProvider
            ),
            errorViewState = buildErrorState(
                loadState = currentState.commonState.dataLoadState,
                texts = stringProvider
            ),
            offerHowItWorksHeadLineViewState = SwiftlyHeadlineViewState.Simple(
                title = stringProvider.getString(
                    StringResourceKey.cpg_offer_details_how_it_works_headline
                )
            ),
            offerHowItWorksDescription = stringProvider.getString(StringResourceKey.cpg_offer_details_how_it_works_description),
            termsAndConditionsHeadlineViewState = SwiftlyHeadlineViewState.Simple(
                title = viewModelDependencies.stringProvider.getString(
                    StringResourceKey.cpg_offer_details_terms_headline
                )
            ),
            termsAndConditionsDetails = currentState.couponDetails?.termsAndConditions,
            showBadge = currentState.showBadge
        )
    }

    /**
     * Set only in fetchData's success branch and read by shouldTrackLoad.
     */
    private var dataLoaded = false

    private fun getCurrentState(): CpgOfferDetailsModelState = currentState()

    /**
     * Starts the screen by handing the arguments to the base initialize.
     */
    override fun startReceiving(arguments: CpgOfferDetailsArguments) = initialize(arguments)

    /**
     * Forwards navigation events to the base navigate.
     */
    override fun dispatchNavigationEvent(event: NavigationEvent) = navigate(event)
}
