/*
 * Composes the category menu screen from four child view models (current store, category list, top
 * ads and bottom ads) and acts mainly as a relay. Child events arrive in handleEvent and are
 * either re-emitted as CategoryMenuAction events or turned into navigation. A tap on the search
 * icon goes through sendIntent into handleIntent before leaving the same way. buildViewState wraps
 * the children's combined view state in a titled top bar, and createChildArgs gives each child its
 * arguments by matching on identity.
 */
package categorymenu.mvi

import adformat.AdFormat
import dispatchers.SingleThreadDispatcher
import ads.state.AdsViewModel
import app.analytics.events.ScreenName
import app.ad.events.AdEvent
import app.category2.CategoryListAction
import app.category2.CategoryListArguments
import app.category2.CategoryListViewModel
import app.composite.CompositeViewModel
import app.outcome.Result2
import app.strings.StringResourceKey as StringResource
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.presentation.ads.AdsArguments
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.AdLoadingStrategy
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import pelraren.UsersCurrentStoreArguments

/**
 * The same AdsViewModel type is injected twice, and createChildArgs tells the two apart only by
 * equality, so topAdsViewModel and bottomAdsViewModel must be distinct objects. If they were
 * equal, the bottom one would get the HeroTop request.
 */
class CategoryMenuViewModel(
    val usersCurrentStoreViewModel: CurrentStoreViewModel,
    val categoryListViewModel: CategoryListViewModel,
    val topAdsViewModel: AdsViewModel,
    val bottomAdsViewModel: AdsViewModel,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : CompositeViewModel<CategoryMenuArguments, CategoryMenuScreenModelState, CategoryMenuSearchAction, CategoryMenuScreenViewState>(
    listOfNotNull(
        categoryListViewModel,
        usersCurrentStoreViewModel,
        topAdsViewModel,
        bottomAdsViewModel
    ),
    singleThreadDispatcher,
    viewModelDependencies,
    CategoryMenuScreenModelState()
), CategoryMenuScreenViewModel {
    // The menu loads nothing of its own; its children load theirs.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Translates events raised by children. Because this when is a statement with no else branch,
     * any other event type is dropped silently. A store change navigates with
     * NavigationEvent.Active instead of emitting anything, while a store-locator press leaves as
     * DidPressStoreLocator, which carries no data.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is CategoryListAction.DidUserPressCategory ->
                sendExternalEvent(
                    CategoryMenuAction.DidUserPressCategory(
                        categoryId = externalEvent.categoryId,
                        categoryName = externalEvent.categoryName
                    )
                )
            is CategoryListAction.DidUserTapLinkCategory ->
                sendExternalEvent(
                    CategoryMenuAction.DidUserTapLinkCategory(
                        externalEvent.url,
                        externalEvent.title
                    )
                )
            is HomeEvent.StoreEventsOther -> sendExternalEvent(CategoryMenuAction.DidPressStoreLocator)
            is HomeEvent.StoreChanged -> navigate(NavigationEvent.Active)
            is AdEvent.DidSelectAd -> {
                // Named arguments copy each ad field by name, so reordering the properties of
                // CategoryMenuAction.DidSelectAd cannot silently swap the two String fields.
                sendExternalEvent(
                    CategoryMenuAction.DidSelectAd(
                        adActionTarget = externalEvent.adActionTarget,
                        adActionName = externalEvent.adActionName,
                        adActionType = externalEvent.adActionType
                    )
                )
            }
        }
    }

    /**
     * Receives intents queued by sendIntent. The state is not read, and because the when is an
     * expression over a sealed type, any new CategoryMenuSearchAction must get a branch here.
     */
    override suspend fun handleIntent(state: CategoryMenuScreenModelState, action: CategoryMenuSearchAction) = when (action) {
        CategoryMenuSearchAction.OnUserPressedSearch -> {
            sendExternalEvent(CategoryMenuAction.DidUserPressSearch)
        }
    }

    override fun buildViewState(currentState: CategoryMenuScreenModelState): CategoryMenuScreenViewState {
        val screenTitle = viewModelDependencies.stringProvider
            .getString(resource = StringResource.product_category_menu_screen_title)
        // The children's view state passes through unchanged and only the top bar is added. The
        // back arrow navigates with NavigationEvent.Inactive, the counterpart of the Active
        // navigation after a store change, and its lambdas call this view model directly rather
        // than capturing a state snapshot.
        return CategoryMenuScreenViewState(
            commonViewState = currentState.childrenViewState,
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = screenTitle,
                    backButton = true,
                    onBackButtonClick = { navigate(NavigationEvent.Inactive) },
                    trailingContent = listOf(
                        TopBarTrailingContent.Icon(
                            icon = SemanticIcon.Search,
                            onTap = {
                                sendIntent(CategoryMenuSearchAction.OnUserPressedSearch)
                            },
                        )
                    )
                ),
                true,
            )
        )
    }

    /**
     * Matches the child key by equality against the four injected instances and ignores the
     * incoming args. A key that matches none of them throws IllegalArgumentException.
     */
    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments
    ): ScreenArguments = when (child) {
        usersCurrentStoreViewModel -> UsersCurrentStoreArguments()
        // CategoryListArguments is returned as one shared value, while UsersCurrentStoreArguments
        // is built fresh on every call.
        categoryListViewModel -> CategoryListArguments
        topAdsViewModel -> AdsArguments.AdsRequest(ScreenName.ProductCategoryMenu, AdFormat.HeroTop)
        // Both ad slots request ads for ProductCategoryMenu. The bottom slot differs by using
        // HeroBottom and loading by Visibility, while the top slot leaves loadingStrategy at
        // whatever AdsRequest defaults to.
        bottomAdsViewModel -> AdsArguments.AdsRequest(
            adScreenName = ScreenName.ProductCategoryMenu,
            adPlacementId = AdFormat.HeroBottom,
            loadingStrategy = AdLoadingStrategy.Visibility
        )
        else -> throw IllegalArgumentException("Unknown child $child")
    }
}
