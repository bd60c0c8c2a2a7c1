package com.caltano.platform.ui.loyalty.quanotia

import app.dispatcher.SingleThreadDispatcher
import app.analytics.events.AnalyticsEvent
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
import com.caltano.platform.framework.mvi.buildCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.loyalty.SwiftlyCouponCoreStyle
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoExternalEvent
import wallet.buildCouponCore
import wallet.buildErrorState
import wallet.toStatefulClippableOffer

class CpgOfferDetailsViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val rebatesInteractor: RebateRepository,
    private val braleVoViewModel: BraleVoChild
) : CompositeViewModel(
    children = listOf(braleVoViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    reducer = CpgOfferDetailsStateFactory
), CpgOfferDetailsContract, EventTracker {

    override val seenIds: MutableSet<Any> = mutableSetOf()
    override val braleVoChild: BraleVoChild
        get() = braleVoViewModel

    override fun shouldTrackLoad(): Boolean {
        return dataLoaded
    }

    override fun onStart() {
        super.onStart()
        // The badge flag is read from the app configuration on every start, so configuration
        // changes show up the next time the screen starts.
        updateState { state ->
            state.copy(
                showBadge = viewModelDependencies.appConfigurationProvider.appConfiguration.rebatesConfiguration.showBadge
            )
        }
    }

    override fun onInitialize(initialData: ScreenArguments) {
        // The cast throws ClassCastException if this screen is opened with any other argument
        // type, so callers must pass CpgOfferDetailsArguments.
        applyArguments(initialData as CpgOfferDetailsArguments)
    }

    fun applyArguments(args: CpgOfferDetailsArguments) {
        // The base initialization runs first, so the offerId update is applied on top of whatever
        // state it sets up.
        super.onInitialize(args)
        // The offer id is kept as a string in state. loadData, the receipt-scan event and the
        // child arguments all read it from there, so this must run before any of them.
        updateState { state -> state.copy(offerId = args.offerData.offerId.toString()) }
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        // This when has no else branch, so any other external event is ignored here.
        when (externalEvent) {
            is BraleVoExternalEvent.DidPressScanReceipt -> {
                viewModelDependencies.analyticsTracker.track(AnalyticsEvent.BraleVoTap)
                // The offer id comes from the current state rather than from the event, and the
                // type is always BonusOffer.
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
     * Only success changes state. On failure the previous rebate and couponDetails stay as they
     * were, and the result is returned to the caller.
     */
    override suspend fun loadData(refresh: Boolean) =
        rebatesInteractor.fetchOffer(getCurrentState().offerId)
            .onSuccess { rebate ->
                updateState { state ->
                    state.copy(
                        rebate = rebate,
                        couponDetails = toStatefulClippableOffer(
                            rebate,
                            true,
                            viewModelDependencies.localeProvider.locale,
                            viewModelDependencies.appConfigurationProvider.appConfiguration.rebatesConfiguration.expiryDateFormat
                        )
                    )
                }
            }

    override fun toScreenViewState(modelState: ViewModelState): ScreenViewState {
        return buildViewState(modelState as CpgOfferDetailsModelState)
    }

    /**
     * A null action is passed through as null, and any non-null action that is not a
     * CpgOfferDetailsAction makes the cast throw.
     */
    override suspend fun handleAction(state: ViewModelState, action: ViewModelAction?) =
        onAction(state as CpgOfferDetailsModelState, action as CpgOfferDetailsAction?)

    suspend fun onAction(state: CpgOfferDetailsModelState, action: CpgOfferDetailsAction?) {
        // This screen has no actions of its own to handle.
    }

    override fun createChildArgs(childKey: ChildKey, args: ScreenArguments): ScreenArguments {
        return createChildArguments(childKey, args as CpgOfferDetailsArguments)
    }

    protected fun createChildArguments(
        child: ChildKey,
        args: CpgOfferDetailsArguments,
    ): ScreenArguments =
        when (child) {
            is BraleVoChild -> {
                // The child gets the same offer id as this screen and is asked to come back to the
                // offer screen after a successful scan.
                BraleVoArguments(
                    offerId = getCurrentState().offerId,
                    returnToOfferScreenOnSuccessfulScan = true
                )
            }
            else -> throw IllegalArgumentException("Unknown child $child")
        }

    override fun getLoadTrackingName(): String = "DataLoad:CpgOfferDetails"

    /**
     * Returning true opts this screen into the base class's automatic reloading.
     */
    override val isAutoReloadEnabled: Boolean
        get() = true

    fun buildViewState(currentState: CpgOfferDetailsModelState): CpgOfferDetailsViewState {
        val stringProvider = viewModelDependencies.stringProvider
        return CpgOfferDetailsViewState(
            commonViewState = buildCommonViewState(currentState, viewModelDependencies.stringProvider),
            commonScreenViewState = CommonScreenViewState(
                topBarState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(
                        StringResourceKey.cpg_offer_details_nav_title
                    ),
                    backNavigation = true,
                    onBackClick = { navigate(NavigationEvent.Back) }
                )
            ),
            couponCoreState = buildCouponCore(
                coupon = currentState.couponDetails,
                cardLabelStyle = SwiftlyCouponCoreStyle.BUTTON,
                showBadge = currentState.showBadge,
                stringProvider = stringProvider
            ),
            errorState = buildErrorState(
                viewState = currentState.commonState.error,
                stringProvider = stringProvider
            ),
            sectionHeadline = SwiftlyHeadlineViewState.Simple(
                title = stringProvider.getString(
                    StringResourceKey.cpg_offer_details_how_it_works_headline
                )
            ),
            sectionContent = stringProvider.getString(StringResourceKey.cpg_offer_details_how_it_works_description),
            sectionTerms = SwiftlyHeadlineViewState.Simple(
                title = viewModelDependencies.stringProvider.getString(
                    StringResourceKey.cpg_offer_details_terms_headline
                )
            ),
            terms = currentState.couponDetails?.termsAndConditions,
            showBadge = currentState.showBadge
        )
    }

    private var dataLoaded = false
}
