/*
 * Runs the reward list screen as a composite of a rewards list child and a current-store child.
 * setArguments records the list type in state and then passes the arguments to the base class.
 * createChildArgs maps the screen arguments to each child's own arguments. Incoming external
 * events are routed: a store change becomes an intent on the rewards list, while other store
 * events and reward navigation events go out as external events. The view state combines the
 * common view state with a top bar derived from the list type.
 */
package app.rewardlist

import app.composite.CompositeViewModel
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import pelraren.UsersCurrentStoreArguments
import dispatchers.SingleThreadDispatcher
import app.loyalty.DataDisplayMode
import app.outcome.Result2
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.toCommonViewState

/**
 * The initial state shows available rewards until setArguments replaces that value with the
 * argument's list type.
 */
class RewardListScreenViewModel(
    override val rewardListViewModel: RewardsViewModel,
    override val usersCurrentStoreViewModel: CurrentStoreViewModel,
    singleThreadDispatcher: SingleThreadDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
) : CompositeViewModel<RewardListScreenArguments, RewardListCompositeModelState, RewardListAction, RewardListCompositeViewState>(
    children = listOfNotNull(
        rewardListViewModel,
        usersCurrentStoreViewModel,
    ),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = RewardListCompositeModelState(listType = RewardListArguments.ListType.AvailableRewards),
),
    RewardListScreenContract {

    private fun onBackButtonClicked() = navigate(NavigationEvent.Inactive)

    /**
     * Events that match none of the branches are dropped without effect.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is HomeEvent.StoreEventsOther -> {
                dispatchEvent(RewardListEvent2.DidPressStoreSelector)
            }

            is HomeEvent.StoreChanged -> {
                // The new store id goes to the rewards list as an intent rather than outward, so
                // that child reacts to the store change itself.
                rewardListViewModel.sendIntent(RewardListEvent.StoreIdChanged(externalEvent.storeId))
            }

            is RewardListNavigationEvent -> {
                dispatchEvent(externalEvent)
            }
        }
    }

    /**
     * Children are matched by equality against the two held view models, and any other key fails
     * with an error. The screen arguments are cast to RewardListScreenArguments, so any other
     * argument type throws.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments {
        return when (child) {
            rewardListViewModel -> {
                // With no fetch origin the list fetches the rewards of the screen's list type itself.
                RewardListArguments((args as RewardListScreenArguments).listType, DataDisplayMode.GRID, null)
            }

            usersCurrentStoreViewModel -> {
                UsersCurrentStoreArguments()
            }

            else -> error("Unknown child $child")
        }
    }

    override suspend fun handleIntent(
        state: RewardListCompositeModelState,
        intent: RewardListAction
    ) {
    }

    /**
     * The top bar's text comes from the list type, and its back button navigates with
     * NavigationEvent.Inactive.
     */
    override fun buildViewState(
        currentState: RewardListCompositeModelState
    ): RewardListCompositeViewState =
        RewardListCompositeViewState(
            commonViewState = toCommonViewState(
                currentState,
                stringProvider = viewModelDependencies.stringProvider,
            ),
            commonScreenViewState = CommonScreenViewState(
                topBarViewState = currentState.listType.toTopBarState(
                    dependencyProvider = viewModelDependencies.stringProvider,
                    backButtonLambda = ::onBackButtonClicked,
                )
            )
        )

    override fun setArguments(args: RewardListScreenArguments) {
        // buildViewState derives the top bar from this field, so it must hold the argument's list
        // type rather than the initial available-rewards default.
        updateState { it.copy(listType = args.listType) }
        super.setArguments(args)
    }

    // The children load their own data.
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    /**
     * Used both for forwarded navigation events and for the store-selector event.
     */
    private fun dispatchEvent(event: ExternalEvent) = sendExternalEvent(event)
}
