/*
 * Loads and shows one coupons list or carousel. setArguments stores the fetch mode, category and
 * ordering. fetchData asks CouponsInteractor for coupons and orderings, then filters them by fetch
 * mode. handleIntent turns UI events into state updates, navigation or external events.
 * buildViewState maps the state to the vertical list, the carousel and the refine sheet. Clip
 * progress lives in three state fields: the loading ids, the error ids and couponsStateById. At
 * render time these override a coupon's own uiState. The callbacks built here feed back through
 * sendIntent, so every user action passes through handleIntent.
 */
package coupons

import app.auth.api.ShopperAccountInteractor2
import app.config.TicketOption
import app.coupons.CouponsListArguments
import app.coupons.CouponsListModelState
import app.coupons3.CouponsInteractor
import app.outcome.Result2
import app.strings.StringResourceKey
import app.util.toListOfPairs
import app.viewmodel.NavigationEvent
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.ButtonSize
import com.caltano.platform.ui.componentCore.ButtonState
import com.caltano.platform.ui.componentCore.ButtonStyle
import com.caltano.platform.ui.componentCore.CouponCardStyle
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineMenuViewState
import com.caltano.platform.ui.componentCore.SwiftlySelectStyle
import com.caltano.platform.ui.componentCore.SwiftlySelectViewState
import com.caltano.platform.ui.componentCore.SwiftlySortOptionsViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyVCouponCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyVisibilityTrackerViewState
import com.caltano.platform.ui.loyalty.coupons.CouponListEvent
import com.caltano.platform.ui.loyalty.coupons.CouponsListDataFetchMode
import com.caltano.platform.ui.loyalty.coupons.CouponsListExternalEvent
import com.caltano.platform.ui.loyalty.coupons.CouponsListViewState
import com.caltano.platform.ui.loyalty.coupons.buildAnonymousDialogState
import com.caltano.platform.ui.loyalty.coupons.buildCarouselState
import com.caltano.platform.ui.loyalty.coupons.buildVerticalListState
import com.caltano.platform.ui.loyalty.coupons.model.StatefulClippableOffer
import couponsui.CouponUiState
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coupons list or carousel (a child of the coupons and rebates list): loads the coupons of its category in the
 * chosen ordering, shows each with the clip state kept here, clips a coupon for a signed-in shopper and asks an
 * anonymous one to sign in.
 */
internal class CouponsListViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val couponsInteractor: CouponsInteractor,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : DataLoadViewModel<CouponsListArguments, CouponsListModelState, CouponListEvent, CouponsListViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = CouponsListModelState(
        wereArgsInitialised = false, dataFetchMode = null, dataDisplayMode = null, emptyStateConfig = null,
        adPlacementViewState = null, customHeadlineTitle = null, categoryId = null, refineSheetCurrentlySelectedOrderingId = null,
        selectedOrderingId = null, availableOrderings = null, claimingErrorCouponIds = mutableSetOf(),
        claimingLoadingCouponIds = mutableSetOf(), coupons = null, couponsStateById = emptyMap(),
        shopperAccount = shopperAccountInteractor.shopperAccountFlow.value,
    ),
    viewModelDependencies = viewModelDependencies,
) {
    /**
     * This getter reads the provider on every access rather than once, so a new configuration
     * shows up on the next view state build.
     */
    private val couponsConfiguration get() = viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.couponsConfiguration

    override fun setArguments(args: CouponsListArguments) {
        // When the mode is not ByState, this is null, so the category and ordering are reset to
        // null.
        val byState = args.dataFetchMode as? CouponsListDataFetchMode.ByState
        updateState {
            it.copy(
                wereArgsInitialised = true,
                dataFetchMode = args.dataFetchMode,
                dataDisplayMode = args.dataDisplayMode,
                emptyStateConfig = args.emptyStateConfig,
                customHeadlineTitle = args.headlineTitle,
                categoryId = byState?.categoryId,
                selectedOrderingId = byState?.orderingId,
                screenAttributes = args.screenAttributes.list.toMap(),
                shouldRefreshOnActive = args.shouldRefreshOnActive,
                allCouponsShareStrategy = args.allCouponsShareStrategy,
            )
        }
        // The base call runs after the state update, so whatever it does already sees the new
        // mode, category and ordering.
        super.setArguments(args)
    }

    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        // This snapshot is taken before the suspending call. The update below compares the live
        // state against it.
        val state = currentState()
        // The interactor lists coupons by category and ordering. The fetch mode then narrows them:
        // ByIds keeps only the listed ids. ByState matches the coupon's uiState to the mode's
        // state by enum name, so a CLAIMED coupon passes a ByState whose state is named CLAIMED; a
        // null state keeps everything. If the category changes from "a" to "b" while a load for
        // "a" is running, the late result is dropped.
        return couponsInteractor.listCoupons(state.categoryId, state.selectedOrderingId).map { (coupons, orderings) ->
            val wanted = when (val mode = state.dataFetchMode) {
                is CouponsListDataFetchMode.ByIds -> coupons.filter { it.id in mode.couponIds }
                is CouponsListDataFetchMode.ByState -> coupons.filter { mode.state == null || it.uiState.name == mode.state.name }
                else -> coupons
            }
            // A load for a category or ordering that has changed since it started is stale: the newer load's coupons stay.
            updateState { if (it.categoryId == state.categoryId && it.selectedOrderingId == state.selectedOrderingId) it.copy(coupons = wanted, availableOrderings = orderings) else it }
        }
    }

    override suspend fun handleIntent(state: CouponsListModelState, intent: CouponListEvent) {
        // For CouponClicked, indexOfFirst gives -1 for an unknown id, so getOrNull yields null and
        // the event carries index -1 and an empty brand.
        when (intent) {
            is CouponListEvent.SelectedCategoryChanged -> {
                updateState { it.copy(categoryId = intent.categoryId) }
                // The category is stored before the Active navigation, so that event works from
                // the new category.
                navigate(NavigationEvent.Active)
            }
            is CouponListEvent.CouponClicked -> state.coupons.orEmpty().indexOfFirst { it.id == intent.couponId }.let { index ->
                sendExternalEvent(
                    CouponsListExternalEvent.DidClickCoupon(
                        intent.couponId, index, state.coupons?.getOrNull(index)?.brand.orEmpty(),
                        state.screenAttributes.toList().toListOfPairs(),
                    ),
                )
            }
            is CouponListEvent.ClipCouponClicked -> clip(state, intent.couponId)
            is CouponListEvent.ViewEvent -> Unit
            // The refine sheet opens on the chosen ordering, or on the first that the platform offers.
            CouponListEvent.OrderingClicked -> updateState {
                // With no ordering chosen and orderings [x, y], the sheet opens on x. With no
                // orderings at all, the value stays null and buildRefineMenuState shows no sheet.
                it.copy(refineSheetCurrentlySelectedOrderingId = it.selectedOrderingId ?: it.availableOrderings?.firstOrNull()?.id)
            }
            is CouponListEvent.RefineSheetOrderingClicked -> updateState { it.copy(refineSheetCurrentlySelectedOrderingId = intent.id) }
            // Closing the sheet discards its pick; the applied ordering stays as it was.
            CouponListEvent.RefineSheetDismissed -> updateState { it.copy(refineSheetCurrentlySelectedOrderingId = null) }
            CouponListEvent.RefineSheetApplyClicked -> {
                // One update both applies the sheet's pick and closes the sheet. A null pick
                // clears the selected ordering.
                updateState { it.copy(selectedOrderingId = it.refineSheetCurrentlySelectedOrderingId, refineSheetCurrentlySelectedOrderingId = null) }
                navigate(NavigationEvent.Active)
            }
            // Each dialog action hides the dialog before any external event is sent.
            CouponListEvent.LogInDialogDismissed -> hideDialog()
            CouponListEvent.SignInDialogActionClicked -> {
                hideDialog()
                sendExternalEvent(CouponsListExternalEvent.DidClickSignIn)
            }
            CouponListEvent.SignUpDialogActionClicked -> {
                hideDialog()
                sendExternalEvent(CouponsListExternalEvent.DidClickSignUp)
            }
            // The parent gets the fetch mode and headline, so it can open the full list with the
            // same source.
            CouponListEvent.ViewAllClicked ->
                sendExternalEvent(CouponsListExternalEvent.DidClickViewAll(state.dataFetchMode, state.customHeadlineTitle))
            CouponListEvent.EmptyStateButtonClicked -> sendExternalEvent(CouponsListExternalEvent.DidClickEmptyStateButton)
        }
    }

    /** A signed-in shopper's clip goes to the platform; an anonymous one is asked to sign in and nothing is sent. */
    private suspend fun clip(state: CouponsListModelState, couponId: String) {
        // A null shopper id counts as anonymous. The dialog's three callbacks come back as the
        // LogInDialogDismissed, SignUp and SignIn intents handled above.
        if (shopperAccountInteractor.getShopperId() == null) {
            showDialog(
                buildAnonymousDialogState(
                    viewModelDependencies.appConfigurationProvider.loyaltyConfiguration.walletConfig.anonymousStateConfig.anonymousDialogButtonOptions,
                    viewModelDependencies.stringProvider,
                    { sendIntent(CouponListEvent.LogInDialogDismissed) },
                    { sendIntent(CouponListEvent.SignUpDialogActionClicked) },
                    { sendIntent(CouponListEvent.SignInDialogActionClicked) },
                ),
            )
            return
        }
        // An id that is not in the loaded coupons does nothing: no loading state is set and no
        // request is made.
        val coupon = state.coupons?.firstOrNull { it.id == couponId } ?: return
        // Clearing an earlier error here lets a retry show Clipping instead of Failed.
        updateState {
            it.copy(claimingLoadingCouponIds = (it.claimingLoadingCouponIds + couponId).toMutableSet(),
                claimingErrorCouponIds = (it.claimingErrorCouponIds - couponId).toMutableSet())
        }
        // The clip request sends the coupon's clippingId along with its id.
        val result = couponsInteractor.clipCoupon(couponId, coupon.clippingId)
        // This update works from the live state after the suspension, so changes to other coupons
        // made meanwhile are kept. Success records CLAIMED in couponsStateById, which overrides
        // the coupon's own uiState even after a reload replaces the coupons. Failure adds the id
        // to the error set.
        updateState {
            it.copy(
                claimingLoadingCouponIds = (it.claimingLoadingCouponIds - couponId).toMutableSet(),
                claimingErrorCouponIds = if (result is Result2.Failure) (it.claimingErrorCouponIds + couponId).toMutableSet() else it.claimingErrorCouponIds,
                couponsStateById = if (result is Result2.Success) it.couponsStateById + (couponId to CouponUiState.CLAIMED) else it.couponsStateById,
            )
        }
    }

    override fun buildViewState(state: CouponsListModelState): CouponsListViewState {
        // Coupons still null means no load has finished. An empty list after a load is not treated
        // as loading.
        val isLoading = state.commonState.dataLoadState is LoadState.Loading || state.coupons == null
        // Only the Ticket option gives ticket cards; every other option gives button cards.
        val style = when (couponsConfiguration.listCouponCardStyle) {
            TicketOption.Ticket -> CouponCardStyle.TICKET
            else -> CouponCardStyle.BUTTON
        }
        // The precedence is loading, then error, then the recorded clip state, then the coupon's
        // own uiState. For example, a coupon in the loading set shows CLAIMING whatever
        // couponsStateById holds.
        val cards = state.coupons.orEmpty().map { coupon ->
            val uiState = when (coupon.id) {
                in state.claimingLoadingCouponIds -> CouponUiState.CLAIMING
                in state.claimingErrorCouponIds -> CouponUiState.CLAIM_ERROR
                else -> state.couponsStateById[coupon.id] ?: coupon.uiState
            }
            coupon.toCard(uiState, style)
        }
        val stringProvider = viewModelDependencies.stringProvider
        // The same cards and loading flag feed both the vertical list and the carousel.
        return CouponsListViewState(
            commonViewState = toCommonViewState(state, stringProvider),
            areCouponsDisabled = !couponsConfiguration.couponsEnabled,
            verticalListViewState = buildVerticalListState(state, isLoading, style, cards, stringProvider) {
                sendIntent(CouponListEvent.OrderingClicked)
            },
            horizontalListViewState = buildCarouselState(
                state, stringProvider, cards, isLoading, style,
                { sendIntent(CouponListEvent.ViewAllClicked) }, { sendIntent(CouponListEvent.EmptyStateButtonClicked) },
            ),
            refineMenuViewState = buildRefineMenuState(state),
        )
    }

    /** The refine sheet while it is open: the orderings that the platform offers, one checked, and the apply button. */
    private fun buildRefineMenuState(state: CouponsListModelState): SwiftlyRefineMenuViewState? {
        // The sheet exists only while a pick is held, which OrderingClicked sets and dismiss or
        // apply clear.
        val checkedId = state.refineSheetCurrentlySelectedOrderingId ?: return null
        return SwiftlyRefineMenuViewState(
            sortOptionsViewState = SwiftlySortOptionsViewState(
                id = "coupons_orderings",
                options = state.availableOrderings.orEmpty().mapNotNull { ordering ->
                    val id = ordering.id ?: return@mapNotNull null
                    // Orderings without an id are skipped. The label falls back to the id, and the
                    // option is checked when its id matches the sheet's pick.
                    SwiftlySelectViewState(id, ordering.displayName ?: id, SwiftlySelectStyle.Radio, id == checkedId) {
                        sendIntent(CouponListEvent.RefineSheetOrderingClicked(id))
                    }
                },
            ),
            buttonViewStates = listOf(
                SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_apply_cta)),
                    style = ButtonStyle.Primary,
                    state = ButtonState.Active,
                    height = ButtonSize.Tall,
                    onClick = { sendIntent(CouponListEvent.RefineSheetApplyClicked) },
                ),
            ),
        )
    }

    /** The coupon's card for the clip state shown, with the coupon's clip button. */
    private fun StatefulClippableOffer.toCard(uiState: CouponUiState, style: CouponCardStyle): SwiftlyVCouponCardViewState.Content {
        val stringProvider = viewModelDependencies.stringProvider
        val image = SwiftlyImageSource.Remote(thumbnail)
        // The expiry text is the localized prefix string formatted with the coupon's
        // expirationDate.
        val expiry = stringProvider.getFormattedString(StringResourceKey.coupon_core_expiry_prefix, expirationDate)
        val tap: (String) -> Unit = { sendIntent(CouponListEvent.CouponClicked(it)) }
        val clip: (String) -> Unit = { sendIntent(CouponListEvent.ClipCouponClicked(it)) }
        val tracker = SwiftlyVisibilityTrackerViewState(id) { couponId, visible -> sendIntent(CouponListEvent.ViewEvent(couponId, visible)) }
        fun text(key: StringResourceKey) = stringProvider.getString(key)
        // This when covers all seven CouponUiState values without an else, so adding a value
        // forces a new branch here.
        return when (uiState) {
            CouponUiState.UNCLAIMED -> SwiftlyVCouponCardViewState.Content.Available(
                id, style, null, image, brand, displayValue, summary, expiry, text(StringResourceKey.coupon_cta_available), tap, clip, tracker)
            CouponUiState.CLAIMED -> SwiftlyVCouponCardViewState.Content.Clipped(
                id, style, null, image, brand, displayValue, summary, expiry, text(StringResourceKey.coupon_cta_clipped), tap, clip, tracker)
            CouponUiState.REDEEMED -> SwiftlyVCouponCardViewState.Content.Redeemed(
                id, style, null, image, brand, displayValue, summary, expiry, text(StringResourceKey.coupon_cta_redeemed), tap, clip, tracker)
            CouponUiState.EXPIRED -> SwiftlyVCouponCardViewState.Content.Expired(
                id, style, null, image, brand, displayValue, summary, expiry, text(StringResourceKey.coupon_cta_expired), tap, clip, tracker)
            // While clipping, the card gets an empty call-to-action text.
            CouponUiState.CLAIMING -> SwiftlyVCouponCardViewState.Content.Clipping(
                id, style, null, image, brand, displayValue, summary, expiry, "", tap, clip, tracker)
            // Both claim errors show the same Failed card with the failed text.
            CouponUiState.CLAIM_ERROR, CouponUiState.CLAIM_ERROR_AUTH -> SwiftlyVCouponCardViewState.Content.Failed(
                id, style, null, image, brand, displayValue, summary, expiry, text(StringResourceKey.coupon_cta_failed), tap, clip, tracker)
        }
    }
}
