/*
 * Backs the screen that lists loyalty offers. setArguments turns the screen arguments into a
 * FetchSource in the model state. fetchData reads that source, picks the matching repository call
 * and stores the loaded data in quanoTia. buildViewState then maps the state to a top bar, a
 * horizontal list, a vertical list and an optional redeemed row. Click callbacks from the lists go
 * through sendIntent to handleIntent, which emits external events, so setArguments must run before
 * fetchData, and onStart sets the badge flag that makes the lists interactive.
 */
package com.caltano.platform.ui.loyalty.quanotia

import app.auth.api.SessionInteractor2
import app.batch.RebateRepository
import quanotia.QuanoTiaListContract
import app.quanotia.QuanoTiaViewStates
import dispatchers.SingleThreadDispatcher
import app.outcome.Result2
import app.strings.StringResourceKey as StringResource
import app.tracking.EventTracker
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.domain.loyalty.models.OfferData
import com.caltano.platform.domain.loyalty.models.OfferType
import com.caltano.platform.framework.config.CouponsConfiguration
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState

/**
 * ViewModel for the CPG Offers list screen.
 *
 * Supports all fetch sources:
 *  - All offers
 *  - Offers near a lat/long
 *  - Offers for a USA state
 *  - Redeemed offers
 */
class QuanoTiaListViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    viewModelDependencies: ViewModelDependencies,
    private val rebatesInteractor: RebateRepository,
    private val sessionInteractor: SessionInteractor2,
) : DataLoadViewModel<QuanoTiaListArguments, QuanoTiaListModelState, QuanoTiaListIntent, QuanoTiaListViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = QuanoTiaListModelState(quanoTia = null, showBadge = false),
    viewModelDependencies = viewModelDependencies,
),
    QuanoTiaListContract,
    EventTracker {

    /**
     * Keeps the constructor parameter as a field so buildViewState and the helpers can reach the
     * string provider, formatters and app configuration.
     */
    private val dependencies = viewModelDependencies

    /**
     * Set to true in onStart and never reset here; shouldTrackLoad reads it, so loads before the
     * first start are not tracked.
     */
    private var started: Boolean = false

    // =========================================================================
    // Intent handlers
    // =========================================================================

    override suspend fun handleIntent(
        state: QuanoTiaListModelState,
        intent: QuanoTiaListIntent,
    ) {
        // Each intent maps to exactly one external event and none of them changes the model state.
        // A clicked offer is always wrapped as OfferType.BonusOffer, and the view-all intent's id
        // is not passed on to its event.
        when (intent) {
            is QuanoTiaListIntent.OnCpgOfferClicked ->
                emitExternalEvent(
                    QuanoTiaListExternalEvent.DidPressCpgOffer(
                        OfferData(offerId = intent.offerId, offerType = OfferType.BonusOffer)
                    )
                )

            is QuanoTiaListIntent.OnCpgOfferViewAllClicked ->
                emitExternalEvent(QuanoTiaListExternalEvent.DidPressCpgOfferViewAllClicked)

            is QuanoTiaListIntent.OnRedeemedQuanoTiaSelected ->
                emitExternalEvent(QuanoTiaListExternalEvent.DidSelectRedeemedQuanoTia)
        }
    }

    // =========================================================================
    // View state builder
    // =========================================================================

    override fun buildViewState(
        currentState: QuanoTiaListModelState,
    ): QuanoTiaListViewState {
        val common = CommonViewStateMapper.toCommonViewState(
            this,
            currentState,
            dependencies.stringProvider,
        )

        // The title switches to the redeemed label only when the fetch source is Redeemed; every
        // other source gets the general list title.
        val topBar = CommonScreenViewState(
            topBarViewState = SwiftlyTopBarViewState.Simple(
                title = if (currentState.fetchSource == FetchSource.Redeemed) {
                    dependencies.stringProvider.getString(StringResource.redeemed_cpg_offers_list_nav_title)
                } else {
                    dependencies.stringProvider.getString(StringResource.cpg_offers_list_nav_title)
                },
                backButton = true,
                onBackButtonClick = {
                    navigate(NavigationEvent.Back)
                },
            ),
        )

        // isInteractive comes from showBadge, which starts false in the initial state and is only
        // filled from the rebates configuration in onStart, so lists built before onStart are not
        // interactive.
        val horizontalList = QuanoTiaViewStates.buildHorizontalListViewState(
            currentState = currentState,
            dataLoadState = common.dataLoadState,
            stringProvider = dependencies.stringProvider,
            formatters = dependencies.formatters,
            couponsConfiguration = getCouponsConfig(),
            cpgBonusOffersHeadlineViewState = buildViewAllTrailingText(),
            isInteractive = currentState.showBadge,
            onCpgOfferViewAllClicked = ::onCpgOfferViewAllClicked,
            onCpgOfferClicked = ::onCpgOfferClicked,
        )

        val verticalList = QuanoTiaViewStates.buildVerticalListViewState(
            currentState = currentState,
            dataLoadState = common.dataLoadState,
            stringProvider = dependencies.stringProvider,
            formatters = dependencies.formatters,
            couponsConfiguration = getCouponsConfig(),
            isInteractive = currentState.showBadge,
            onCpgOfferClicked = ::onCpgOfferClicked,
        )

        // takeIf yields null for the Redeemed source, so the row is absent on the redeemed list
        // itself. Its view-all CTA depends on isAuthenticated, which is re-read on every build.
        val redeemedRow = QuanoTiaViewStates.buildRowViewState(
            dataLoadState = common.dataLoadState,
            showViewAllCta = sessionInteractor.isAuthenticated(),
            icon = SemanticIcon.Trophy,
            iconTint = SemanticColor.LayoutOnSurfaceSecondary,
            labelText = dependencies.stringProvider.getString(StringResource.cpg_offers_list_redeemed_label),
        ).takeIf { currentState.fetchSource != FetchSource.Redeemed }

        return QuanoTiaListViewState(
            commonViewState = common,
            commonScreenViewState = topBar,
            horizontalListViewState = horizontalList,
            verticalListViewState = verticalList,
            redeemedQuanoTiaRowViewState = redeemedRow,
        )
    }

    // =========================================================================
    // ViewModel lifecycle
    // =========================================================================

    override fun startReceiving(arguments: QuanoTiaListArguments) = initialize(arguments)

    private fun getState() = currentState()

    private fun emitExternalEvent(event: QuanoTiaListExternalEvent) = sendExternalEvent(event)

    override fun dispatchIntent(intent: QuanoTiaListIntent) = sendIntent(intent)

    override fun dispatchNavigationEvent(event: NavigationEvent) = navigate(event)

    /**
     * Name this view model reports its data loads under.
     */
    override val loadTrackingName: String = "DataLoad:QuanoTiaList"

    override val isAutoReloadEnabled: Boolean get() = true

    override fun setArguments(args: QuanoTiaListArguments) {
        // The base class receives the arguments first, then the state is updated with the derived
        // fetch source.
        super.setArguments(args)
        // Maps each argument variant to the matching FetchSource, e.g. ByLatLong(lat, long)
        // becomes FetchSource.ByLatLong with the same two coordinates, and ByUsaState keeps its
        // usaState.
        updateState { current ->
            val fetchSource = when (args) {
                is QuanoTiaListArguments.Redeemed ->
                    FetchSource.Redeemed

                is QuanoTiaListArguments.ByLatLong -> {
                    FetchSource.ByLatLong(lat = args.lat, long = args.long)
                }

                is QuanoTiaListArguments.ByUsaState ->
                    FetchSource.ByUsaState(usaState = args.usaState)

                QuanoTiaListArguments.All ->
                    FetchSource.All
            }
            // Only fetchSource is replaced; any previously loaded quanoTia stays in state until
            // the next fetch stores new data.
            current.copy(fetchSource = fetchSource)
        }
    }

    /** Loads the offers for the current fetch source and stores them in the state. */
    override suspend fun fetchData(refresh: Boolean): Result2<Unit> {
        // The source is read at fetch time, not captured at construction, so a later setArguments
        // changes what the next fetch or auto reload requests.
        val result = when (val fetchSource = (getState() as QuanoTiaListModelState).fetchSource) {
            FetchSource.All ->
                rebatesInteractor.fetchRebates()

            is FetchSource.ByLatLong ->
                rebatesInteractor.fetchNearby(fetchSource.lat, fetchSource.long)

            is FetchSource.Redeemed ->
                rebatesInteractor.clearCache()

            is FetchSource.ByUsaState ->
                rebatesInteractor.fetchDetails(fetchSource.usaState)
        }
        // The state update runs inside map on the loaded data, so quanoTia is written only through
        // this mapping and the function's result carries no data of its own.
        return result.map { data ->
            updateState { it.copy(quanoTia = data) }
        }
    }

    override fun onStart() {
        // Set before super.onStart so that anything the base class does during start already sees
        // shouldTrackLoad as true.
        started = true
        super.onStart()
        updateState {
            // Re-reads the badge flag from the rebates configuration on every start, so a
            // configuration change shows up after the next onStart.
            it.copy(showBadge = dependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration.showBadge)
        }
    }

    override val shouldTrackLoad get() = started

    /**
     * Starts empty for each instance; LinkedHashSet keeps ids in the order they were first added
     * and ignores duplicates.
     */
    override val seenIds: MutableSet<String> = LinkedHashSet()

    /**
     * Headline for the horizontal list; tapping its trailing display-all text calls
     * onCpgOfferViewAllClicked just like the view-all callback passed to the list builder.
     */
    private fun buildViewAllTrailingText(): SwiftlyHeadlineViewState.TrailingText =
        SwiftlyHeadlineViewState.TrailingText(
            title = SemanticText.FormattedRes(StringResource.cpg_bonus_point_offers_title),
            trailing = dependencies.stringProvider.getString(StringResource.common_display_all),
            tapAction = ::onCpgOfferViewAllClicked,
        )

    // =========================================================================
    // Store helpers
    // =========================================================================

    private fun getCouponsConfig(): CouponsConfiguration =
        dependencies.appConfigurationProvider.loyaltyConfiguration.couponsConfiguration

    /**
     * The lists call this instead of emitting events directly, so every click passes through
     * sendIntent and is handled by handleIntent in order with other intents.
     */
    private fun onCpgOfferClicked(offerId: String) {
        sendIntent(QuanoTiaListIntent.OnCpgOfferClicked(offerId))
    }

    /**
     * The id travels in the intent even though handleIntent emits DidPressCpgOfferViewAllClicked
     * without it.
     */
    private fun onCpgOfferViewAllClicked(id: String) {
        sendIntent(QuanoTiaListIntent.OnCpgOfferViewAllClicked(id))
    }
}
