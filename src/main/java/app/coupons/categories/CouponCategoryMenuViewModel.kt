/*
 * Drives the coupon category menu screen by composing three child view models (top ad banner,
 * bottom ad banner and the user's current store) and passing each its own arguments. On
 * initialization it watches the session's auth state, and every change in whether the user is
 * authenticated updates a flag and refetches categories. Fetch results go into model state as
 * loaded or failed. buildViewState turns that state into the top bar and the category grid. Grid
 * and search clicks go through sendIntent to handleIntent, which emits them as external actions.
 */
package app.coupons.categories

import adformat.AdFormat
import dispatchers.SingleThreadDispatcher
import ads.state.AdsViewModel
import app.ad.events.AdEvent
import app.analytics.events.ScreenName
import app.auth.api.AuthState
import app.auth.api.SessionInteractor2
import app.composite.CompositeViewModel
import app.coupons3.CouponsInteractor
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.presentation.ads.AdsArguments
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.componentCore.SwiftlyCategoryGridViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import pelraren.UsersCurrentStoreArguments
import errors.ApiError
import app.outcome.Result2

/**
 * The same child instances listed here are the keys that createChildArgs matches against, so its
 * when branches depend on these exact objects.
 */
public class CouponCategoryMenuViewModel(
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val couponsInteractor: CouponsInteractor,
    val adsTopBannerViewModel: AdsViewModel,
    val adsBottomBannerViewModel: AdsViewModel,
    val usersCurrentStoreViewModel: CurrentStoreViewModel,
    public val sessionInteractor: SessionInteractor2
) : CompositeViewModel<CouponCategoryMenuArguments, CouponsCategoryMenuModelState, CouponsCategoryIntent, CouponsCategoryMenuViewState>(
    children = listOf(
        adsTopBannerViewModel,
        adsBottomBannerViewModel,
        usersCurrentStoreViewModel
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = InitialViewStateProvider.INSTANCE.createInitialState()
), ViewContract {

    /**
     * Picks arguments by comparing the key with each child instance. Both banners use the same
     * screen name but different placements, and only the bottom one waits for visibility before
     * loading. Any unrecognized key throws IllegalArgumentException.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            adsTopBannerViewModel -> AdsArguments.AdsRequest(
                adScreenName = ScreenName.CouponCategoryMenu,
                adPlacementId = AdFormat.HeroTop
            )

            adsBottomBannerViewModel -> AdsArguments.AdsRequest(
                adScreenName = ScreenName.CouponCategoryMenu,
                adPlacementId = AdFormat.HeroBottom,
                loadingStrategy = AdLoadingStrategy.Visibility
            )

            usersCurrentStoreViewModel -> UsersCurrentStoreArguments()
            else -> throw IllegalArgumentException("Unknown child ${child}")
        }
    }

    /**
     * Ad selections are copied field by field into a screen action, and the store child's
     * StoreEventsOther becomes a request for the store locator; every other event is dropped.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is AdEvent.DidSelectAd -> {
                sendExternalEvent(
                    CouponsCategoryAction.DidSelectAd(
                        adActionName = externalEvent.adActionName,
                        adActionTarget = externalEvent.adActionTarget,
                        adActionType = externalEvent.adActionType
                    )
                )
            }

            is HomeEvent.StoreEventsOther -> {
                sendExternalEvent(CouponsCategoryAction.DidGoToStoreLocator)
            }

            else -> {}
        }
    }

    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        launch {
            // Mapping to a Boolean before distinctUntilChanged means only real sign-in or sign-out
            // transitions get through. For example, two authenticated snapshots in a row produce
            // one emission. collectLatest cancels the work of an earlier emission if a newer one
            // arrives.
            sessionInteractor.authStateFlow.map { authSnapshot -> authSnapshot is AuthState.AuthenticatedState2 }
                .distinctUntilChanged()
                .collectLatest { showUserClipped ->
                    updateState { it.copy(showUserClippedButton = showUserClipped) }

                    // Fetching inside the collector means the first auth emission triggers the
                    // initial load, and each later transition triggers a reload.
                    fetchData(forceRefresh = false)
                }
        }
    }

    /**
     * On success, stores the categories and marks the data Loaded with no error. On an ApiError,
     * replaces commonState with Failed and that error, leaving any previously stored categories in
     * place. The final map discards the payload so callers only get a Unit result.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> =
        couponsInteractor.getCouponCategories()
            .flatMapSuspend { categories ->
                updateState {
                    it.copy(
                        commonState = it.commonState.copy(
                            dataLoadState = LoadState.Loaded,
                            error = null
                        ),
                        categories = categories
                    )
                }
            }
            .recoverSuspend { error: ApiError ->
                updateState { currentState ->
                    currentState.copy(
                        commonState = CommonState(
                            dataLoadState = LoadState.Failed,
                            error = error
                        )
                    )
                }
            }.map { }

    /**
     * Neither intent changes state or reads it; both are forwarded as external actions.
     */
    override suspend fun handleIntent(
        state: CouponsCategoryMenuModelState,
        action: CouponsCategoryIntent
    ) {
        when (action) {
            is CouponsCategoryIntent.CategoryClicked -> {
                sendExternalEvent(CouponsCategoryAction.DidClickCouponCategory(action.categoryId))
            }

            CouponsCategoryIntent.SearchClicked -> sendExternalEvent(CouponsCategoryAction.DidClickSearch)
        }
    }

    override fun buildViewState(currentState: CouponsCategoryMenuModelState): CouponsCategoryMenuViewState {
        // Initialized counts as loading, so the placeholder grid shows before the first fetch
        // finishes. Only Loaded or Failed states show real tiles, which on a first failure means
        // an empty grid.
        val isLoading = currentState.commonState.dataLoadState is LoadState.Loading ||
                currentState.commonState.dataLoadState is LoadState.Initialized
        // The configuration is read on every build, so the search icon follows whatever the
        // provider returns at that moment.
        val showSearchOnCouponCategoryMenu =
            viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.couponsConfiguration.showSearchOnCouponCategoryMenu

        return CouponsCategoryMenuViewState(
            commonViewState = toCommonViewState(currentState, viewModelDependencies.stringProvider),
            commonScreenViewState = CommonScreenViewState(
                SwiftlyTopBarViewState.Simple(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.coupon_category_menu_screen_title),
                    backButton = true,
                    onBackButtonClick = ::onBackClicked,
                    trailingContent = if (showSearchOnCouponCategoryMenu) listOf(
                        TopBarTrailingContent.Icon(
                            icon = SemanticIcon.Search,
                            // Search is only reachable while the button is shown; otherwise clicks are ignored
                            onTap = if (showSearchOnCouponCategoryMenu) ::onSearchClicked else { _ -> }
                        )
                    ) else null
                )
            ),
            showUserClippedButton = currentState.showUserClippedButton,
            swiftlyCategoryGridViewState = if (isLoading) {
                // Placeholder tiles stand in for the grid until loading ends.
                SwiftlyCategoryGridViewState.createPlaceholder()
            } else {
                // Null ids and names become empty strings, and a null image URL becomes an empty
                // remote source. A tile click sends CategoryClicked with the tile's id, which is
                // the empty string for a category with no id.
                SwiftlyCategoryGridViewState(
                    categories = currentState.categories.map { category ->
                        SwiftlyTileViewState(
                            id = category.id ?: "",
                            text = category.name ?: "",
                            imageSource = SwiftlyImageSource.Remote(category.imageUrl.orEmpty()),
                        )
                    },
                    onClick = { categoryId ->
                        sendIntent(CouponsCategoryIntent.CategoryClicked(categoryId = categoryId))
                    }
                )
            }
        )
    }

    /**
     * The back button posts an Inactive navigation event rather than changing state.
     */
    private fun onBackClicked() {
        navigate(
            event = NavigationEvent.Inactive
        )
    }

    /**
     * The top-bar icon callback supplies a String, which is ignored because the search intent
     * carries no data.
     */
    private fun onSearchClicked(@Suppress("UnusedParameter", "UNUSED_PARAMETER") searchParam: String) {
        sendIntent(intent = CouponsCategoryIntent.SearchClicked)
    }
}
