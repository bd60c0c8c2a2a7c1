/*
 * Drives a deal details screen built from an optional product carousel child and a BraleVo child.
 * setArguments stores the deal id, and fetchData loads that deal through the interactor, logs a
 * view event, stores the deal and passes its supported UPCs to the carousel; if loading fails, the
 * stored deal is cleared. buildViewState turns the model state into the screen's view state, with
 * localized strings and a deal card. Events from the children are turned into this screen's own
 * external events, and the back button sends an inactive navigation event.
 */
package com.caltano.platform.feature.deals.presentation.dealdetails

import app.analytics.events.DealDetailsViewEvent
import app.analytics.events.BraleVoTapEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyDealCardCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.loyalty.bralevo.BraleVoArguments
import com.caltano.platform.ui.loyalty.bralevo.BraleVoExternalEvent
import app.composite.CompositeViewModel
import dealdetail.DealDetailContract
import dealdetail.DealDetailEvent
import app.dealdetail.DealDetailModelState
import deals.flags.toFlagViewState
import deals.Deal
import deals.DealsInteractor
import dispatchers.SingleThreadDispatcher
import app.util.enums.nameOrNull
import app.productcarousel.ProductCarouselAction
import app.productcarousel.ProductCarouselContract
import app.productcarousel.ProductCarouselEvent
import app.productcarousel.ProductCarouselExternalEvent
import app.loyalty.bralevo.BraleVoChild
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies

/**
 * listOfNotNull leaves a null carousel out of the children, so the screen can run with only the
 * BraleVo child.
 */
class DealDetailsViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val interactor: DealsInteractor,
    val productListViewModel: ProductCarouselContract?,
    override val braleVoViewModel: BraleVoChild,
    ) : CompositeViewModel<DealDetailsArguments, DealDetailModelState, DealDetailEvent, DealDetailsViewState>(
    children = listOfNotNull(productListViewModel, braleVoViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = DealDetailsInitialState
), DealDetailContract<DealDetailsArguments, DealDetailModelState, DealDetailsViewState> {

    companion object;

    override suspend fun handleIntent(state: DealDetailModelState, intent: DealDetailEvent) {
        // This screen handles no events of its own.
    }

    /**
     * Runs on each state change and looks up every localized string again each time, so a missing
     * deal still gives a full screen with only the card and terms affected.
     */
    override fun buildViewState(currentState: DealDetailModelState): DealDetailsViewState {

        return DealDetailsViewState(
            commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider),
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.cpg_offer_details_nav_title),
                    backButton = true,
                    onBackButtonClick = ::onBackClicked
                ),
                true
            ),
            deal = buildDealCardState(deal = currentState.deal),
            headlineMessage = viewModelDependencies.stringProvider.getString(
                StringResourceKey.deals_details_headline_message
            ),
            footerTitle = SwiftlyHeadlineViewState.Simple(
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.deals_terms_and_conditions_label)
            ),
            footerContent = currentState.deal?.termsAndConditions ?: ""
        )
    }

    private fun buildDealCardState(
        deal: Deal?,
    ): SwiftlyDealCardCoreViewState {
        // A null deal is the state both before the first fetch and after a failed one, so both
        // cases show the default card.
        if (deal == null) return SwiftlyDealCardCoreViewState.createDefault()

        // The card takes only the first image URL, and the subtitle joins the two validity values
        // with a spaced dash, so "A" and "B" become "A - B".
        return SwiftlyDealCardCoreViewState(
            titleText = deal.title,
            imageSource = deal.imageUrls.firstOrNull()?.let {
                SwiftlyImageSource.Remote(
                    it
                )
            },
            id = deal.id,
            labelText = deal.summary,
            subtitleText = deal.validFrom + " - " + deal.validUntil,
            flag = deal.category?.flag?.let {
                it.toFlagViewState(viewModelDependencies.stringProvider)
            }
        )
    }

    private fun onBackClicked() {
        navigate(NavigationEvent.Inactive)
    }

    /**
     * Children are matched by equality with the two constructor fields. The carousel's arguments
     * come from casting args to DealDetailsArguments, which throws if other arguments are passed.
     * Any other child throws IllegalArgumentException.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            productListViewModel -> ProductCarouselEvent((args as DealDetailsArguments).productUpcs)
            braleVoViewModel -> BraleVoArguments()
            else -> throw IllegalArgumentException("Unknown child view model: $child")
        }
    }

    /**
     * Reads dealId from the current state, so setArguments must run before fetching. The result is
     * mapped to Unit, so callers learn only success or failure.
     */
    override suspend fun fetchData(force: Boolean) =
        interactor.fetchDeal(currentState().dealId, force)
            .flatMapSuspend { deal ->
                viewModelDependencies.logger.logEvent(
                    DealDetailsViewEvent(
                        dealId = currentState().dealId,
                        flagType = deal.category?.flag?.nameOrNull()
                    )
                )

                // The deal is stored before the carousel is told about the new UPCs, so the card
                // can appear even if the carousel handles its intent later.
                updateState { state -> state.copy(deal = deal) }

                // Hand the deal's products to the carousel.
                productListViewModel?.sendIntent(ProductCarouselAction.UpcsChanged(deal.supportedUpcs))
            }
            .recoverSuspend {
                // Clearing the deal on failure keeps a force refresh from leaving an old deal on
                // screen.
                updateState { state -> state.copy(deal = null) }
            }.map { }

    override fun setArguments(args: DealDetailsArguments) {
        // The base class handles the arguments first, then the deal id is copied into state for
        // fetchData to use.
        super.setArguments(args)
        updateState { state -> state.copy(dealId = args.dealId) }
    }

    /**
     * Only these three child events are forwarded; every other external event is ignored.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is ProductCarouselExternalEvent.ProductSelected -> {
                sendExternalEvent(
                    DealDetailsExternalEvent.ProductSelected(
                        externalEvent.productId
                    )
                )
            }
            is BraleVoExternalEvent.DidPressScanReceipt -> {
                // The tap is logged before the scan event is passed on, so it is recorded even if
                // the receiver leaves the screen.
                viewModelDependencies.logger.logEvent(BraleVoTapEvent.INSTANCE)
                sendExternalEvent(
                    DealDetailsExternalEvent.DealDetailsDidPressScanButton
                )
            }
            is BraleVoExternalEvent.AuthorizationRequired -> {
                sendExternalEvent(
                    DealDetailsExternalEvent.DealDetailsAuthorizationRequired
                )
            }
            else -> {}
        }
    }
}

/** No deal yet. */
val DealDetailsInitialState: DealDetailModelState = DealDetailModelState()
