/*
 * Combines five child view models into one category screen: the category tab bar, the coupons and
 * rebates list, the current store header, and the top and bottom ads. Each child gets its
 * arguments from createChildArgs, which derives them from the screen's category id. The composite
 * tracks the category child's screen view state and merges the children's view state into what it
 * renders. Category changes are pushed down to the list and both ads, while ad selection, search,
 * list and store events are passed up as external events.
 */
package coupons.category

import adformat.AdFormat
import ads.state.AdsViewModel
import app.ad.events.AdEvent
import app.analytics.events.ScreenName
import app.composite.CompositeViewModel
import app.coupons.CouponsRouter
import app.coupons.categories.CouponsCategoryAction
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.presentation.ads.AdViewEvent
import com.caltano.platform.presentation.ads.AdsArguments
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.loyalty.coupons.CategoryEvent
import com.caltano.platform.ui.loyalty.coupons.CouponsListEvent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent

import app.coupons.CouponsAndRebatesListArguments
import app.outcome.Result2
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListSection
import deals.home.CommonViewStateSerializer
import pelraren.UsersCurrentStoreArguments
/**
 * Every child passed to the base needs a matching branch in createChildArgs, which throws for any
 * other key.
 */
internal class CouponCategoryViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    val couponCategoryViewModel: CouponCategoryContract,
    val couponsAndRebatesListViewModel: CouponsRouter,
    private val usersCurrentStoreViewModel: CurrentStoreViewModel,
    val topAdsViewModel: AdsViewModel,
    val bottomAdsViewModel: AdsViewModel
) : CompositeViewModel<CouponCategoryArguments, CouponCategoryCompositeModelState, CouponCategoryCompositeAction, CouponCategoryCompositeViewState>(
    children = listOf(
        couponCategoryViewModel,
        couponsAndRebatesListViewModel,
        usersCurrentStoreViewModel,
        topAdsViewModel,
        bottomAdsViewModel
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = CouponCategoryCompositeModelState()
),
    CommonViewStateSerializer {

    override fun setArguments(args: CouponCategoryArguments) {
        super.setArguments(args)
        // Collect ScreenViewState from category
        launch {
            // Copies only commonScreenViewState from each category view state into the composite
            // state and keeps every other field. The collection lasts as long as the launched
            // coroutine.
            couponCategoryViewModel.stateFlow().onEach { viewState ->
                updateState {
                    it.copy(
                        commonScreenViewState = viewState.commonScreenViewState
                    )
                }
            }.collect()
        }
    }

    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments
    ): ScreenArguments {
        // The cast throws ClassCastException for any other argument type.
        val categoryId = (args as CouponCategoryArguments).categoryId
        // The tab bar takes the screen's own arguments; the list, the store header and the ads their own.
        return when (child) {
            couponCategoryViewModel -> args
            // For categoryId "c1", the list loads a carousel fetched by state for "c1", and the
            // top and bottom ads both request "c1" on the coupon category details screen.
            couponsAndRebatesListViewModel -> CouponsAndRebatesListArguments(CouponsListSection.Carousel(),
                CouponsAndRebatesListDataFetchMode.ByState(null, categoryId = categoryId))
            usersCurrentStoreViewModel -> UsersCurrentStoreArguments()
            topAdsViewModel -> AdsArguments.AdsRequest(ScreenName.CouponCategoryDetails, AdFormat.HeroTop, categoryId)
            // Only the bottom slot loads on visibility; handleEvent repeats this strategy when it
            // refreshes the slot.
            bottomAdsViewModel -> AdsArguments.AdsRequest(ScreenName.CouponCategoryDetails, AdFormat.HeroBottom, categoryId,
                loadingStrategy = AdLoadingStrategy.Visibility)
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    // The other base's name for sending an external event.
    private fun dispatch(event: ExternalEvent) = sendExternalEvent(event)

    // The composite loads nothing of its own; its children load the categories and the list.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    override suspend fun handleIntent(
        currentState: CouponCategoryCompositeModelState,
        action: CouponCategoryCompositeAction
    ) {
        // The composite itself reacts to no actions.
    }

    /**
     * commonViewState comes from the merged children state, and commonScreenViewState from the
     * category child's collected state.
     */
    override fun buildViewState(currentState: CouponCategoryCompositeModelState): CouponCategoryCompositeViewState =
        CouponCategoryCompositeViewState(
            commonViewState = currentState.childrenViewState,
            commonScreenViewState = currentState.commonScreenViewState
        )

    /**
     * Events that match no branch are dropped, because the when is used as a statement with no
     * else.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is CouponCategoryExternalEvent.DidChangeCategory -> {
                // A category change is not passed up. Instead the list is told the new id, and
                // each ad slot is refreshed with a request built like the one in createChildArgs,
                // so a null id reaches all three.
                val action = CategoryEvent.OnSelectedCategoryChanged(externalEvent.categoryId)
                couponsAndRebatesListViewModel.send(action)
                val screenName = ScreenName.CouponCategoryDetails
                topAdsViewModel.send(
                    AdViewEvent.OnAdRefreshed(
                        AdsArguments.AdsRequest(
                            adScreenName = screenName,
                            adPlacementId = AdFormat.HeroTop,
                            adCategoryId = externalEvent.categoryId
                        )
                    )
                )
                bottomAdsViewModel.send(
                    AdViewEvent.OnAdRefreshed(
                        AdsArguments.AdsRequest(
                            adScreenName = screenName,
                            adPlacementId = AdFormat.HeroBottom,
                            adCategoryId = externalEvent.categoryId,
                            loadingStrategy = AdLoadingStrategy.Visibility
                        )
                    )
                )
            }
            is AdEvent.DidSelectAd -> {
                // Turns the ad's action name, target and type into a category action for the
                // parent.
                dispatch(CouponsCategoryAction.DidSelectAd(externalEvent.adActionName, externalEvent.adActionTarget, externalEvent.adActionType))
            }
            is CouponCategoryExternalEvent.DidPressSearch -> {
                dispatch(CouponsCategoryAction.DidClickSearch)
            }
            is CouponsListEvent -> {
                // List events go up unchanged.
                dispatch(externalEvent)
            }
            is HomeEvent.StoreEventsOther -> {
                // Any store header event of this type leads to the store locator.
                dispatch(CouponsCategoryAction.DidGoToStoreLocator)
            }
        }
    }

    companion object
}
