package com.caltano.platform.ui.loyalty.quanotia

import app.auth.api.SessionInteractor2
import app.batch.RebateRepository
import app.quanotia.ButtonSerializer
import app.quanotia.QuanoTiaViewStates
import app.quanotia.NumberFormatter
import app.dispatchers.SingleThreadDispatcher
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
) : DataLoadViewModel(
    singleThreadDispatcher = singleThreadDispatcher,
    numberFormatter = NumberFormatter,
    viewModelDependencies = viewModelDependencies,
),
    ButtonSerializer,
    EventTracker {

    private val dependencies = viewModelDependencies

    private var started: Boolean = false

    // =========================================================================
    // Intent handlers
    // =========================================================================

    override suspend fun handleIntent(
        state: QuanoTiaListModelState,
        intent: QuanoTiaListIntent,
    ) {
        when (intent) {
            is QuanoTiaListIntent.OnCpgOfferClicked ->
                emitExternalEvent(
                    QuanoTiaListExternalEvent.DidPressCpgOffer(
                        OfferData(id = intent.offerId, type = OfferType.BonusOffer)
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
        // Built first because its data load state drives the horizontal list, the vertical list
        // and the redeemed row together.
        val common = CommonViewStateMapper.toCommonViewState(
            this,
            currentState,
            dependencies.stringProvider,
        )

        val topBar = CommonScreenViewState(
            topBar = SwiftlyTopBarViewState.Simple(
                title = if (currentState.fetchSource == FetchSource.Redeemed) {
                    dependencies.stringProvider.getString(StringResource.redeemed_cpg_offers_list_nav_title)
                } else {
                    dependencies.stringProvider.getString(StringResource.cpg_offers_list_nav_title)
                },
                showNavigationIcon = true,
                leadingClicked = {
                    navigate(NavigationEvent.Back)
                },
            ),
        )

        val horizontalList = QuanoTiaViewStates.buildHorizontalListViewState(
            state = currentState,
            dataLoadState = common.dataLoadState,
            stringProvider = dependencies.stringProvider,
            formatters = dependencies.formatters,
            couponsConfig = getCouponsConfig(),
            headerTrailingText = buildViewAllTrailingText(),
            showBadge = currentState.showBadge,
            onViewAllClicked = ::onCpgOfferViewAllClicked,
            onOfferClicked = ::onCpgOfferClicked,
        )

        val verticalList = QuanoTiaViewStates.buildVerticalListViewState(
            state = currentState,
            dataLoadState = common.dataLoadState,
            stringProvider = dependencies.stringProvider,
            formatters = dependencies.formatters,
            couponsConfig = getCouponsConfig(),
            showBadge = currentState.showBadge,
            onOfferClicked = ::onCpgOfferClicked,
        )

        val redeemedRow = QuanoTiaViewStates.buildRowViewState(
            dataLoadState = common.dataLoadState,
            isAuthenticated = sessionInteractor.isAuthenticated(),
            icon = SemanticIcon.Trophy,
            color = SemanticColor.LayoutOnSurfaceSecondary,
            label = dependencies.stringProvider.getString(StringResource.cpg_offers_list_redeemed_label),
        ).takeIf { currentState.fetchSource != FetchSource.Redeemed }

        return QuanoTiaListViewState(
            commonViewState = common,
            screenViewState = topBar,
            headerList = horizontalList,
            verticalList = verticalList,
            redeemedOffersRow = redeemedRow,
        )
    }

    // =========================================================================
    // ViewModel lifecycle
    // =========================================================================

    override fun getLoadTrackingName(): String = "DataLoad:QuanoTiaList"

    override val isAutoReloadEnabled: Boolean get() = true

    override fun applyArguments(args: QuanoTiaListArguments) {
        super.applyArguments(args)
        // Only the fetch source is replaced; the rest of the state, including any loaded offers,
        // is kept.
        updateState { current ->
            val fetchSource = when (args) {
                is QuanoTiaListArguments.Redeemed ->
                    FetchSource.Redeemed

                is QuanoTiaListArguments.ByLatLong -> {
                    FetchSource.ByLatLong(lat = args.lat, long = args.long)
                }

                is QuanoTiaListArguments.ByUsaState ->
                    FetchSource.ByUsaState(usaState = args.usaState)

                // All has no parameters, so it is matched by value rather than by type.
                QuanoTiaListArguments.All ->
                    FetchSource.All
            }
            current.copy(fetchSource = fetchSource)
        }
    }

    /** Loads the offers for the current fetch source and stores them in the state. */
    override suspend fun fetchData(refresh: Boolean): Result2<Unit> {
        // The fetch source is read from state at call time, so arguments applied earlier decide
        // which repository call runs; each source maps to exactly one call.
        val result = when (val fetchSource = (getState() as QuanoTiaListModelState).fetchSource) {
            FetchSource.All ->
                rebatesInteractor.fetchAllOffers()

            is FetchSource.ByLatLong ->
                rebatesInteractor.fetchOffersByLatLong(fetchSource.lat, fetchSource.long)

            is FetchSource.Redeemed ->
                rebatesInteractor.fetchRedeemedOffers()

            is FetchSource.ByUsaState ->
                rebatesInteractor.fetchOffersByUsaState(fetchSource.usaState)
        }
        // State changes only on success. A failed result is returned unchanged and the previously
        // loaded offers stay in place.
        return result.flatMapSuspend { data ->
            updateState { it.copy(quanoTia = data) }
        }
    }

    override fun onStart() {
        super.onStart()
        updateState {
            // Read again on every start, so a change to the badge setting takes effect the next
            // time the screen starts.
            it.copy(showBadge = dependencies.appConfigurationProvider.currentConfiguration().rebatesConfiguration.showBadge)
        }
    }

    /**
     * Load tracking follows the started flag.
     */
    override fun shouldTrackLoad() = started

    /**
     * Insertion order is kept and each id is stored once.
     */
    override val seenIds: MutableSet<String> = LinkedHashSet()

    private fun buildViewAllTrailingText(): SwiftlyHeadlineViewState.TrailingText =
        SwiftlyHeadlineViewState.TrailingText(
            text = SemanticText.FormattedRes(StringResource.cpg_bonus_point_offers_title),
            trailingLabel = dependencies.stringProvider.getString(StringResource.common_display_all),
            action = ::onCpgOfferViewAllClicked,
        )

    // =========================================================================
    // Store helpers
    // =========================================================================

    private fun getCouponsConfig(): CouponsConfiguration =
        dependencies.appConfigurationProvider.currentConfiguration().couponsConfiguration

    private fun onCpgOfferClicked(offerId: String) {
        // Clicks go through sendIntent so that handleIntent is the one place that turns them into
        // external events.
        sendIntent(QuanoTiaListIntent.OnCpgOfferClicked(offerId))
    }

    private fun onCpgOfferViewAllClicked(id: String) {
        sendIntent(QuanoTiaListIntent.OnCpgOfferViewAllClicked(id))
    }
}
