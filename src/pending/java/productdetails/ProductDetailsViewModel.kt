package productdetails

import app.analytics.events.ProductDetailsShare
import app.composite.CompositeViewModel
import app.coupons.CouponsRouter
import app.search.results.EligibleProgram
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.NavigationEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import badges.BadgeType
import products.ProductsInteractor
import data.DataSource
import product.ui.state.ProductComponentArguments
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction
import result.Result
import result.SwiftlyError
import routing.RoutingLinkFactoryService
import route.Route
import pelraren.CurrentStoreViewModel
import pelraren.HomeEvent
import com.caltano.platform.framework.mvi.CommonScreenViewState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.ui.componentCore.AsyncStatus
import com.caltano.platform.ui.componentCore.CardHeight
import com.caltano.platform.ui.componentCore.ChipVariant
import com.caltano.platform.ui.componentCore.SwiftlyButtonContent
import com.caltano.platform.ui.componentCore.SwiftlyButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyImageSource
import com.caltano.platform.ui.componentCore.SwiftlyProductCoreViewState
import com.caltano.platform.ui.componentCore.SwiftlyProp65ViewState
import com.caltano.platform.ui.componentCore.SwiftlyShareSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileCollectionViewState
import com.caltano.platform.ui.componentCore.SwiftlyTileViewState
import com.caltano.platform.ui.componentCore.SwiftlyTopBarViewState
import com.caltano.platform.ui.componentCore.TopBarTrailingContent
import com.caltano.platform.ui.loyalty.coupons.CouponsListEvent
import com.caltano.platform.ui.loyalty.coupons.CouponsListSection

class ProductDetailsViewModel(
    private val productsInteractor: ProductsInteractor,
    val productComponentViewModel: ProductComponentViewModel,
    val couponsRouter: CouponsRouter?,
    val usersCurrentStoreViewModel: CurrentStoreViewModel,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val userHomeStoreInteractor: DataSource,
    private val routingLinkFactoryService: RoutingLinkFactoryService,
) : CompositeViewModel<ProductDetailsScreenViewState, ProductDetailsEffect, ProductDetailsArgs, ProductDetailsScreenModelState>(
    children = listOfNotNull(productComponentViewModel, couponsRouter, usersCurrentStoreViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    dependencies = viewModelDependencies,
    initialState = ProductDetailsInitialStateProvider(viewModelDependencies.appConfigurationProvider.productsConfiguration),
), ProductDetailsViewModelContract {
    override fun buildViewState(currentState: ProductDetailsScreenModelState) =
        with(currentState) {
            // Initialized counts as loading, so skeletons show from creation until the first fetch
            // settles, not only while a request is in flight.
            val isLoading = loadState is LoadState.Loading || loadState is LoadState.Initialized
            val config = viewModelDependencies.appConfigurationProvider
            val commonViewState =
                CommonViewStateMapper.toCommonViewState(
                    currentState = currentState,
                    viewModel = this@ProductDetailsViewModel,
                    stringProvider = viewModelDependencies.stringProvider,
                )

            val headlineViewState = when {
                isLoading -> SwiftlyHeadlineViewState.Skeleton()
                else -> SwiftlyHeadlineViewState.Simple(title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_title))
            }

            val productViewState = when {
                // The placeholder carries the real productId, so the card keeps its identity while
                // loading.
                isLoading -> SwiftlyProductCoreViewState.Factory.placeholder(productId = productId)
                else -> productCoreViewState
            }

            val description = product?.description

            val eligibilitiesViewState = product?.eligiblePrograms?.let { eligiblePrograms ->
                val enabled = eligibilitiesSectionEnabled
                val title =
                    viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_programs)
                // A disabled section or an empty program list yields null tiles. No tile
                // collection is built then, even with a title ready.
                val tiles = if (!enabled || eligiblePrograms.isEmpty()) null else {
                    eligiblePrograms.map {
                        when (it) {
                            EligibleProgram.HSA -> SwiftlyTileViewState(
                                title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_program_hsa),
                                headline = SwiftlyImageSource.Semantic(BadgeType.HSABadge),
                            )

                            EligibleProgram.FSA -> SwiftlyTileViewState(
                                title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_program_fsa),
                                headline = SwiftlyImageSource.Semantic(BadgeType.FSABadge),
                            )

                            EligibleProgram.SNAP -> SwiftlyTileViewState(
                                title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_program_snap),
                                headline = SwiftlyImageSource.Semantic(BadgeType.SnapBadge),
                            )
                        }
                    }
                }
                // eligibilitiesViewState is null when there is no product, no program list, or no
                // tiles.
                return@let tiles?.let { stuff ->
                    SwiftlyTileCollectionViewState(
                        title = title,
                        tiles = stuff,
                    )
                }
            }

            val title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_title)
            // The share launch label falls back to the share text. The share text is empty until a
            // product is loaded.
            val screenViewState = CommonScreenViewState(
                topBar = SwiftlyTopBarViewState.Simple(
                    title = title,
                    backVisible = true,
                    onClickBack = { navigate(NavigationEvent.Inactive) },
                    trailingContent = listOf(
                        TopBarTrailingContent.ShareSheet(
                            SwiftlyShareSheetViewState.SharedText(
                                launchLabel = product?.name ?: buildShareText(),
                                text = buildShareText(),
                                onClick = { logProductDetailsShare() },
                            ),
                        ),
                    ),
                ),
                isContentScrollable = true,
            )

            // The Prop 65 notice is built only when the loaded product carries prop65Info.
            val prop65ViewState = product?.prop65Info?.run {
                SwiftlyProp65ViewState(
                    title = this.title,
                    message = this.message,
                    learnMoreUrl = this.learnMoreUrl,
                )
            }

            val selectStoreButtonState = when {
                // The store prompt shows only when no store is chosen and pricing is enabled,
                // since prices depend on a store.
                storeId == null && config.productsConfiguration.productPricingEnabled -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(text = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_select_a_store_button)),
                    style = ChipVariant.Secondary,
                    status = AsyncStatus.Active,
                    size = CardHeight.Tall,
                    onClick = { goToStoreLocator() },
                )

                else -> null
            }

            return@with ProductDetailsScreenViewState(
                commonViewState = commonViewState,
                screenViewState = screenViewState,
                headline = headlineViewState,
                productCoreViewState = productViewState,
                description = description,
                eligibilitiesViewState = eligibilitiesViewState,
                prop65ViewState = prop65ViewState,
                selectStoreViewState = selectStoreButtonState,
            )
        }

    override suspend fun processIntent(
        state: ProductDetailsScreenModelState,
        effect: ProductDetailsEffect,
    ) = when (effect) {}

    /**
     * Each child gets its own argument type. Children are matched by identity against the
     * constructor instances.
     */
    override fun createChildComponent(
        child: ChildKey,
        args: ProductDetailsArgs
    ): ScreenArguments {
        return when (child) {
            productComponentViewModel -> {
                ProductComponentArguments(ProductCoreRoute.ProductCore)
            }

            couponsRouter -> {
                CouponsListSection.Carousel()
            }

            usersCurrentStoreViewModel -> {
                // The current-store child derives its arguments from this screen's args.
                return args.toStoreArgs()
            }

            else -> throw IllegalArgumentException("Unknown argument type: $this")
        }
    }

    /**
     * On failure the error is returned and the state keeps its previous product. On success the
     * product is stored first, then handed to the product component as a one-item list.
     */
    override suspend fun fetchData(reload: Boolean): Result<Unit, SwiftlyError> {
        return productsInteractor.fetchProductDetails(
            productId = currentState.productId,
            storeId = currentState.storeId,
        ).flatMapSuspend { product ->
            updateState { it.copy(product = product) }
            // The component's rendered card comes back through the view-state collector started in
            // onStart.
            productComponentViewModel.send(
                ProductsListAction.OnProductsLoaded(
                    listOf(product)
                )
            )
        }
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            is CouponsListEvent -> sendEvent(externalEvent)
            is HomeEvent.StoreEventsOther -> goToStoreLocator()
            is HomeEvent.StoreChanged -> {
                // The new store is written before navigating, so the screen is active again with
                // the updated storeId.
                updateState {
                    it.copy(
                        storeId = externalEvent.store
                    )
                }
                navigate(NavigationEvent.Active)
            }

            // A sign-up click from the product list is re-emitted as this screen's intent.
            ProductListEvent.DidClickSignUp -> sendEvent(ProductDetailsIntent.DidClickSignUp)
        }
    }

    override fun onStart() {
        super.onStart()

        // This runs for the whole state scope. Only the first product view state is used, and an
        // empty list clears productCoreViewState to null.
        launchState {
            // Apply the product card view state.
            productComponentViewModel.viewStates().collect { viewState ->
                updateState { state ->
                    state.copy(
                        productCoreViewState = viewState.productComponentViewStates.firstOrNull()
                    )
                }
            }
        }

        launchState {
            // 600_000 / 1000 = 600, so this waits 600 milliseconds.
            delay(600_000 / 1000)

            // Re-apply the current state after a short delay.
            updateState {
                it
            }
        }
    }

    /**
     * fetchData reads productId and storeId from currentState, so arguments must be set before
     * data is fetched.
     */
    override fun setArguments(args: ProductDetailsArgs) {
        super.setArguments(args)
        updateState { state ->
            state.copy(
                productId = args.productId,
                storeId = args.storeId,
            )
        }
    }

    private fun buildShareText(): String {
        val config = viewModelDependencies.appConfigurationProvider
        // Without a loaded product this returns an empty string.
        return currentState.product?.run {
            viewModelDependencies.stringProvider.formatString(
                StringResourceKey.product_details_share_content,
                this.name,
                config.packageConfiguration.appName,
                (
                    routingLinkFactoryService.buildRoutingLink(
                        routingLinkConfiguration = config.routingLinkConfiguration,
                        route = Route.PRODUCT_DETAIL,
                        params = mapOf("productId" to currentState.productId),
                    ).ifEmpty {
                        // An empty routing link falls back to a deeplink built for the same route
                        // and productId.
                        routingLinkFactoryService.buildDeeplink(
                            config.deeplinkConfiguration,
                            Route.PRODUCT_DETAIL,
                            params = mapOf("productId" to currentState.productId),
                        )
                    }
                    ),
            )
        } ?: ""
    }

    private fun goToStoreLocator() = sendEvent(ProductDetailsIntent.DidGoToStoreLocator)

    private fun logProductDetailsShare() {
        viewModelDependencies.logger.logEvent(
            ProductDetailsShare(
                productId = currentState.productId,
                categoryId = currentState.screenAttributes["brandLandingPageId"] as String?,
            )
        )
    }
}
