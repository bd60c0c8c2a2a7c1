/*
 * Keeps one model state that setArguments seeds, fetchData fills with rebates, a store collector
 * keeps updated with clip states, and handleIntent changes for each user action. buildViewState
 * turns that state into both a grid and a carousel view state on every build. setArguments must
 * run first: it sets the fetch mode, category and store that fetchData reads, and it starts the
 * store collection once. A clip tracks in-flight and failed ids, which the cards read. The
 * anonymous-shopper path shows a dialog whose buttons send intents back into handleIntent.
 */
package app.rebates.list

import app.auth.api.ShopperAccountInteractor2
import app.batch.RebateRepository
import app.config.TicketOption
import app.coupon.toCouponCardContent
import app.outcome.Result2
import app.util.toListOfPairs
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.CouponCardStyle
import com.caltano.platform.ui.loyalty.rebates.RebatesListArguments
import com.caltano.platform.ui.loyalty.rebates.RebatesListDataFetchMode
import com.caltano.platform.ui.loyalty.rebates.RebatesListEvent
import com.caltano.platform.ui.loyalty.rebates.RebatesListExternalEvent
import com.caltano.platform.ui.loyalty.rebates.RebatesListState
import com.caltano.platform.ui.loyalty.rebates.RebatesListViewState
import kotlinx.coroutines.CoroutineDispatcher
import rebate.Filter
import rebate.LineMode

/**
 * The rebates list or carousel: loads the rebates that its fetch mode names, shows each with the clip
 * state the repository keeps, clips a rebate for a signed-in shopper and asks an anonymous one to sign in.
 */
class RebatesListViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val rebatesInteractor: RebateRepository,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : DataLoadViewModel<RebatesListArguments, RebatesListModelState, RebatesListEvent, RebatesListViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = RebatesListModelStateFactory(shopperAccountInteractor.shopperAccountFlow.value).createInitialState(),
    viewModelDependencies = viewModelDependencies,
) {
    /**
     * This is a getter, not a stored value: each read goes back to the configuration provider, so
     * the badge, the post-clip sheet and the expiry format follow the current configuration.
     */
    private val rebatesConfiguration get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.rebatesConfiguration

    /**
     * Nothing ever resets this flag, so at most one store collection is started per instance,
     * however often arguments are set.
     */
    private var isCollectingStore = false

    override fun setArguments(args: RebatesListArguments) {
        // categoryId comes only from a ByState fetch mode, and storeId only from StoreID
        // arguments; any other kind sets them to null, replacing earlier values. A null attribute
        // list gives an empty map. showBadge is copied from configuration here, so a later change
        // shows only after arguments are set again.
        updateState {
            it.copy(
                wereArgsInitialised = true,
                dataFetchMode = args.dataFetchMode,
                dataDisplayMode = args.dataDisplayMode,
                emptyStateConfig = args.emptyStateConfig,
                customHeadlineTitle = args.headlineTitle,
                categoryId = (args.dataFetchMode as? RebatesListDataFetchMode.ByState)?.categoryId,
                storeId = (args as? RebatesListArguments.StoreID)?.storeId,
                screenAttributes = args.screenAttributes?.list?.toMap().orEmpty(),
                allRebatesShareStrategy = (args as? RebatesListArguments.All)?.allRebatesShareStrategy,
                showBadge = rebatesConfiguration.showBadge,
            )
        }
        // The base call comes after updateState, so the new mode, category and store are already
        // in the state when the base class receives the arguments.
        super.setArguments(args)
        // Clips made anywhere (here, on the details screen) reach the list through the kept states.
        if (!isCollectingStore) {
            // The flag is set before launch, so a repeated setArguments does not start a second
            // collector.
            isCollectingStore = true
            launch {
                // Each emission replaces the whole map of states by id; buildViewState prefers
                // these over the state that a rebate was loaded with.
                rebatesInteractor.getStore().collect { states -> updateState { it.copy(rebatesStateById = states) } }
            }
        }
    }

    /**
     * The state is snapshotted once, so the mode, category and store used for the request all come
     * from the same moment.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        val state = currentState()
        // Each mode picks its repository call. ByIds fetches every line mode and keeps only the
        // listed ids in fetch order: ids [a, c] out of a, b, c leave a and c. ByState and a
        // missing mode fetch the line modes that toLineModes gives, with the category, store and
        // share strategy from the state. ByUSAState and ByLatLong do not pass forceRefresh.
        val result = when (val mode = state.dataFetchMode) {
            is RebatesListDataFetchMode.ByUSAState -> rebatesInteractor.fetchAccount(mode.usaState)
            is RebatesListDataFetchMode.ByLatLong -> rebatesInteractor.fetchRange(mode.lat.toDouble(), mode.long.toDouble())
            is RebatesListDataFetchMode.ProductQualifying -> rebatesInteractor.updateAccount(mode.productId, forceRefresh)
            is RebatesListDataFetchMode.ByIds -> rebatesInteractor.fetchRebates(LineMode.entries, null, null, state.storeId, forceRefresh)
                .map { rebates -> rebates.filter { it.id in mode.rebateIds } }
            is RebatesListDataFetchMode.ByState, null -> rebatesInteractor.fetchRebates(
                (mode as? RebatesListDataFetchMode.ByState)?.state.toLineModes(), state.categoryId, null, state.storeId,
                forceRefresh, state.allRebatesShareStrategy,
            )
        }
        // A load for a category that has changed since it started is stale: the newer load's rebates stay.
        return result.map { rebates -> updateState { if (it.categoryId == state.categoryId) it.copy(rebates = rebates) else it } }
    }

    /**
     * OnRebateViewed is accepted and does nothing.
     */
    override suspend fun handleIntent(state: RebatesListModelState, intent: RebatesListEvent) {
        when (intent) {
            is RebatesListEvent.OnRebateClicked -> sendExternalEvent(
                RebatesListExternalEvent.DidClickRebate(intent.rebateId, state.screenAttributes.toList().toListOfPairs()),
            )
            is RebatesListEvent.OnClipRebateClicked -> clip(intent.rebateId)
            is RebatesListEvent.OnRebateViewed -> Unit
            is RebatesListEvent.OnSelectedCategoryChanged -> {
                // Only the category is stored here; this branch starts no fetch itself before
                // navigating with NavigationEvent.Active.
                updateState { it.copy(categoryId = intent.categoryId) }
                navigate(NavigationEvent.Active)
            }
            // The view-all event carries the current fetch mode and the custom headline.
            RebatesListEvent.OnViewAllClicked ->
                sendExternalEvent(RebatesListExternalEvent.DidClickViewAll(state.dataFetchMode, state.customHeadlineTitle))
            RebatesListEvent.OnCustomViewAllClicked -> sendExternalEvent(RebatesListExternalEvent.DidSelectCustomViewAll)
            RebatesListEvent.OnEmptyStateButtonClicked -> sendExternalEvent(RebatesListExternalEvent.DidClickEmptyStateButton)
            RebatesListEvent.OnLogInDialogDismissed -> hideDialog()
            // Both the sign-in and sign-up actions hide the dialog before their event goes out.
            RebatesListEvent.OnSignInDialogActionClicked -> {
                hideDialog()
                sendExternalEvent(RebatesListExternalEvent.DidClickSignIn)
            }
            RebatesListEvent.OnSignUpDialogActionClicked -> {
                hideDialog()
                sendExternalEvent(RebatesListExternalEvent.DidClickSignUp)
            }
            // Only this branch and clip write this flag; a failed clip also sets it to false.
            RebatesListEvent.OnCouponClippedDialogDismissed -> updateState { it.copy(shouldShowClippingSheet = false) }
        }
    }

    /** A signed-in shopper's clip goes to the platform; an anonymous one is asked to sign in and nothing is sent. */
    private suspend fun clip(rebateId: String) {
        // A shopper counts as signed in when the shopper id is non-null; the check runs at every
        // clip.
        if (shopperAccountInteractor.getShopperId() == null) {
            // Ids are only ever added to claimingErrorsDueToAuth, here; this class never removes
            // them.
            updateState { it.copy(claimingErrorsDueToAuth = it.claimingErrorsDueToAuth + rebateId) }
            // The dialog's three callbacks send intents back through sendIntent, so a dismissal,
            // sign-up or sign-in is handled in handleIntent, which hides the dialog.
            showDialog(
                createAnonymousDialogState(
                    viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.walletConfig.anonymousStateConfig.anonymousDialogButtonOptions,
                    viewModelDependencies.stringProvider,
                    { sendIntent(RebatesListEvent.OnLogInDialogDismissed) },
                    { sendIntent(RebatesListEvent.OnSignUpDialogActionClicked) },
                    { sendIntent(RebatesListEvent.OnSignInDialogActionClicked) },
                ),
            )
            // Alongside the dialog, the holder is told that authorization is required.
            sendExternalEvent(RebatesListExternalEvent.AuthorizationRequired)
            return
        }
        // Before the request, the rebate is marked as loading and any earlier failure for it is
        // cleared, so a retry shows as in progress rather than failed.
        updateState { it.copy(claimingLoadingRebateIds = it.claimingLoadingRebateIds + rebateId, claimingErrorRebateIds = it.claimingErrorRebateIds - rebateId) }
        // The clip is submitted with Filter.USER as its source.
        val result = rebatesInteractor.submitRequest(rebateId, Filter.USER)
        // Loading is cleared whatever the outcome; a failure adds the id to the error ids. The
        // post-clip sheet shows only on success with showPostClippingSheet on, so a success with
        // it off sets the flag false.
        updateState {
            it.copy(
                claimingLoadingRebateIds = it.claimingLoadingRebateIds - rebateId,
                claimingErrorRebateIds = if (result is Result2.Failure) it.claimingErrorRebateIds + rebateId else it.claimingErrorRebateIds,
                shouldShowClippingSheet = result is Result2.Success && rebatesConfiguration.showPostClippingSheet,
            )
        }
    }

    /**
     * isLoading is true both during a load and before any rebates are stored (while rebates is
     * still null).
     */
    override fun buildViewState(state: RebatesListModelState): RebatesListViewState {
        val isLoading = state.commonState.dataLoadState is LoadState.Loading || state.rebates == null
        // Only the Ticket option gives ticket cards; any other option gives button cards.
        val style = when (viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.couponsConfiguration.listCouponCardStyle) {
            TicketOption.Ticket -> CouponCardStyle.TICKET
            else -> CouponCardStyle.BUTTON
        }
        // Each card takes its state from the collected map when the map has the rebate's id, and
        // otherwise keeps the rebate's own state: a rebate loaded as available but clipped
        // elsewhere shows as clipped. All card callbacks go through sendIntent to handleIntent.
        val cards = state.rebates.orEmpty().map { rebate ->
            rebate.copy(state = state.rebatesStateById[rebate.id] ?: rebate.state).toCouponCardContent(
                stringProvider = viewModelDependencies.stringProvider,
                dateFormatter = viewModelDependencies.formatters.dateTimeFormatter,
                expiryDateFormat = rebatesConfiguration.expiryDateFormat,
                style = style,
                isClipping = rebate.id in state.claimingLoadingRebateIds,
                isFailed = rebate.id in state.claimingErrorRebateIds,
                tapAction = { sendIntent(RebatesListEvent.OnRebateClicked(it)) },
                buttonAction = { sendIntent(RebatesListEvent.OnClipRebateClicked(it)) },
                hideButton = false,
                showRebateFlag = state.showBadge,
                onVisibilityChanged = { id, visible -> sendIntent(RebatesListEvent.OnRebateViewed(id, visible)) },
            )
        }
        // There is a headline state only in ByState mode; any other mode passes null.
        val headline = (state.dataFetchMode as? RebatesListDataFetchMode.ByState)?.state
        // The grid and the carousel states are both built from the same cards on every build,
        // whatever the display mode; areRebatesDisabled is the rebatesEnabled flag inverted.
        return RebatesListViewState(
            commonViewState = toCommonViewState(state, viewModelDependencies.stringProvider),
            areRebatesDisabled = !rebatesConfiguration.rebatesEnabled,
            verticalListViewState = createGridState(state, isLoading, style, cards, viewModelDependencies.stringProvider, true, headline),
            horizontalListViewState = createCarouselState(
                state, viewModelDependencies.stringProvider, cards, isLoading, style,
                { sendIntent(RebatesListEvent.OnViewAllClicked) }, { sendIntent(RebatesListEvent.OnEmptyStateButtonClicked) }, true, headline,
            ),
            bottomSheetViewState = state.commonState.bottomSheetViewState,
            bottomSheetContent = null,
        )
    }

    /**
     * With no list state, both available and clipped rebates are requested, and redeemed ones are
     * left out.
     */
    private fun RebatesListState?.toLineModes(): List<LineMode> = when (this) {
        RebatesListState.UNCLAIMED -> listOf(LineMode.Available)
        RebatesListState.CLAIMED -> listOf(LineMode.Clipped)
        RebatesListState.REDEEMED -> listOf(LineMode.Redeemed)
        null -> listOf(LineMode.Available, LineMode.Clipped)
    }
}
