package app.productcarousel

import app.dispatchers.SingleThreadDispatcher
import app.outcome.Result2
import app.products.ProductsInteractor
import app.search.results.Product2
import app.viewmodel.ScreenArguments
import app.viewmodel.ScreenViewState
import app.viewmodel.ViewModelAction
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ViewModelState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import display.model.DisplayedProduct

class ProductCarouselViewModel(
  private val productsInteractor: ProductsInteractor,
  singleThreadDispatcher: SingleThreadDispatcher,
  private val viewModelDependencies: ViewModelDependencies
) : DataLoadViewModel(
  processingContext = singleThreadDispatcher,
  initialState = ProductCarouselInitialState.initialState,
  viewModelDependencies = viewModelDependencies
), ProductCarouselContract {
  /**
   * An empty UPC list succeeds without a request and leaves any previously loaded product in
   * place.
   */
  override suspend fun fetchData(forceRefresh: Boolean) = run {
    val currentState = currentModelState() as ProductCarouselModelState

    val productsUpcs = currentState.productsUpcs
    // only the first UPC is loaded
    val upc = productsUpcs.firstOrNull().orEmpty()
    // The empty fallback UPC from orEmpty is never sent, because this branch returns first.
    if (productsUpcs.isEmpty()) {
      Result2.Success(Unit)
    } else {
      // A successful lookup replaces whatever product was shown before.
      productsInteractor.getProduct(upc, null).flatMapSuspend { product ->
        updateState { this.withProduct(product, it) }
      }
    }
  }

  override suspend fun awaitLoadRequest() {}

  override suspend fun awaitRefresh() {}

  override suspend fun awaitLoadedState() {}

  override fun onEvent(args: ScreenArguments) {
    // Any other event type fails here with a ClassCastException.
    handleEvent(args as ProductCarouselEvent)
  }

  /**
   * Every action is cast to ProductCarouselAction, so other action types throw.
   */
  override suspend fun reduce(state: ViewModelState, action: ViewModelAction) =
    handleUpcsChanged(state as ProductCarouselModelState, action as ProductCarouselAction)

  override fun mapState(state: ViewModelState): ScreenViewState {
    return this.toViewState(state as ProductCarouselModelState)
  }

  internal suspend fun handleUpcsChanged(
    state: ProductCarouselModelState,
    action: ProductCarouselAction
  ) {
    when (action) {
      is ProductCarouselAction.UpcsChanged -> {
        // The new UPCs are stored before the initial load is awaited.
        updateStateAndRun(
          { applyUpcsChanged(action, it) },
          { awaitInitialLoad() }
        )
      }
    }
  }

  private fun applyUpcsChanged(
    action: ProductCarouselAction.UpcsChanged,
    state: ProductCarouselModelState
  ): ProductCarouselModelState {
    return state.copy(
      productsUpcs = action.upcs
    )
  }

  fun toViewState(currentState: ProductCarouselModelState): ProductCarouselViewState {
    return ProductCarouselViewState(
      products = currentState.products.map { DisplayedProduct.fromProduct(it) },
      commonViewState = CommonViewStateMapper.toCommonViewState(
        model = this,
        state = currentState,
        stringProvider = viewModelDependencies.stringProvider
      )
    )
  }

  /**
   * The base handler runs first, then the event's UPCs replace the stored list; unlike
   * UpcsChanged, no load is awaited.
   */
  fun handleEvent(args: ProductCarouselEvent) {
    super.onEvent(args)

    updateState {
      return@updateState applyEvent(args, it)
    }
  }

  private fun applyEvent(
    event: ProductCarouselEvent,
    state: ProductCarouselModelState
  ): ProductCarouselModelState {
    return state.copy(
      productsUpcs = event.upcs
    )
  }

  private fun withProduct(
    product: Product2,
    state: ProductCarouselModelState,
  ): ProductCarouselModelState {
    // Replaces rather than appends, which keeps at most one product.
    return state.copy(products = listOf(product))
  }
}
