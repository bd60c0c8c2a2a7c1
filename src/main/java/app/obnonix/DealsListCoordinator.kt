/*
 * Combines four child view models into one screen model: a categories picker, a deals list, and
 * top and bottom ad banners. Category picks from the categories child are sent to the deals list
 * as an action. Deal and ad selections are re-emitted as this model's own events. The load states
 * of the two content children are merged into the composite's common state, and a Load action
 * starts a four-second timer that clears the verification toast flag. Each child gets arguments
 * built from the screen arguments.
 */
package app.obnonix

import kotlinx.coroutines.CoroutineDispatcher
import adformat.AdFormat
import ads.state.AdsViewModel
import app.ad.events.AdEvent
import app.analytics.events.ScreenName
import app.composite.CompositeViewModel
import app.outcome.Result2
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListAction
import com.caltano.platform.feature.deals.presentation.dealslist.DealsListExternalEvent
import com.caltano.platform.framework.mvi.CommonViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.presentation.ads.AdsArguments
import deals.categories.DealsCategoriesArguments
import deals.categories.DealsCategoriesEvent
import deals.categories.DealsCategoriesContract
import deals.flags.DealsListScreen
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class DealsListCoordinator(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    override val categoriesViewModel: DealsCategoriesContract,
    override val dealsListViewModel: DealsListScreen,
    override val adsTopBannerViewModel: AdsViewModel,
    override val adsBottomBannerViewModel: AdsViewModel,
) : CompositeViewModel<
    DealsListArguments2,
    ObnoNixRestrictedModelState,
    ObnoNixAction,
    ObnoNixRestrictedViewState,
    >(
    children = listOf(
        categoriesViewModel,
        dealsListViewModel,
        adsTopBannerViewModel,
        adsBottomBannerViewModel,
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = ObnoNixRestrictedModelState(),
),
    DealsListContract {
    /**
     * Holds the running toast timer. A Load that arrives while it is active starts nothing new,
     * and the job clears this field when done so the next Load can start another.
     */
    private var pendingRefreshJob: Job? = null

    // The composite loads nothing of its own; its children load theirs.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Starts merging the children's load states once the base initialization has run.
     */
    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        observeLoadStates()
    }

    /**
     * Stores the children's common view state in childrenViewState, which buildViewState
     * publishes. The merged load state lives apart in commonState.
     */
    override fun applyCommonViewState(commonViewState: CommonViewState) {
        super.applyCommonViewState(commonViewState)
        updateState { state -> state.copy(childrenViewState = commonViewState) }
    }

    /**
     * Any event other than the three below is dropped.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is DealsCategoriesEvent.CategorySelected -> {
                dealsListViewModel.sendIntent(DealsListAction.CategorySelected(externalEvent.category))
            }
            is DealsListExternalEvent.DidSelectDeal -> {
                sendExternalEvent(
                    ObnoNixEvent.OnDealSelected(
                        externalEvent.dealId,
                        externalEvent.upcs,
                    ),
                )
            }
            is AdEvent.DidSelectAd -> {
                sendExternalEvent(
                    ObnoNixEvent.DidSelectAd(
                        externalEvent.adActionName,
                        externalEvent.adActionTarget,
                        externalEvent.adActionType,
                    ),
                )
            }
            else -> {
            }
        }
    }

    private fun observeLoadStates() {
        launch {
        // combine waits until both children have emitted once, then reruns on every later
        // emission. Only Loading states count: if neither child is loading, the result is
        // Initialized. Otherwise it is Loading, given whether any loading child is refreshing.
        // Example: categories Loading(false) and deals Loading(true) give Loading(true), while
        // categories Loading(false) with deals not loading gives Loading(false).
        combine(
            categoriesViewModel.viewStates,
            dealsListViewModel.viewStates,
        ) { categoriesState, dealsState ->
            updateState { state ->
                val aggregatedLoadState = listOf(
                    categoriesState.commonViewState.dataLoadState,
                    dealsState.commonViewState.dataLoadState,
                ).filterIsInstance<LoadState.Loading>()
                    .takeIf { it.isNotEmpty() }
                    ?.any { it.isRefreshing }
                    ?.let { LoadState.Loading(it) }
                    ?: LoadState.Initialized

                state.copy(
                    commonState = state.commonState.copy(
                        dataLoadState = aggregatedLoadState,
                    ),
                )
            }
        }.collect()
        }
    }

    override suspend fun handleIntent(
        state: ObnoNixRestrictedModelState,
        action: ObnoNixAction,
    ) {
        when (action) {
            ObnoNixAction.Load -> {
                // True when no timer exists or the previous one has finished or been cancelled.
                if (pendingRefreshJob?.isActive != true) {
                    pendingRefreshJob = launch {
                        if (pendingRefreshJob == null) return@launch
                        // After 4000 ms the toast flag is cleared; this handler never sets it to
                        // true.
                        delay(4000L)
                        updateState { state -> state.copy(shouldShowVerificationSuccessToast = false) }
                        pendingRefreshJob = null
                    }
                }
            }
        }
    }

    override fun buildViewState(currentState: ObnoNixRestrictedModelState): ObnoNixRestrictedViewState {
        return ObnoNixRestrictedViewState(
            commonViewState = currentState.childrenViewState,
            shouldShowVerificationSuccessToast = currentState.shouldShowVerificationSuccessToast,
        )
    }

    /**
     * Matches the child against the four constructor references. The deals list takes the nested
     * arguments from DealsListArguments2, so other argument types fail the cast and throw. Both
     * banners use an unknown screen name with the top or bottom format.
     */
    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments,
    ): ScreenArguments = when (child) {
        categoriesViewModel -> DealsCategoriesArguments
        dealsListViewModel -> (args as DealsListArguments2).dealsListArguments
        adsTopBannerViewModel -> AdsArguments.AdsRequest(ScreenName.Unknown, AdFormat.HeroTop)
        adsBottomBannerViewModel -> AdsArguments.AdsRequest(ScreenName.Unknown, AdFormat.HeroBottom)
        else -> throw IllegalArgumentException("Unknown child $child")
    }

    companion object
}
