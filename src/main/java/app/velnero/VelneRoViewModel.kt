/*
 * Shows a horizontal product carousel built by the child ProductComponentViewModel. onStart tracks
 * the user's home store id and copies the child's card view states into this model. fetchData
 * loads products for that store and hands them to the child, which produces those cards.
 * buildViewState wraps the cards with the title set in onInitialize. Sign-up and card-tap events
 * from the child become navigation events.
 */
package app.velnero

import app.analytics.events.VelneRoViewEvent
import app.composite.CompositeViewModel
import app.products.ProductsInteractor
import app.outcome.Result2
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyHorizontalListViewState
import com.caltano.platform.ui.componentCore.SwiftlyVelneRoViewState
import com.caltano.platform.ui.componentCore.SwiftlyVProductCardViewState
import homestore.UserHomeStoreInteractorContract as DataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filter
import product.ui.state.ProductComponentArguments
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction

class VelneRoViewModel(
    private val productsInteractor: ProductsInteractor,
    private val userHomeStoreInteractor: DataSource,
    val productComponentViewModel: ProductComponentViewModel,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies
) : CompositeViewModel<VelneRoArguments, VelneRoModelState, VelneRoAction, VelneRoViewState>(
    children = listOf(productComponentViewModel), singleThreadDispatcher = singleThreadDispatcher, viewModelDependencies = viewModelDependencies, initialState = VelneRoInitialState
), VelneRoContract {
    /**
     * Never reset, so the impression is logged at most once per instance, even across refreshes or
     * store changes.
     */
    private var impressionTracked = false

    /**
     * Any other external event is ignored; a card tap forwards that card's productId to the detail
     * navigation.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            ProductListEvent.DidClickSignUp -> sendEvent(VelneRoEvent.NavigateToSignUp)
            is ProductListEvent.DidTapProductCard -> sendEvent(VelneRoEvent.NavigateToProductDetail(productId = externalEvent.productId))
            else -> {}
        }
    }

    /**
     * The product child always gets the same VProductCard arguments whatever args holds; any other
     * child key throws.
     */
    override fun createChildArgs(child: ChildKey, args: ScreenArguments): ScreenArguments = when (child) {
        productComponentViewModel -> ProductComponentArguments(ProductCoreRoute.VProductCard, null, null, false)
        else -> throw IllegalArgumentException("Unknown argument type: $this")
    }

    /**
     * No actions are handled; this class changes state only through fetchData, onStart and
     * onInitialize.
     */
    override suspend fun handleIntent(state: VelneRoModelState, action: VelneRoAction) {}

    /**
     * isSkeleton is true while loadState is Initialized or Loading; null card entries are dropped
     * before display.
     */
    override fun buildViewState(currentState: VelneRoModelState): VelneRoViewState = VelneRoViewState(
        commonViewState = toCommonViewState(currentState, stringProvider = viewModelDependencies.stringProvider), velneRoViewState = if (currentState.vProductCardViewStates.isNotEmpty()) {
            SwiftlyVelneRoViewState(
                items = SwiftlyHorizontalListViewState.Products(
                    id = "velneRo", isSkeleton = currentState.commonState.loadState == LoadState.Initialized || currentState.commonState.loadState is LoadState.Loading, headlineViewState = SwiftlyHeadlineViewState.Simple(
                        title = currentState.title
                    ), null, productViewStates = currentState.vProductCardViewStates.filterNotNull()
                )
            )
        } else {
            // The carousel state is null whenever there are no cards, even while loading, so the
            // skeleton flag only matters once cards exist.
            null
        },
    )

    override suspend fun fetchData(fromSwipeRefresh: Boolean): Result2<Unit> {
        // Without a store id the child gets an empty list, the cards are cleared, and the call
        // still succeeds, so a missing store is not a failure.
        val storeId = currentState.storeId ?: run {
            productComponentViewModel.dispatch(ProductsListAction.OnProductsLoaded(products = emptyList<Any>()))
            updateState { it.copy(vProductCardViewStates = emptyList()) }
            return Result2.Success(Unit)
        }

        // forceApi is true on every fetch. map { } replaces the block's value with Unit for the
        // Result2<Unit> return type.
        return productsInteractor.fetchProducts(
            forceApi = true, storeId = storeId
        ).flatMapSuspend { products ->
            productComponentViewModel.dispatch(ProductsListAction.OnProductsLoaded(products = products))
            // The impression is logged once, for the first non-empty product list.
            if (products.isNotEmpty() && !impressionTracked) {
                // The event carries the list size, e.g. 12 products logs VelneRoViewEvent(12).
                viewModelDependencies.logger.logEvent(
                    VelneRoViewEvent(products.size)
                )
                impressionTracked = true
            }
        }.map { }
    }

    public override fun onStart() {
        super.onStart()
        // Emissions whose store id matches the stored one are skipped, so state changes and
        // navigation happen only on a new id; a null store stores a null id.
        launch {
            userHomeStoreInteractor.load()
                .filter { store -> currentState.storeId != store?.storeId }
                .collect { store -> updateState { it.copy(storeId = store?.storeId) }; navigate(NavigationEvent.Active) }
        }
        // Empty child states are filtered out, so this collector never clears the cards; only
        // fetchData's missing-store branch does.
        launch {
            productComponentViewModel.viewState
                .filter { it.productComponentViewStates.isNotEmpty() }
                .collect { viewState ->
                    updateState {
                        it.copy(vProductCardViewStates = viewState.productComponentViewStates as List<SwiftlyVProductCardViewState>)
                    }
                }
        }
    }

    override fun onInitialize(args: ScreenArguments) {
        super.onInitialize(args)
        // The screen must be started with VelneRoArguments; any other argument type throws
        // ClassCastException here.
        args as VelneRoArguments
        updateState { state ->
            state.copy(title = args.title)
        }
    }
}
