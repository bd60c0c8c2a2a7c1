/*
 * Drives a category product list screen: it fetches the category's products with the selected
 * filters, turns the returned facets into refine-drawer flags and value sections, and hands the
 * products to a child component view model that renders the horizontal product cards. initFromArgs
 * stores the category id and marks the data as initialized. fetchData then reads that id and the
 * current filter selection, and onStart collects the child's card view states back into the model
 * state. Taps in the refine drawer flip flags and section items in the model state at once, while
 * the clear and apply buttons close the sheet and call awaitInitialLoad. buildViewState uses the
 * load state, the product count and the collected card count to choose between no list, an empty
 * state, a skeleton list or the loaded list.
 */
package app.productlist

import app.composite.CompositeViewModel
import app.core.mapIf
import app.products.ProductsInteractor
import app.productlist2.FilterFlag
import app.productlist2.FilterSelection
import app.productlist2.ValueFilter
import app.search.results.EventCategory
import app.search.results.FacetItem2
import app.search.results.FacetKind
import app.search.results.ProductSearchResults
import app.strings.StringResourceKey
import app.viewmodel.ChildKey
import app.viewmodel.ExternalEvent
import app.viewmodel.ScreenArguments
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.LoadState
import com.caltano.platform.framework.mvi.toCommonViewState as commonViewState
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.ControlState
import com.caltano.platform.ui.componentCore.SwiftlyBottomSheetViewState
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonType
import com.caltano.platform.ui.componentCore.SwiftlyCloseButtonViewState
import com.caltano.platform.ui.componentCore.SwiftlyEmptyStateViewState
import com.caltano.platform.ui.componentCore.SwiftlyHProductCardViewState
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineApplyViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineClearAllViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineDrawerViewState
import com.caltano.platform.ui.componentCore.SwiftlyRefineRowToggleViewState
import com.caltano.platform.ui.componentCore.SwiftlyRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyToggleTileViewState
import com.caltano.platform.ui.componentCore.SwiftlyToggleTilesViewState
import com.caltano.platform.ui.componentCore.SwiftlyToggleViewState
import com.caltano.platform.ui.componentCore.SwiftlyVerticalListViewState
import homestore.UserHomeStoreInteractorContract as DataSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import product.ui.state.ProductComponentViewModel
import product.ui.state.ProductCoreRoute
import product.ui.state.ProductListEvent
import product.ui.state.ProductsListAction
import app.outcome.Result2 as AppResult
import app.strings.StringProvider as AppStringProvider
import com.caltano.platform.framework.config.ProductsConfiguration as AppConfiguration
import com.caltano.platform.framework.mvi.CommonState
import app.viewmodel.NavigationEvent
import com.caltano.platform.resources.SemanticText
import dispatchers.SingleThreadDispatcher
import product.ui.state.ProductComponentArguments

/**
 * The product component view model is the only child, and it is also the key that
 * resolveChildRoute matches. The initial model state comes from the factory built on the search
 * configuration.
 */
class ProductListViewModel2(
    private val productsInteractor: ProductsInteractor,
    private val productComponentViewModel: ProductComponentViewModel,
    private val userHomeStoreInteractor: DataSource,
    private val viewModelDependencies: ViewModelDependencies,
    singleThreadDispatcher: SingleThreadDispatcher,
) : CompositeViewModel<ProductListArguments, ProductListModelState, ProductListAction, ProductListViewState>(
    children = listOfNotNull(productComponentViewModel),
    singleThreadDispatcher = singleThreadDispatcher,
    viewModelDependencies = viewModelDependencies,
    initialState = ProductListModelStateFactory(viewModelDependencies.appConfigurationProvider.searchConfiguration).createInitialState(),
),
    ProductListViewModel {

    /**
     * A getter, so each read returns the state current at that moment. Lambdas built during
     * rendering therefore see later updates when they read modelState, but not when they use
     * values captured at build time.
     */
    private val modelState get() = currentState()

    private fun emitEvent(event: ExternalEvent) = sendExternalEvent(event)

    private fun launchJob(block: suspend CoroutineScope.() -> Unit) = launch(block)

    /**
     * The state update is requested before the action is launched, so the launched coroutine
     * starts after the update call has returned.
     */
    private fun updateStateAndEffect(update: (ProductListModelState) -> ProductListModelState, action: suspend () -> Unit) {
        updateState(update)
        launch { action() }
    }

    override fun getProductComponentViewModel(): ProductComponentViewModel =
        productComponentViewModel

    /**
     * The when is a statement, so any external event other than these two is ignored without an
     * error.
     */
    override fun handleEvent(externalEvent: ExternalEvent) {
        when (externalEvent) {
            ProductListEvent.DidClickSignUp -> emitEvent(
                ProductListViewModelEvent.OpenSignUp
            )
            is ProductListEvent.DidTapProductCard -> emitEvent(
                ProductListViewModelEvent.OpenProduct(externalEvent.productId)
            )
        }
    }

    /**
     * The success path records the facets and product count in the state and then passes the
     * products to the child. The returned result carries only success or failure, with the payload
     * dropped.
     */
    override suspend fun fetchData(isInitialFetch: Boolean): AppResult<Unit> {
        // Empties the child's cards before the request. Once those emptied view states reach the
        // collector in onStart, a nonzero productsCount from the previous result no longer matches
        // the card count, so isSkeletonState holds until the new cards arrive.
        productComponentViewModel.dispatch(ProductsListAction.OnProductsLoaded(emptyList<Any>()))

        // Throws IllegalArgumentException while categoryId is still null, that is, before
        // initFromArgs has applied reduceState.
        val categoryId = requireNotNull(modelState.categoryId)
        val filters = selectedFilterNames()
        // The store id is read from the interactor's settings here, not from the storeId kept in
        // the model state. No settings means a null storeId is sent.
        val storeId = userHomeStoreInteractor.getSettings()?.storeId

        val productSearch = productsInteractor.fetchProducts(
            category = categoryId,
            filters = filters,
            orderedByBestMatch = false,
            storeId = storeId,
        ).flatMapSuspend { searchResults ->
            updateState {
                // Uses the fresh facets, but the checked flags inside buildFlagOptions and
                // buildValueSections are looked up in the current state through modelState, not in
                // the it passed here.
                buildFilteredState(searchResults, it)
            }.let {
                productComponentViewModel.dispatch(
                    ProductsListAction.OnProductsLoaded(searchResults.products),
                )
            }
        }

        // Maps the success value to Unit so that the signature returns AppResult<Unit>.
        return productSearch.map { }
    }

    override fun onStart() {
        super.onStart()
        launch {
            // Runs for as long as the launched coroutine lives. Each emission replaces the card
            // list, and isSkeletonState compares that list against productsCount.
            productComponentViewModel.viewStates().collect { state ->
                updateState {
                    // The list is cast to List<SwiftlyHProductCardViewState>, so the child is
                    // expected to emit only horizontal product card states.
                    it.copy(hProductCardViewStates = state.productComponentViewStates as List<SwiftlyHProductCardViewState>)
                }
            }
        }
    }

    /**
     * Throws ClassCastException for any arguments that are not ProductListArguments.
     */
    override fun onInitialize(arguments: ScreenArguments) = initFromArgs(arguments as ProductListArguments)

    override suspend fun handleIntent(modelState: ProductListModelState, action: ProductListAction) =
        reduceWith(modelState, action)

    override fun createChildArgs(childKey: ChildKey, arguments: ScreenArguments): ScreenArguments =
        resolveChildRoute(childKey, arguments as ProductListArguments)

    /**
     * Rebuilt on every buildViewState from the current flags and value sections. Tiles come from
     * valueFilters, row toggles from flags.
     */
    private fun buildRefineDrawer(): SwiftlyRefineDrawerViewState.BrandAndRowToggles =
        SwiftlyRefineDrawerViewState.BrandAndRowToggles(
            toggleTiles = buildSectionTiles(),
            rowToggles = buildBrandToggles(),
            clearAllButton = SwiftlyRefineClearAllViewState(
                buttonText = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_button_clear_cta),
                onClick = { clearFilters() }
            ),
            applyButton = SwiftlyRefineApplyViewState(
                buttonText = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_apply_cta),
                onClick = { applyFilters() }
            )
        )

    /**
     * Serves as both the close-button action and the dismiss request of the refine sheet.
     */
    private fun onCloseBottomSheet() {
        clearBottomSheet()
    }
    /**
     * The tapped id is ignored. Any headline chip tap opens the same refine sheet.
     */
    private fun onFilterTap(id: String) {
        openRefineSheet()
    }

    private fun openRefineSheet() {
        // The sheet always uses the same fixed id and the localized refine title.
        showBottomSheet(
            SwiftlyBottomSheetViewState(
                id = "1",
                title = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_title),
                closeButton = SwiftlyCloseButtonViewState(
                    buttonType = SwiftlyCloseButtonType.OnLight,
                    clickAction = ::onCloseBottomSheet
                ),
                onDismissRequest = ::onCloseBottomSheet
            )
        )
    }

    companion object {
        /**
         * Initialized here keeps the list in skeleton state until the first fetch, which the
         * start runs, finishes.
         */
        private fun reduceState(arguments: ProductListArguments, modelState: ProductListModelState): ProductListModelState {
            // The when is an expression, so it compiles only while Initial covers every
            // ProductListArguments case.
            return when (arguments) {
                is ProductListArguments.Initial ->
                    modelState.copy(
                        categoryId = arguments.category.id,
                        commonState = modelState.commonState.copy(dataLoadState = LoadState.Initialized)
                    )
            }
        }
    }

    /**
     * Example: 3 products with facets of both kinds give productsCount 3, plus flags and value
     * sections rebuilt from those facets.
     */
    private fun buildFilteredState(
        searchResults: ProductSearchResults,
        modelState: ProductListModelState
    ): ProductListModelState {
        return modelState.copy(
            flags = buildFlagOptions(searchResults.facets),
            valueFilters = buildValueSections(searchResults.facets),
            productsCount = searchResults.products.size
        )
    }

    /**
     * A null facet list gives no sections. Only VALUE_FILTER facets are kept, and each item
     * becomes a FilterFlag whose title and name are both the item name.
     */
    private fun buildValueSections(categories: List<EventCategory>?): List<ValueFilter> {
        return categories.orEmpty()
            .filter { category -> category.kind == FacetKind.VALUE_FILTER }
            .map { category ->
                ValueFilter(
                    title = category.title,
                    name = category.name,
                    items = category.items.map { item ->
                        FilterFlag(
                            title = item.name,
                            name = item.name,
                            checked = isValueSelected(category, item)
                        )
                    }
                )
            }
    }

    /**
     * Only FLAG facets are kept. Example: facets [Sale (flag), brand (value)] with the store
     * filter enabled give [available-at-your-store, Sale], with the store toggle always first.
     */
    private fun buildFlagOptions(categories: List<EventCategory>?): List<FilterFlag> {
        val flagOptions = categories.orEmpty()
            .filter { category -> category.kind == FacetKind.FLAG }
            .map { category ->
                FilterFlag(
                    title = category.title,
                    name = category.name,
                    checked = isFlagSelected(category)
                )
            }

        // Read from the current state, not from the state passed to buildFilteredState.
        val hasStoreToggle = modelState.availableAtYourStoreFilterIsEnabled

        val builtFlagOptions = flagOptions.toMutableList()
        if (hasStoreToggle) {
            // The store toggle's name "instock" is what selectedFilterNames sends. Its checked
            // value carries over from the previous flags, found by their localized title.
            builtFlagOptions.add(
                0,
                FilterFlag(
                    title = viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_toggle_available_at_your_store),
                    name = "instock",
                    checked = findStoreToggle()?.checked ?: false
                )
            )
        }
        return builtFlagOptions.toList()
    }

    /**
     * Matches by title only. A facet with no matching flag in the current state, for example right
     * after clearFilters, starts unchecked.
     */
    private fun isFlagSelected(category: EventCategory): Boolean =
        modelState.flags.find { it.title == category.title }?.checked ?: false

    /**
     * Looks up the section by facet title, then the option by item name. A missing section or
     * option gives false.
     */
    private fun isValueSelected(category: EventCategory, item: FacetItem2): Boolean =
        modelState.valueFilters.find { section -> section.title == category.title }
            ?.items
            ?.find { option -> option.title == item.name }
            ?.checked
            ?: false
    /**
     * Each checked value section and each checked flag adds one FilterSelection, sent as one
     * "name:value" filter per value. Example: section "brand" with the checked item "Acme" plus
     * the checked "instock" flag gives ["brand:Acme", "instock:true"].
     */
    private fun selectedFilterNames(): List<String> = buildList {
        // Sections with no checked item add nothing, so they send no filter.
        modelState.valueFilters.forEach { section ->
            val selectedValues = section.items.filter(FilterFlag::checked)
            if (selectedValues.isNotEmpty()) {
                add(
                    FilterSelection(
                        name = section.name,
                        values = selectedValues.map(FilterFlag::title)
                    )
                )
            }
        }
        // Only checked flags pass, so every flag sends the single value "true".
        modelState.flags.filter(FilterFlag::checked).forEach {
            add(
                FilterSelection(
                    name = it.name,
                    values = listOf(it.checked.toString())
                )
            )
        }
    }.flatMap { selection -> selection.values.map { value -> "${selection.name}:$value" } }

    /**
     * Finds the store toggle by comparing against the localized string, not by its "instock" name.
     * It relies on the string provider returning the same text each time.
     */
    private fun findStoreToggle(): FilterFlag? =
        modelState.flags.find { flag ->
            flag.title ==
                viewModelDependencies.stringProvider.getString(StringResourceKey.refine_bottom_sheet_toggle_available_at_your_store)
        }

    /**
     * Closes the sheet, empties every flag and value section, then runs awaitInitialLoad in its
     * own coroutine. With the lists empty, selectedFilterNames returns nothing, and the drawer
     * shows no tiles or toggles until buildFilteredState fills them again.
     */
    private fun clearFilters(): Job =
        launchJob {
            onCloseBottomSheet()
            updateStateAndEffect(
                update = {
                    it.copy(flags = emptyList(), valueFilters = emptyList())
                },
                action = ::awaitInitialLoad
            )
        }

    /**
     * Toggles are already written to the state as they are tapped, so applying only closes the
     * sheet and calls awaitInitialLoad.
     */
    private fun applyFilters(): Job =
        launchJob {
            onCloseBottomSheet()
            awaitInitialLoad()
        }

    /**
     * Every flag, the store toggle included, becomes a row whose toggle id and label are the flag
     * title. Flipping goes through toggleBrandSelection.
     */
    private fun buildBrandToggles(): List<SwiftlyRefineRowToggleViewState> =
        modelState.flags.map { brand ->
            val viewState = SwiftlyRowViewState.WithToggle(
                labelText = brand.title,
                toggleState = SwiftlyToggleViewState.Loaded(
                    id = brand.title,
                    isChecked = brand.checked,
                    toggleAction = { toggleBrandSelection(brand) }
                ),
                showDivider = false
            )
            SwiftlyRefineRowToggleViewState(
                state = viewState,
                onToggle = {},
            )
        }

    /**
     * Each value section becomes an expandable group of tiles. A tile's id and text are the option
     * title.
     */
    private fun buildSectionTiles(): List<SwiftlyToggleTilesViewState> =
        modelState.valueFilters.map { section ->
            SwiftlyToggleTilesViewState(
                headline = section.title,
                isExpanded = section.isExpanded,
                onClickExpand = toggleSectionAction(section),
                tiles = section.items.map { option ->
                    SwiftlyToggleTileViewState(
                        id = option.title,
                        text = option.title,
                        isChecked = option.checked,
                        onClick = onToggleOption(section, option)
                    )
                }
            )
        }

    /**
     * The returned lambda captures the section as it was when the drawer was built.
     */
    private fun toggleSectionAction(section: ValueFilter) =
        { toggleSectionExpanded(section) }

    /**
     * Gives mapIf the title match as predicate and, as transform, the captured section with
     * isExpanded flipped. The replacement is built from that captured section, not from the
     * matched entry in the current state.
     */
    private fun toggleSectionExpanded(section: ValueFilter) {
        val updatedSections = mapIf(
            list = modelState.valueFilters,
            predicate = { section.sameKey(it) },
            transform = { section.expandToggled() }
        )

        updateState { state ->
            state.withSections(updatedSections)
        }
    }

    private fun ValueFilter.sameKey(candidate: ValueFilter) = title == candidate.title
    private fun ValueFilter.expandToggled() = copy(isExpanded = !isExpanded)

    /**
     * The String the tile passes to its click handler is forwarded but not used.
     */
    private fun onToggleOption(section: ValueFilter, option: FilterFlag): (String) -> Unit =
        { applyToggleChange(section, option, it) }

    /**
     * Flips the tapped option inside a copy of the captured section, then writes the resulting
     * list of sections back to the state.
     */
    private fun applyToggleChange(section: ValueFilter, option: FilterFlag, @Suppress("UNUSED_PARAMETER") text: String) {
        val updatedFilters = mapIf(
            list = modelState.valueFilters,
            predicate = { section.sameKey(it) },
            transform = { section.updatedSection(option) }
        )

        updateState { state ->
            state.withSections(updatedFilters)
        }
    }

    /**
     * Example: a section with items [Acme (unchecked), Zeta (checked)] and option Acme becomes
     * [Acme (checked), Zeta (checked)]. Items are matched by title.
     */
    private fun ValueFilter.updatedSection(option: FilterFlag) =
        copy(items = mapIf(
            list = items,
            predicate = { option.sameKey(it) },
            transform = { it.toggled() }
        ))

    /**
     * Titles are the only key for options and flags, so two entries that share a title are toggled
     * together.
     */
    private fun FilterFlag.sameKey(candidate: FilterFlag) = title == candidate.title
    private fun FilterFlag.toggled() = copy(checked = !checked)
    private fun ProductListModelState.withSections(valueFilters: List<ValueFilter>) = copy(valueFilters = valueFilters)

    /**
     * Sets each flag with the same title to the negation of the captured brand's checked value.
     * Example: a flag rendered unchecked becomes checked, whatever its current state holds.
     */
    private fun toggleBrandSelection(brand: FilterFlag) {
        val refinedFlags = mapIf(
            list = modelState.flags,
            predicate = { brand.sameKey(it) },
            transform = { it.copy(checked = !brand.checked) }
        )
        updateState {
            it.withBrands(refinedFlags)
        }
    }

    /**
     * Short alias for dataLoadState, used by the rendering helpers below.
     */
    private val CommonState.loadState get() = dataLoadState

    /**
     * The overload with an Int argument forwards to getFormattedString, for example the headline
     * filled with productsCount.
     */
    private fun AppStringProvider.getString(stringKey: StringResourceKey, p1: Int) = getFormattedString(stringKey, p1)

    private fun ProductListModelState.withBrands(flags: List<FilterFlag>) = copy(flags = flags)

    private suspend fun reduceWith(
        modelState: ProductListModelState,
        action: ProductListAction?,
    ) = Unit

    /**
     * Only the product component view model is a known child key, and any other key throws
     * IllegalArgumentException. The arguments are cast to Initial to read the category id.
     */
    private fun resolveChildRoute(childKey: ChildKey, arguments: ProductListArguments): ScreenArguments =
        when (childKey) {
            // childKey is compared by equality with the component view model. The cards are the
            // category's horizontal product cards.
            productComponentViewModel -> ProductComponentArguments(
                ProductCoreRoute.HProductCard, (arguments as ProductListArguments.Initial).category.id, null, false
            )
            else -> throw IllegalArgumentException("Unknown argument type: $this")
        }

    /**
     * The list part uses the modelState passed in. buildRefineDrawer and the chip's
     * selectedFilterNames read the current state through the modelState property instead.
     */
    override fun buildViewState(modelState: ProductListModelState): ProductListViewState =
        ProductListViewState(
            commonViewState = commonViewState(modelState, viewModelDependencies.stringProvider),
            productsVerticalListViewState = modelState.verticalListViewState(
                viewModel = this,
                stringProvider = viewModelDependencies.stringProvider,
                featureFlags = viewModelDependencies.appConfigurationProvider.productsConfiguration
            ),
            refineDrawerViewState = buildRefineDrawer()
        )

    /**
     * Example: a Failed load gives null, a finished load with productsCount 0 gives the empty
     * state, and a Loading state gives a skeleton list.
     */
    private fun ProductListModelState.verticalListViewState(
        viewModel: ProductListViewModel2,
        stringProvider: AppStringProvider,
        featureFlags: AppConfiguration
    ): SwiftlyVerticalListViewState? {
        // Computed once and shared by the empty-state check, the headline and the cards, so all
        // three agree.
        val isSkeletonState = isSkeletonState()
        return when {
            canSkipRendering() -> null
            // The empty state is shown only when not in skeleton state, so zero products during
            // loading still show skeletons.
            !isSkeletonState && productsCount == 0 -> getEmptyStateViewState(stringProvider)
            else -> getListViewState(
                viewModel,
                isSkeletonState,
                stringProvider,
                featureFlags
            )
        }
    }

    /**
     * A Failed load renders no list at all.
     */
    private fun ProductListModelState.canSkipRendering() = commonState.loadState is LoadState.Failed

    private fun ProductListModelState.getEmptyStateViewState(stringProvider: AppStringProvider): SwiftlyVerticalListViewState {
        return SwiftlyVerticalListViewState.Empty(
            headlineViewState = SwiftlyHeadlineViewState.Simple(
                title = ""
            ),
            emptyViewState = SwiftlyEmptyStateViewState(
                icon = SemanticIcon.Error,
                iconColor = SemanticColor.AccentsAccent,
                text = stringProvider.getString(StringResourceKey.products_list_empty_text)
            )
        )
    }

    /**
     * The list id is the category id set from the screen arguments.
     */
    private fun ProductListModelState.getListViewState(
        viewModel: ProductListViewModel2,
        isSkeletonState: Boolean,
        stringProvider: AppStringProvider,
        featureFlags: AppConfiguration
    ): SwiftlyVerticalListViewState.Products {
        return SwiftlyVerticalListViewState.Products(
            id = categoryId,
            headlineViewState = headlineViewState(
                viewModel,
                isSkeletonState,
                stringProvider,
                featureFlags
            ),
            productsViewState = productCardStates(isSkeletonState),
            isSkeleton = isSkeletonState
        )
    }

    // Skeletons are shown while loading or until all product cards have arrived.
    private fun ProductListModelState.isSkeletonState() =
        commonState.loadState is LoadState.Initialized ||
            commonState.loadState is LoadState.Loading ||
            productsCount != hProductCardViewStates.size
    /**
     * The skeleton check comes first. With filtering enabled, the chip is Active when at least one
     * filter name would be sent. Example: productsCount 12 fills the headline string with 12 in
     * both the chip and the simple branches.
     */
    private fun ProductListModelState.headlineViewState(
        viewModel: ProductListViewModel2,
        isSkeletonState: Boolean,
        stringProvider: AppStringProvider,
        featureFlags: AppConfiguration
    ): SwiftlyHeadlineViewState {
        return when {
            isSkeletonState -> SwiftlyHeadlineViewState.Skeleton()
            featureFlags.productFilteringEnabled -> SwiftlyHeadlineViewState.WithFilterChip(
                title = stringProvider.getString(
                    stringKey = StringResourceKey.products_list_headline,
                    p1 = productsCount,
                ),
                chipState = if (viewModel.selectedFilterNames().isNotEmpty()) ControlState.Active else ControlState.Inactive,
                tapAction = viewModel::onFilterTap
            )
            else -> SwiftlyHeadlineViewState.Simple(
                title = stringProvider.getString(
                    stringKey = StringResourceKey.products_list_headline,
                    p1 = productsCount
                )
            )
        }
    }

    /**
     * While in skeleton state, four placeholder cards replace the collected ones.
     */
    private fun ProductListModelState.productCardStates(isSkeletonState: Boolean) =
        if (isSkeletonState) {
            buildList<SwiftlyHProductCardViewState> {
                repeat(4) { add(SwiftlyHProductCardViewState.Skeleton()) }
            }
        } else {
            hProductCardViewStates
        }

    /**
     * Must run before fetchData, because reduceState sets the categoryId that fetchData requires.
     */
    fun initFromArgs(arguments: ProductListArguments) {
        super.onInitialize(arguments)
        updateState {
            reduceState(arguments, it)
        }

        // Keeps storeId in the model state in step with the saved settings. A null settings value
        // stores a null storeId, and an unchanged id skips the update.
        launchJob {
            userHomeStoreInteractor.load().collect { settings ->
                if (modelState.storeId != settings?.storeId) {
                    updateState {
                        it.copy(storeId = settings?.storeId)
                    }
                }
            }
        }
    }
}
