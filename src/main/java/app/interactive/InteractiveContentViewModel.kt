/*
 * Loads featured cards for the interactive content screen and turns them into list view states.
 * Arguments go through setArguments, which passes them to the base class and stores a screen-name
 * content source in model state. fetchData reads that source, calls the interactor and keeps the
 * resulting card list, or null on failure. buildViewState shows skeletons while loading, then
 * picks a horizontal list for more than two cards and a vertical one otherwise. Card clicks return
 * as ItemClicked intents, which send a ContentClicked event carrying the card's external link.
 */
package app.interactive

import app.outcome.Result2
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import dispatchers.SingleThreadDispatcher
import app.content.interactor.FederatedContentInteractor
import app.content.model.FeaturedCardList
import product.ui.state.InteractiveContentContract
import product.ui.state.InteractiveContentEvent
import product.ui.state.InteractiveContentIntent
import product.ui.state.InteractiveContentViewState
import product.ui.state.ScreenFeatureToggle
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.SwiftlyFeaturedCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.ImageHorizontalAlignment
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState

internal class InteractiveContentViewModel(
    private val federatedContentInteractor: FederatedContentInteractor,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : DataLoadViewModel<ScreenFeatureToggle, InteractiveContentModelState, InteractiveContentIntent, InteractiveContentViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = InteractiveContentModelState(),
    viewModelDependencies = viewModelDependencies,
), InteractiveContentContract {

    /**
     * Looks the id up in the latest state's cards, not in the passed model; with no loaded list or
     * an unknown id, no event is sent.
     */
    override suspend fun handleIntent(model: InteractiveContentModelState, intent: InteractiveContentIntent) {
        when(intent) {
            is InteractiveContentIntent.ItemClicked -> {
                (currentState().featuredCardList)?.items?.let { featuredCardList ->
                    // A pressed card tells the host, which opens the card's external link.
                    featuredCardList.firstOrNull { it.id == intent.id }?.let { card ->
                        sendExternalEvent(InteractiveContentEvent.ContentClicked(card.id, card.extLink))
                    }
                }
            }
        }
    }

    /**
     * Chooses the fetch from the stored source. On success the card list replaces
     * featuredCardList. On failure the recover step sets it to null, so a previous list is not
     * kept. The outcome is then mapped to Unit.
     */
    override suspend fun fetchData(loadedBefore: Boolean): Result2<Unit> {
        return when(val interactiveContentSource = currentState().interactiveContentSource) {
            is InteractiveContentSource.ByIds -> {
                // Only the first landing page id is used; the default empty list passes null.
                federatedContentInteractor.searchForInteractiveContent(interactiveContentSource.landingPageIds.firstOrNull())
            }
            is InteractiveContentSource.ByScreenName -> {
                if (interactiveContentSource.enabled) {
                    federatedContentInteractor.searchForInteractiveContentByScreenName(interactiveContentSource.screenName)
                } else {
                    // A disabled screen skips the interactor and stores an empty list with an
                    // empty title.
                    Result2.Success(FeaturedCardList("", listOf()))
                }
            }
        }.flatMapSuspend { content ->
            updateState {
                it.copy(
                    featuredCardList = content
                )
            }
        }.recoverSuspend {
            // Clearing the cards makes both list builders return null once loading has ended.
            updateState { currentState ->
                currentState.copy(
                    featuredCardList = null
                )
            }
        }.map { }
    }

    /**
     * Returns the skeleton while first loading, the mapped cards once loaded, and null if no list
     * is stored.
     */
    private fun buildHorizontalList(isLoadingFirstTime: Boolean, modelState: InteractiveContentModelState): SwiftlyHorizontalListViewState.Featured? {
        val featuredCardList = if (isLoadingFirstTime) {
            // Skeleton with a placeholder headline and three placeholder cards, keyed "1", "2" and
            // "3".
            SwiftlyHorizontalListViewState.Featured(
                headline = SwiftlyHeadlineViewState.Skeleton(),
                shouldRenderTwoAndAHalfRow = null,
                skeletonItems = listOf(
                    SwiftlyFeaturedCardViewState.placeholder("1"),
                    SwiftlyFeaturedCardViewState.placeholder("2"),
                    SwiftlyFeaturedCardViewState.placeholder("3"),
                )
            )
        } else {
            modelState.featuredCardList?.run {
                // Loaded cards go in skeletonItems, with the list title as headline. Alignment is
                // converted by constant name, so valueOf throws IllegalArgumentException when the
                // card's alignment name has no match in ImageHorizontalAlignment. An arrow icon
                // appears only when iconIsVisible is set. Each card's onClick feeds ItemClicked
                // back into handleIntent.
                SwiftlyHorizontalListViewState.Featured(
                    headline = SwiftlyHeadlineViewState.Simple(
                        title = title
                    ),
                    shouldRenderTwoAndAHalfRow = null,
                    skeletonItems = items.map { item ->
                        SwiftlyFeaturedCardViewState(
                            id = item.id,
                            title = item.title,
                            description = item.description,
                            imageSource = SwiftlyImageSource.Remote(item.image),
                            imageAlignment = ImageHorizontalAlignment.valueOf(item.imageAlignment.name),
                            icon = if (item.iconIsVisible) SemanticIcon.ArrowOut else null,
                            onClick = { id -> sendIntent(InteractiveContentIntent.ItemClicked(id)) },
                        )
                    }
                )
            }
        }

        return featuredCardList
    }

    /**
     * Unlike the horizontal list, the loaded vertical list has no headline (the card
     * components here have no icon colour).
     */
    private fun buildVerticalList(isLoadingFirstTime: Boolean, modelState: InteractiveContentModelState): SwiftlyVerticalListViewState.Featured? {
        // First load uses the same skeleton as the horizontal list: a placeholder headline and
        // three placeholder cards.
        val featuredCardList = if (isLoadingFirstTime) {
            SwiftlyVerticalListViewState.Featured(
                headline = SwiftlyHeadlineViewState.Skeleton(),
                skeletonItems = listOf(
                    SwiftlyFeaturedCardViewState.placeholder("1"),
                    SwiftlyFeaturedCardViewState.placeholder("2"),
                    SwiftlyFeaturedCardViewState.placeholder("3"),
                )
            )
        } else {
            // Same card mapping as the horizontal list, including the valueOf name match, but with
            // no headline; null when no list is stored.
            modelState.featuredCardList?.run {
                SwiftlyVerticalListViewState.Featured(
                    skeletonItems = items.map { item ->
                        SwiftlyFeaturedCardViewState(
                            id = item.id,
                            title = item.title,
                            description = item.description,
                            imageSource = SwiftlyImageSource.Remote(item.image),
                            imageAlignment = ImageHorizontalAlignment.valueOf(item.imageAlignment.name),
                            icon = if (item.iconIsVisible) SemanticIcon.ArrowOut else null,
                            onClick = { id -> sendIntent(InteractiveContentIntent.ItemClicked(id)) },
                        )
                    }
                )
            }
        }

        return featuredCardList
    }

    override fun buildViewState(modelState: InteractiveContentModelState): InteractiveContentViewState {
        // Any Initialized or Loading state counts as first load, so a reload also shows skeletons.
        val isLoadingFirstTime = (modelState.commonState.dataLoadState is LoadState.Initialized || modelState.commonState.dataLoadState is LoadState.Loading)
        val cardsCount = modelState.featuredCardList?.items?.size ?: 0
        // Horizontal only above two cards: 3 cards give horizontal, while 2 cards or a null list
        // (count 0) give vertical. During first load the list is usually null, so the vertical
        // skeleton is the one shown.
        val shouldShowHorizontalList = cardsCount > 2

        // The horizontal state is always built, even when unused; the vertical state is null
        // whenever the horizontal list is chosen.
        return InteractiveContentViewState(
            shouldShowHorizontalList = shouldShowHorizontalList,
            horizontalListViewState = buildHorizontalList(isLoadingFirstTime, modelState),
            verticalListViewState = if (shouldShowHorizontalList) null else buildVerticalList(isLoadingFirstTime, modelState),
        )
    }

    /**
     * Maps the screen-name toggle to a ByScreenName source and copies its enabled flag. Because
     * this when is an expression, a new toggle type needs its own branch here.
     */
    private fun applyArgs(args: ScreenFeatureToggle, modelState: InteractiveContentModelState): InteractiveContentModelState = when(args) {
        is ScreenFeatureToggle.ByScreenName -> modelState.copy(
            interactiveContentSource = InteractiveContentSource.ByScreenName(
                screenName = args.screenName,
                enabled = args.isEnabled
            )
        )
    }

    /**
     * Routes through dispatchAction so that the base class and the model state both receive the
     * arguments.
     */
    override fun setArguments(args: ScreenFeatureToggle) {
        dispatchAction(action = args as ScreenFeatureToggle)
    }

    /**
     * The base class gets the arguments first, then the source is replaced. fetchData reads this
     * source, so a load that runs before this falls back to the default ByIds source and searches
     * with a null id.
     */
    fun dispatchAction(action: ScreenFeatureToggle) {
        super.setArguments(args = action)
        updateState { applyArgs(args = action, modelState = it) }
    }

    companion object
}
