/*
 * Drives a product carousel: screen arguments or a UpcsChanged action store a UPC list in model
 * state, and fetchData loads the product for the first UPC as the only product. buildViewState
 * turns that state into display products plus common view state.
 */
package app.productcarousel

import dispatchers.SingleThreadDispatcher
import app.outcome.Result2
import app.products.ProductsInteractor
import app.search.results.Product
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
) : DataLoadViewModel<ProductCarouselEvent, ProductCarouselModelState, ProductCarouselAction, ProductCarouselViewState>(
  singleThreadDispatcher = singleThreadDispatcher,
  initialState = ProductCarouselInitialState.initialState,
  viewModelDependencies = viewModelDependencies
), ProductCarouselContract {
  /**
   * With no UPCs stored this succeeds without a lookup; otherwise the fetched product is written
   * into state and the outcome is mapped to Unit.
   */
  override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = run {
    val currentState = currentState()

    val productsUpcs = currentState.productsUpcs
    // only the first UPC is loaded
    val upc = productsUpcs.firstOrNull().orEmpty()
    if (productsUpcs.isEmpty()) {
      Result2.Success(Unit)
    } else {
      productsInteractor.getProduct(upc, null).flatMapSuspend { product ->
        updateState { this.withProduct(product, it) }
      }.map { }
    }
  }

  override fun setArguments(args: ProductCarouselEvent) {
    handleEvent(args)
  }

  /**
   * The action type has a single subtype, so every action is routed to the UPC handler.
   */
  override suspend fun handleIntent(state: ProductCarouselModelState, action: ProductCarouselAction) =
    handleUpcsChanged(state, action)

  override fun buildViewState(state: ProductCarouselModelState): ProductCarouselViewState {
    return this.toViewState(state)
  }

  internal suspend fun handleUpcsChanged(
    state: ProductCarouselModelState,
    action: ProductCarouselAction
  ) {
    when (action) {
      is ProductCarouselAction.UpcsChanged -> {
        updateState { applyUpcsChanged(action, it) }
        // fetchData reads the UPC list from the current state, so the list is stored before
        // awaitInitialLoad runs.
        awaitInitialLoad()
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

  /**
   * isStoreSelected is never set here, so it stays at its default of false.
   */
  fun toViewState(currentState: ProductCarouselModelState): ProductCarouselViewState {
    return ProductCarouselViewState(
      products = currentState.products.map { DisplayedProduct.create(it) },
      commonViewState = CommonViewStateMapper.toCommonViewState(
        viewModel = this,
        currentState = currentState,
        stringProvider = viewModelDependencies.stringProvider
      )
    )
  }

  fun handleEvent(args: ProductCarouselEvent) {
    // Calls the base implementation directly, since this class's own setArguments calls back into
    // handleEvent.
    super.setArguments(args)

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
    product: Product,
    state: ProductCarouselModelState,
  ): ProductCarouselModelState {
    // Replaces the whole product list: with UPCs [a, b] the carousel ends up holding just the
    // product fetched for a.
    return state.copy(products = listOf(product))
  }
}
