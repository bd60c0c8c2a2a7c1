/*
 * Builds the product details screen: it fetches one product through the products interactor,
 * stores it in the screen state and passes it to the product component child, whose card view
 * state is copied back into that same state. buildViewState turns the state into the screen view
 * state, made of a headline, product card, eligibility tiles, a Prop 65 notice, a share sheet and
 * an optional select-a-store button. setArguments fills the product and store ids, and
 * createChildArgs derives each child's arguments from them. Child events reach handleEvent, which
 * re-sends them as screen intents or changes the stored store.
 */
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
import com.caltano.platform.resources.images.SemanticImage as BadgeType
import app.products.ProductsInteractor
import homestore.UserHomeStoreInteractorContract as DataSource
import product.ui.state.ProductComponentArguments
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction
import app.outcome.Result2
import app.routing.RoutingLinkFactoryService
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
import com.caltano.platform.ui.loyalty.coupons.CouponsAndRebatesListDataFetchMode
import app.coupons.CouponsAndRebatesListArguments

/**
 * listOfNotNull drops couponsRouter when it is null, so that child is then never created or given
 * arguments.
 */
class ProductDetailsViewModel(
    private val productsInteractor: ProductsInteractor,
    val productComponentViewModel: ProductComponentViewModel,
    val couponsRouter: CouponsRouter?,
    val usersCurrentStoreViewModel: CurrentStoreViewModel,
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val userHomeStoreInteractor: DataSource,
    private val routingLinkFactoryService: RoutingLinkFactoryService,
) : CompositeViewModel<ProductDetailsArgs, ProductDetailsScreenModelState, ProductDetailsEffect, ProductDetailsScreenViewState>(
    children = listOfNotNull(productComponentViewModel, couponsRouter, usersCurrentStoreViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = ProductDetailsInitialStateProvider(viewModelDependencies.appConfigurationProvider.productsConfiguration).createInitialState(),
), ProductDetailsView {
    override fun buildViewState(currentState: ProductDetailsScreenModelState) =
        with(currentState) {
            // Both Loading and Initialized count as loading, so placeholders show until the first
            // load moves the state past Initialized.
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
                // While loading, the card is a placeholder made from the product id alone;
                // afterwards it is whatever the product component last emitted, which may be null.
                isLoading -> SwiftlyProductCoreViewState.Factory.create(id = productId)
                else -> productCoreViewState
            }

            val description = product?.description

            // The whole section is null when no product is loaded or the product has no
            // eligibility criteria.
            val eligibilitiesViewState = product?.eligibilityCriteria?.let { eligiblePrograms ->
                val enabled = eligibilitiesSectionEnabled
                val title =
                    viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_programs)
                // A disabled section or an empty program list gives null tiles, and the later let
                // then makes the whole section null rather than an empty collection.
                val tiles = if (!enabled || eligiblePrograms.isEmpty()) null else {
                    eligiblePrograms.map {
                        // The when is an expression, so it must cover every EligibleProgram value;
                        // for example, [HSA, SNAP] gives two tiles, one with the HSA badge and one
                        // with the SNAP badge.
                        when (it) {
                            EligibleProgram.HSA -> SwiftlyTileViewState(
                                text = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_program_hsa),
                                imageSource = SwiftlyImageSource.Semantic(BadgeType.HSABadge),
                            )

                            EligibleProgram.FSA -> SwiftlyTileViewState(
                                text = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_program_fsa),
                                imageSource = SwiftlyImageSource.Semantic(BadgeType.FSABadge),
                            )

                            EligibleProgram.SNAP -> SwiftlyTileViewState(
                                text = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_eligible_program_snap),
                                imageSource = SwiftlyImageSource.Semantic(BadgeType.SnapBadge),
                            )
                        }
                    }
                }
                return@let tiles?.let { stuff ->
                    SwiftlyTileCollectionViewState(
                        title = title,
                        categories = stuff,
                    )
                }
            }

            // The top bar title reuses the same string key as the loaded headline.
            val title = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_title)
            val screenViewState = CommonScreenViewState(
                topBarViewState = SwiftlyTopBarViewState.Simple(
                    title = title,
                    backButton = true,
                    onBackButtonClick = { navigate(NavigationEvent.Inactive) },
                    trailingContent = listOf(
                        TopBarTrailingContent.ShareSheet(
                            SwiftlyShareSheetViewState.SharedText(
                                previewTitle = product?.name ?: buildShareText(),
                                text = buildShareText(),
                                onShareTap = { logProductDetailsShare() },
                            ),
                        ),
                    ),
                ),
            )

            // Absent Prop 65 data hides the notice; a missing url becomes an empty string so the
            // view state always gets a non-null url.
            val prop65ViewState = product?.prop65?.run {
                SwiftlyProp65ViewState(
                    titleText = this.title,
                    subheadText = this.body,
                    url = this.url.orEmpty(),
                )
            }

            val selectStoreButtonState = when {
                // The button appears only when no store is chosen and pricing is enabled, because
                // prices need a store; with a store set or pricing off it is null.
                storeId == null && config.productsConfiguration.productPricingEnabled -> SwiftlyButtonViewState(
                    content = SwiftlyButtonContent.Text(text = viewModelDependencies.stringProvider.getString(StringResourceKey.product_details_select_a_store_button)),
                    style = ChipVariant.Secondary,
                    state = AsyncStatus.Active,
                    height = CardHeight.Tall,
                    onClick = { goToStoreLocator() },
                )

                else -> null
            }

            return@with ProductDetailsScreenViewState(
                commonViewState = commonViewState,
                commonScreenViewState = screenViewState,
                descriptionHeadlineViewState = headlineViewState,
                productCoreViewState = productViewState,
                descriptionText = description,
                eligibilityViewState = eligibilitiesViewState,
                prop65ViewState = prop65ViewState,
                selectAStoreButtonViewState = selectStoreButtonState,
            )
        }

    override suspend fun handleIntent(
        state: ProductDetailsScreenModelState,
        effect: ProductDetailsEffect,
    ) = when (effect) { else -> Unit }

    override fun createChildArgs(
        child: ChildKey,
        args: ScreenArguments
    ): ScreenArguments {
        // The cast throws if the arguments are not ProductDetailsArgs, so this screen must be
        // opened with its own argument type.
        args as ProductDetailsArgs
        // Children are matched by equality against the stored child instances; a null
        // couponsRouter can never match the non-null child key.
        return when (child) {
            productComponentViewModel -> {
                // The product component gets only the core route and the remaining fields empty or
                // false; the product itself arrives later via OnProductsLoaded in fetchData.
                ProductComponentArguments(ProductCoreRoute.ProductCore, null, null, false)
            }

            couponsRouter -> {
                // Coupons are shown as a carousel limited to offers that qualify for this product
                // id.
                CouponsAndRebatesListArguments(CouponsListSection.Carousel(), CouponsAndRebatesListDataFetchMode.ProductQualifying(args.productId))
            }

            usersCurrentStoreViewModel -> {
                return args.toStoreArgs()
            }

            else -> throw IllegalArgumentException("Unknown argument type: $this")
        }
    }

    /**
     * reload is not used; each call requests the product for the current productId and storeId, so
     * setArguments must have run first.
     */
    override suspend fun fetchData(reload: Boolean): Result2<Unit> {
        return productsInteractor.fetchProductDetails(
            productId = currentState.productId,
            storeId = currentState.storeId,
        ).flatMapSuspend { product ->
            updateState { it.copy(product = product) }
            // The result of send becomes the result of the chain, and map { } then discards the
            // value to give Result2<Unit>.
            productComponentViewModel.send(
                ProductsListAction.OnProductsLoaded(
                    listOf(product)
                )
            )
        }.map { }
    }

    override fun handleEvent(externalEvent: ExternalEvent) {
        // The when has no else, so any other event is silently ignored.
        when (externalEvent) {
            is CouponsListEvent -> sendEvent(externalEvent)
            is HomeEvent.StoreEventsOther -> goToStoreLocator()
            is HomeEvent.StoreChanged -> {
                // The new store id is stored so a later fetch and the select-store button use it,
                // and the screen is then marked Active again.
                updateState {
                    it.copy(
                        storeId = externalEvent.storeId
                    )
                }
                navigate(NavigationEvent.Active)
            }

            // The product card's sign-up click is re-sent as this screen's own intent.
            ProductListEvent.DidClickSignUp -> sendEvent(ProductDetailsIntent.DidClickSignUp)
        }
    }

    override fun onStart() {
        super.onStart()

        // This collection stays active for the lifetime of the launched coroutine; each emission
        // replaces the card view state with the first component state, or null when the list is
        // empty or that state is not a product core view state.
        launch {
            // Apply the product card view state.
            productComponentViewModel.viewStates().collect { viewState ->
                updateState { state ->
                    state.copy(
                        productCoreViewState = viewState.productComponentViewStates.firstOrNull() as? SwiftlyProductCoreViewState
                    )
                }
            }
        }

        launch {
            // The expression evaluates to 600, and delay takes milliseconds, so the wait is 0.6
            // seconds.
            delay(600_000 / 1000)

            // Re-apply the current state after a short delay.
            updateState {
                it
            }
        }
    }

    override fun setArguments(args: ProductDetailsArgs) {
        // The base class handles the arguments first; the ids are then copied into the state
        // because fetchData and buildShareText read them from there.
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
        // With no product loaded the share text is empty; otherwise the formatted string gets the
        // product name, the app name and a link, in that order.
        return currentState.product?.run {
            viewModelDependencies.stringProvider.getFormattedString(
                StringResourceKey.product_details_share_content,
                this.name,
                config.packageConfiguration.appName,
                (
                    routingLinkFactoryService.resolveRoutingLink(
                        routingLinkConfiguration = config.routingLinkConfiguration,
                        screenRoute = Route.PRODUCT_DETAIL,
                        arguments = mapOf("productId" to currentState.productId),
                    ).ifEmpty {
                        // When the routing link resolves to an empty string, the deeplink for the
                        // same route and product id is used instead.
                        routingLinkFactoryService.resolveDeeplink(
                            config.deeplinkConfiguration,
                            Route.PRODUCT_DETAIL,
                            arguments = mapOf("productId" to currentState.productId),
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
                brandLandingPageId = currentState.screenAttributes["brandLandingPageId"] as String?,
            )
        )
    }
}
