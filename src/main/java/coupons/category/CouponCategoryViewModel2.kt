/*
 * Drives a coupon category screen: the DataLoadViewModel base holds a CouponCategoryModelState,
 * which this class fills from the screen arguments and from the coupons interactor, then turns
 * into tab bar and top bar view states. setArguments seeds the selected category id and the
 * category list once, guarded by wereArgsInitialised. fetchData then replaces the list with the
 * fetched categories and corrects the selected id when it is not among them. Search taps travel as
 * an intent through handleIntent to a search effect, back taps navigate, and stopping the screen
 * cancels loading.
 */
package coupons.category

import app.analytics.events.AnalyticsEvent
import app.analytics.events.AnalyticsLogger
import app.analytics.events.CouponCategoryView
import app.config.AppConfigProvider
import app.coupons3.CouponsInteractor
import app.outcome.Result2
import app.strings.StringResourceKey
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import dispatchers.SingleThreadDispatcher
import wallet.toCategoryModel
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyTabBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.ToastAlertViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import app.viewmodel.ExternalEvent

/**
 * The initial state comes from the loyalty configuration alone, before any arguments or fetched
 * data exist.
 */
internal class CouponCategoryViewModel2(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val couponsInteractor: CouponsInteractor,
) :
    DataLoadViewModel<CouponCategoryArgs, CouponCategoryModelState, CouponCategoryUiEvent, CouponCategoryViewState>(
        singleThreadDispatcher,
        CouponCategoryInitialStateFactory(viewModelDependencies.appConfigurationProvider.loyaltyConfiguration).createInitialState(),
        viewModelDependencies,
    ), CouponCategoryContract {
    // This view model's calls, under the names that the base, the logger, the configuration and the interactor give them.
    private fun emitEffect(effect: ExternalEvent) = sendExternalEvent(effect)
    private fun getState() = currentState()
    private fun postStateUpdate(reducer: (CouponCategoryModelState) -> CouponCategoryModelState) = updateState(reducer)
    private suspend fun showErrorToast(toast: ToastAlertViewState) = showToastAlert(toast)
    private fun AnalyticsLogger.trackEvent(event: AnalyticsEvent) = logEvent(event)
    private val AppConfigProvider.loyaltyConfig get() = loyaltyConfiguration
    private suspend fun CouponsInteractor.fetchCategories() = getCouponCategories()

    override suspend fun handleIntent(
        state: CouponCategoryModelState,
        action: CouponCategoryUiEvent
    ) {
        // OnSearchClicked is the only intent, so every search tap becomes a DidPressSearch effect
        // for the host to act on.
        when (action) {
            is CouponCategoryUiEvent.OnSearchClicked -> emitEffect(CouponCategoryExternalEvent.DidPressSearch)
        }
    }

    override fun setArguments(
        args: CouponCategoryArgs
    ) {
        super.setArguments(args)
        // A repeat call returns here without logging or touching state, so a selection corrected
        // by fetchData is not overwritten by the arguments again.
        if (getState().wereArgsInitialised) {
            return
        }
        // A missing category id is logged as an empty string.
        viewModelDependencies.logger.trackEvent(CouponCategoryView(categoryId = args.categoryId ?: ""))
        postStateUpdate {
            it.copy(
                wereArgsInitialised = true,
                selectedCategoryId = args.categoryId,
                availableCategories = args.categories,
            )
        }
    }

    override fun buildViewState(
        currentState: CouponCategoryModelState,
    ): CouponCategoryViewState {
        // Categories that toCategoryModel maps to null are dropped, and the selected tab falls
        // back to the first tab when no id matches; for example, tabs a and b with a selected id
        // of c show a as selected.
        val titles = currentState.availableCategories?.mapNotNull { it.toCategoryModel() }
        val selectedTab =
            titles?.firstOrNull { currentState.selectedCategoryId == it.id } ?: titles?.firstOrNull()

        // The skeleton shows while the category list is still null, and also when it maps to no
        // tabs, since selectedTab is then null.
        val category = if (titles == null || selectedTab == null) {
            SwiftlyTabBarViewState.Skeleton
        } else {
            SwiftlyTabBarViewState.Content(
                selectedTabId = selectedTab.id,
                tabs = titles
            )
        }

        // This flag alone decides whether the top bar gets a search icon; without it,
        // trailingContent is null.
        val showSearch =
            viewModelDependencies.appConfigurationProvider.loyaltyConfig.couponsConfiguration.showSearchOnCouponCategoryList
        return CouponCategoryViewState(
            categoryPickerViewState = category,
            commonViewState = toCommonViewState(
                currentState,
                viewModelDependencies.stringProvider
            ),
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = selectedTab?.label ?: "",
                    backButton = true,
                    onBackButtonClick = ::onBackClicked,
                    trailingContent = if (showSearch) {
                        listOf(
                            TopBarTrailingContent.Icon(
                                icon = SemanticIcon.Search,
                                onTap = if (showSearch) ::onSearchClicked else { _ -> }
                            )
                        )
                    } else null
                )
            )
        )

    }

    // The text passed by the search icon is not used; the search screen is opened via an effect.
    private fun onSearchClicked(text: String) {
        // The tap goes back through the intent queue rather than emitting the effect directly, so
        // handleIntent stays the single place that turns taps into effects.
        sendIntent(CouponCategoryUiEvent.OnSearchClicked)
    }

    private fun onBackClicked() {
        navigate(NavigationEvent.Inactive)
    }

    override suspend fun fetchData(
        forceUpdate: Boolean
    ): Result2<Unit> {
        val response = couponsInteractor.fetchCategories()
        // The selection is corrected inside flatMapSuspend's block, so it works only on fetched
        // categories; for example, a selected id of b with fetched ids a and c gives a.
        return response.flatMapSuspend { categories ->
            val currentId = getState().selectedCategoryId
            val isCategoryIdValid = categories.any { it.id == currentId }
            // Fall back to the first category when the selected one is not in the fetched list
            val categoryId = when {
                isCategoryIdValid -> currentId
                else -> categories.firstOrNull()?.id
            }

            // A corrected selection emits DidChangeCategory with the new id and then shows the
            // unknown-category toast; this id is null if the fetched list is empty.
            if (isCategoryIdValid.not()) {
                emitEffect(
                    CouponCategoryExternalEvent.DidChangeCategory(
                        categoryId = categoryId
                    )
                )
                showErrorToast(
                    ToastAlertViewState.Error(
                        title = viewModelDependencies.stringProvider.getString(StringResourceKey.coupon_category_unknown_category),
                        trailingIcon = null,
                    )
                )
            }

            // The state update runs after the effect and the toast, and it stores the fetched list
            // even when the selected id did not change.
            postStateUpdate {
                it.copy(
                    selectedCategoryId = categoryId,
                    availableCategories = categories
                )
            }
        }.map { }
    }

    override fun onStop() {
        // Any data load still in progress is cancelled when the screen stops.
        cancelLoad()
    }
}
