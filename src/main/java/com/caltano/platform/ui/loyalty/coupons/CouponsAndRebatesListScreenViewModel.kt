/*
 * Builds the view state for a screen that hosts one coupons-and-rebates list child, and adds a
 * titled top bar and an empty state around it. On initialization it subscribes to the child's
 * state flow and copies each emitted list state into its own model state, so every rebuild of the
 * view state reads the child's latest lists and load state. The empty-state button goes through
 * sendIntent, handleIntent and processAction to an external event, and the back button navigates
 * to Inactive. List events arriving from outside are forwarded out unchanged.
 */
package com.caltano.platform.ui.loyalty.coupons

import com.caltano.platform.resources.images.SemanticImage as BadgeType
import app.composite.CompositeViewModel
import app.outcome.Result2
import app.coupons.CouponsAndRebatesListArguments
import coupons.CouponsAndRebatesListInitialized
import coupons.CouponsAndRebatesListScreenContract
import app.coupons.CouponsAndRebatesListScreenModelState
import coupons.CouponsChildKey
import coupons.CouponsScreenState
import app.strings.StringProvider
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.ImageBackground
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyFullWidthImageViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyListEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest

/**
 * The single child is passed to the base class in a one-element list and is also kept in
 * listViewModel; the base receives CouponsChildKey as its key.
 */
internal class CouponsAndRebatesListScreenViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    couponsAndRebatesListViewModel: CouponsAndRebatesListViewModel
) : CompositeViewModel<CouponsAndRebatesListArguments, CouponsAndRebatesListScreenModelState, EmptyStateEvent, CouponsAndRebatesListScreenViewState>(listOf(couponsAndRebatesListViewModel), singleThreadDispatcher,
    viewModelDependencies,
    CouponsChildKey), CouponsAndRebatesListScreenContract {

    /**
     * This is the same instance given to the base class; initialize collects its stateFlow to
     * mirror the child's state into this screen's model.
     */
    val listViewModel: CouponsAndRebatesListViewModel = couponsAndRebatesListViewModel

    // The screen loads nothing of its own; its list loads the coupons and the rebates.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    private fun buildEmptyState(
        state: CouponsAndRebatesListScreenModelState,
        stringProvider: StringProvider,
        onEmptyStateButtonClicked: () -> Unit
    ): SwiftlyListEmptyStateViewState {
        // Title, body and button text are all chosen by screenCouponState; a null state falls back
        // to common_empty for each, so the view always gets a string.
        val emptyStateTitle = when (state.screenCouponState) {
            CouponsScreenState.UNCLAIMED -> stringProvider.getString(StringResourceKey.unclaimed_coupons_emptystate_title)
            CouponsScreenState.CLAIMED -> stringProvider.getString(StringResourceKey.clipped_coupons_emptystate_title)
            CouponsScreenState.REDEEMED -> stringProvider.getString(StringResourceKey.redeemed_coupons_emptystate_title)
            null -> stringProvider.getString(StringResourceKey.common_empty)
        }
        val emptyStateBody = when (state.screenCouponState) {
            CouponsScreenState.UNCLAIMED -> stringProvider.getString(StringResourceKey.unclaimed_coupons_emptystate_description)
            CouponsScreenState.CLAIMED -> stringProvider.getString(StringResourceKey.clipped_coupons_emptystate_description)
            CouponsScreenState.REDEEMED -> stringProvider.getString(StringResourceKey.redeemed_coupons_emptystate_description)
            null -> stringProvider.getString(StringResourceKey.common_empty)
        }
        // Only CLAIMED gets the ClipNoCoupons image; UNCLAIMED, REDEEMED and null all show
        // RedeemedNoCoupons.
        val emptyStateBadgeType = if (state.screenCouponState == CouponsScreenState.CLAIMED) {
            BadgeType.ClipNoCoupons
        } else {
            BadgeType.RedeemedNoCoupons
        }
        val emptyStateImage = SwiftlyFullWidthImageViewState(
            imageSource = SwiftlyImageSource.Semantic(emptyStateBadgeType),
            background = ImageBackground.Clear
        )
        // For UNCLAIMED or null the button text is common_empty, and bottomCtaAction below stays
        // null for those states.
        val emptyStateButton = SwiftlyButtonViewState(
            content = SwiftlyButtonContent.Text(
                when (state.screenCouponState) {
                    CouponsScreenState.CLAIMED -> stringProvider.getString(StringResourceKey.clipped_coupons_emptystate_browse_coupons_cta)
                    CouponsScreenState.REDEEMED -> stringProvider.getString(StringResourceKey.redeemed_coupons_emptystate_browse_coupons_cta)
                    else -> stringProvider.getString(StringResourceKey.common_empty)
                }
            ),
            style = ButtonStyle.Primary,
            state = ButtonState.Active,
            height = ButtonSize.Tall
        )

        return SwiftlyListEmptyStateViewState(
            title = emptyStateTitle,
            subtitle = emptyStateBody,
            imageViewState = emptyStateImage,
            bottomCtaState = emptyStateButton,
            bottomCtaAction = when (state.screenCouponState) {
                // Only CLAIMED and REDEEMED receive the click callback; for UNCLAIMED or null the
                // empty state still carries a button state but no action.
                CouponsScreenState.CLAIMED, CouponsScreenState.REDEEMED -> onEmptyStateButtonClicked
                else -> null
            }
        )
    }

    /**
     * Back from the top bar emits NavigationEvent.Inactive through the base navigate.
     */
    private fun onBackPressed() = navigate(NavigationEvent.Inactive)

    private fun onEmptyListAction() {
        // Goes through the intent path rather than emitting directly: handleIntent receives this
        // event with the current state, and processAction turns it into DidClickEmptyStateButton.
        sendIntent(EmptyStateEvent.OnEmptyStateButtonClicked)
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        // Only CouponsListEvent is forwarded outward; any other external event falls through the
        // when and is dropped.
        when (externalEvent) {
            is CouponsListEvent -> sendExternalEvent(externalEvent)
        }
    }

    /**
     * Returns the screen's own arguments unchanged for a matching child, and throws
     * IllegalArgumentException naming the child for anything else.
     */
    protected fun createChildArguments(child: ChildKey, args: CouponsAndRebatesListArguments): ScreenArguments {
        return when (child) {
            is CouponsAndRebatesListViewModel -> args
            else -> throw IllegalArgumentException("Unknown child $child")
        }
    }

    /**
     * Casts the generic arguments first, so arguments of another type fail with ClassCastException
     * before the child check runs.
     */
    override fun createChildArgs(child: ChildKey, arguments: ScreenArguments): ScreenArguments {
        return createChildArguments(child, arguments as CouponsAndRebatesListArguments)
    }

    /**
     * The state is not read; each EmptyStateEvent maps to one external event, and there is a
     * single case here.
     */
    suspend fun processAction(
        state: CouponsAndRebatesListScreenModelState,
        action: EmptyStateEvent
    ) = when (action) {
        is EmptyStateEvent.OnEmptyStateButtonClicked -> {
            sendExternalEvent(CouponsAndRebatesListScreenExternalEvent.DidClickEmptyStateButton)
        }
    }

    override suspend fun handleIntent(
        state: CouponsAndRebatesListScreenModelState,
        action: EmptyStateEvent
    ) = processAction(state as CouponsAndRebatesListScreenModelState, action as EmptyStateEvent)

    override fun buildViewState(currentState: CouponsAndRebatesListScreenModelState): CouponsAndRebatesListScreenViewState {
        val stringProvider = viewModelDependencies.stringProvider
        val couponsListViewState = currentState.couponsAndRebatesListViewState

        // Empty state only once loaded, and only when every list that is present is empty
        val emptyListState = if (listOf(LoadState.Loaded, LoadState.Loading(isRefreshing = true)).contains(couponsListViewState?.commonViewState?.dataLoadState)
            && ((couponsListViewState?.couponsVerticalListViewState is SwiftlyVerticalListViewState.Empty && couponsListViewState.rebatesVerticalListViewState is SwiftlyVerticalListViewState.Empty)
            || ((couponsListViewState?.couponsVerticalListViewState is SwiftlyVerticalListViewState.Empty && couponsListViewState.rebatesVerticalListViewState == null) || (couponsListViewState?.rebatesVerticalListViewState is SwiftlyVerticalListViewState.Empty&& couponsListViewState?.couponsVerticalListViewState == null)))) {
            // Worked cases: load state Loaded with coupons Empty and rebates null gives the empty
            // state; coupons Empty with rebates holding items gives null; both lists null also
            // gives null, since each branch needs at least one Empty list. A load state equal to
            // neither Loaded nor Loading(isRefreshing = true) gives null whatever the lists hold,
            // as does a null child view state.
            buildEmptyState(currentState, stringProvider, ::onEmptyListAction)
        } else null

        // The children's common view state is passed through as is; this screen adds only the top
        // bar and the empty state.
        return CouponsAndRebatesListScreenViewState(
            commonViewState = currentState.childrenViewState,
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = stringProvider.getString(
                        when(currentState.screenCouponState) {
                            // The headline key follows screenCouponState the same way as the
                            // empty-state strings, with common_empty when no state is set.
                            CouponsScreenState.UNCLAIMED -> StringResourceKey.unclaimed_coupons_grid_headline
                            CouponsScreenState.CLAIMED -> StringResourceKey.clipped_coupons_coupons_grid_headline
                            CouponsScreenState.REDEEMED -> StringResourceKey.redeemed_coupons_grid_headline
                            null -> StringResourceKey.common_empty
                        }
                    ),
                    backButton = true,
                    onBackButtonClick = ::onBackPressed
                )
            ),
            emptyStateViewState = emptyListState
        )
    }

    /**
     * Untyped entry point; a state of another type fails the cast with ClassCastException.
     */
    fun createViewState(state: ViewModelState): ScreenViewState {
        return buildViewState(state as CouponsAndRebatesListScreenModelState)
    }

    /**
     * Casts to the screen's arguments type and runs the typed setup; arguments of another type
     * throw ClassCastException.
     */
    override fun onInitialize(arguments: ScreenArguments) {
        initialize(arguments as CouponsAndRebatesListArguments)
    }

    fun initialize(args: CouponsAndRebatesListArguments) {
        // Base setup runs first with the same arguments, then the model state is updated with
        // CouponsAndRebatesListInitialized(args) before the child's flow is collected.
        super.onInitialize(args)
        updateState(CouponsAndRebatesListInitialized(args))
        launch {
            // collectLatest cancels work for an older emission when a newer one arrives. Each
            // emission replaces couponsAndRebatesListViewState wholesale through copy, so the
            // empty-state check sees the child's most recent lists.
            listViewModel.stateFlow().collectLatest { listState ->
                updateState { state: CouponsAndRebatesListScreenModelState ->
                    state.copy(couponsAndRebatesListViewState = listState)
                }
            }
        }
    }
}
