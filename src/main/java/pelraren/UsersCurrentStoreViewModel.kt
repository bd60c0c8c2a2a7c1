/*
 * Tracks the shopper's current store and chosen way to shop, and turns them into a store button
 * and a fulfillment header. The initial state is seeded from the interactor's stored settings.
 * onStart then launches two collectors, one following the home store and one following the shopper
 * account, and each writes into the model state. buildViewState maps that state, plus the
 * ecommerce and fulfillment-selector configuration, into a UsersCurrentStoreViewState. Taps on
 * either view send OnPressGotoStoreLocator, and handleIntent passes it on as an external event
 * only when the screen argument allows the store locator.
 */
package pelraren

import app.strings.StringResourceKey
import app.viewmodel.CashOutMethodsModelStateFactoryContract
import app.viewmodel.ViewModelDependencies
import app.viewmodel.ModelState
import app.outcome.Result2
import com.caltano.platform.framework.config.EcommConfiguration
import com.caltano.platform.framework.config.FulfillmentSelectorConfiguration
import com.caltano.platform.framework.mvi.CommonState
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.resources.images.SemanticIcon
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyActionViewState
import com.caltano.platform.ui.componentCore.SwiftlyFulfillmentSelectorViewState
import com.caltano.platform.ui.componentCore.SwiftlyIconViewState
import app.fulfillment.FulfillmentType
import app.auth.api.ShopperAccountInteractor2
import homestore.UserHomeStoreInteractorContract
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collectLatest
import retail.store.StoreDetailV2
import network2.Fetcher

public class UsersCurrentStoreViewModel(
    singleThreadDispatcher: CoroutineDispatcher,
    private val viewModelDependencies: ViewModelDependencies,
    private val storeDetailInteractor: Fetcher,
    private val userHomeStoreInteractor: UserHomeStoreInteractorContract,
    private val shopperAccountInteractor: ShopperAccountInteractor2,
) : DataLoadViewModel<
        UsersCurrentStoreArguments,
        UsersCurrentStoreViewModel.UsersCurrentStoreModelState,
        UsersCurrentStoreIntent,
        UsersCurrentStoreViewState,
    >(
        singleThreadDispatcher = singleThreadDispatcher,
        initialState = UsersCurrentStoreModelStateFactory(userHomeStoreInteractor).createInitialState(),
        viewModelDependencies = viewModelDependencies,
    ),
    CurrentStoreViewModel {

    override suspend fun handleIntent(
        state: UsersCurrentStoreModelState,
        action: UsersCurrentStoreIntent,
    ) {
        // Both views attach their tap callbacks whether or not the locator is enabled, so the
        // storeLocatorEnabled check here is what keeps a disabled screen from navigating.
        when (action) {
            is UsersCurrentStoreIntent.OnPressGotoStoreLocator ->
                if (state.storeLocatorEnabled) {
                    sendExternalEvent(HomeEvent.StoreEventsOther)
                }
        }
    }

    /** The store and the shopper's way to shop come through the flows followed from [onStart]. */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> = Result2.Success(Unit)

    override fun onStart() {
        // The base start logic runs before the two collectors are launched.
        super.onStart()
        launchTask {
            userHomeStoreInteractor.load().collect { storeDetail ->
                val storeId = storeDetail?.storeId
                // This reads the previous store before updateState replaces it, so the order
                // matters. For example, a stored id of "12" and an emitted id of "15" gives false,
                // and StoreChanged("15") is sent. Two nulls count as the same store.
                val isSameStore = storeId == currentState().storeDetail?.storeId
                updateState {
                    it.copy(storeDetail = storeDetail)
                }
                // An emission that clears the store (a null id) updates the state but sends no
                // StoreChanged event.
                if (!isSameStore && storeId != null) {
                    sendExternalEvent(HomeEvent.StoreChanged(storeId))
                }
            }
        }

        launchTask {
            // collectLatest cancels the block for an older account emission when a newer one
            // arrives. The block here only updates state, so the latest account wins.
            shopperAccountInteractor.observeShopperAccount().collectLatest {
                val newWaysToShop =
                    it?.attributes?.waysToShop?.let { FulfillmentType.fromValue(it) }
                updateState { it.copy(shopperWaysToShop = newWaysToShop) }
            }
        }
    }

    override fun buildViewState(currentState: UsersCurrentStoreModelState): UsersCurrentStoreViewState {
        // The store button and the fulfillment header are both derived from this one state
        // snapshot, so they always describe the same store.
        val commonViewState = CommonViewStateMapper.toCommonViewState(this, currentState, viewModelDependencies.stringProvider)
        val storeDetail = currentState.storeDetail
        val userHomeStoreViewState =
            if (storeDetail != null) {
                SwiftlyActionViewState.MyStore(
                    id = storeDetail.storeId,
                    title =
                        storeDetailInteractor.transform(
                            storeDetail.displayName,
                            storeDetail.location.address1,
                        ),
                    showTrailingIcon = currentState.storeLocatorEnabled,
                    onClick = {
                        sendIntent(
                            UsersCurrentStoreIntent.OnPressGotoStoreLocator,
                        )
                    },
                )
            } else {
                SwiftlyActionViewState.SelectStore(
                    showTrailingIcon = currentState.storeLocatorEnabled,
                    onClick = {
                        sendIntent(
                            UsersCurrentStoreIntent.OnPressGotoStoreLocator,
                        )
                    },
                )
            }

        // This is local so that it can read currentState. With ecommerce on, Delivery selected and
        // displayName "Downtown", it returns the delivery string followed by " | Downtown". An
        // empty displayName falls back to address1.
        fun getFulfillmentTitle(storeDetail: StoreDetailV2?): String {
            fun fulfillmentPrefix(selectedFulfillment: FulfillmentType?): String =
                when (selectedFulfillment) {
                    // Curbside and in-store pickup share one "pickup" prefix. A null or unlisted
                    // type adds no prefix.
                    FulfillmentType.PickupCurbside,
                    FulfillmentType.PickupInStore,
                    -> "${viewModelDependencies.stringProvider.getString(StringResourceKey.fulfillment_selector_pickup)} | "

                    FulfillmentType.Delivery -> "${viewModelDependencies.stringProvider.getString(StringResourceKey.fulfillment_selector_delivery)} | "
                    FulfillmentType.InStore -> "${viewModelDependencies.stringProvider.getString(StringResourceKey.fulfillment_selector_instore)} | "
                    else -> ""
                }
            return storeDetail?.let {
                // Title format: [Ways2Shop] | [StoreDisplayName]/[StoreAddress]
                if (ecommConfiguration.isEcommerceEnabled) {
                    fulfillmentPrefix(selectedFulfillment = currentState.shopperWaysToShop) +
                        storeDetail.displayName.ifEmpty { storeDetail.location.address1 }
                } else {
                    storeDetail.displayName.ifEmpty { storeDetail.location.address1 }
                }
            } ?: if (ecommConfiguration.isEcommerceEnabled) {
                // Fall back to a default string
                viewModelDependencies.stringProvider.getString(StringResourceKey.fulfillment_selector_title)
            } else {
                viewModelDependencies.stringProvider.getString(StringResourceKey.store_locator_select_store)
            }
        }
        // No way to shop gives no leading icon at all. Any type other than the pickup types or
        // Delivery uses the in-store icon.
        val fulfillmentLeadingIcon =
            currentState.shopperWaysToShop?.let { shopperWaysToShop ->
                val icon =
                    when (shopperWaysToShop) {
                        FulfillmentType.PickupCurbside, FulfillmentType.PickupInStore -> SemanticIcon.Pickup
                        FulfillmentType.Delivery -> SemanticIcon.Delivery
                        else -> SemanticIcon.InStore
                    }
                SwiftlyIconViewState(
                    id = "fulfillmentLeadingIcon",
                    icon = icon,
                    typography = SemanticTypography.SubtitleMedium,
                    foregroundColor = SemanticColor.TopNavBarOnTopNavBar,
                )
            }

        val fulfillmentTitle = getFulfillmentTitle(storeDetail)

        // The arrow follows the screen argument, matching showTrailingIcon on the store button.
        val trailingIcon =
            if (currentState.storeLocatorEnabled) {
                SwiftlyIconViewState(
                    id = "fulfillmentTrailingIcon",
                    icon = SemanticIcon.ArrowRight,
                    typography = SemanticTypography.SubtitleMedium,
                    foregroundColor = SemanticColor.TopNavBarOnTopNavBar,
                )
            } else {
                null
            }

        val fulfillmentSelectorViewState =
            SwiftlyFulfillmentSelectorViewState(
                id = "fulfillmentSelector",
                leadingIcon = fulfillmentLeadingIcon,
                textString = fulfillmentTitle,
                trailingIcon = trailingIcon,
                tapAction = ::onPressGotoStoreLocator,
            )

        // We show the Fulfillment Header if ways to shop is enabled OR if the user can
        // change the store they're in
        val isEcommerceEnabled = ecommConfiguration.isEcommerceEnabled
        // This is the configuration flag, which is separate from the storeLocatorEnabled screen
        // argument held in the model state.
        val storeLocatorEnabled = fulfillmentSelectorConfiguration.storeLocatorUpdatesEnabled
        val fulfillmentHeaderEnabled =
            fulfillmentSelectorConfiguration.fulfillmentSelectorEnabled
        // When the fulfillment header is disabled in configuration, the selector is hidden
        // regardless of the other two flags. Otherwise either ecommerce or store-locator updates
        // being enabled is enough to show it.
        val shouldShowFulfillmentSelector =
            fulfillmentHeaderEnabled && (isEcommerceEnabled || storeLocatorEnabled)

        return UsersCurrentStoreViewState(
            commonViewState = commonViewState,
            storeLocatorViewState = userHomeStoreViewState,
            fulfillmentSelectorViewState = fulfillmentSelectorViewState,
            isFulfillmentFeatureOn = shouldShowFulfillmentSelector,
        )
    }

    private fun onPressGotoStoreLocator(s: String) {
        sendIntent(UsersCurrentStoreIntent.OnPressGotoStoreLocator)
    }

    /**
     * Both configuration getters read the provider on every access rather than caching the value
     * here.
     */
    private val fulfillmentSelectorConfiguration: FulfillmentSelectorConfiguration
        get() = viewModelDependencies.appConfigurationProvider.fulfillmentSelectorConfiguration

    private val ecommConfiguration: EcommConfiguration
        get() = viewModelDependencies.appConfigurationProvider.ecommConfiguration

    override fun setArguments(args: UsersCurrentStoreArguments) {
        super.setArguments(args)
        // The argument is copied into the state because handleIntent and buildViewState read it
        // from the state, not from the arguments.
        updateState {
            it.copy(storeLocatorEnabled = args.storeLocatorEnabled)
        }
    }

    /**
     * The model state holds storeLocatorEnabled from the arguments, storeDetail from the
     * home-store flow and shopperWaysToShop from the account flow. Each field is written only by
     * its own source.
     */
    public data class UsersCurrentStoreModelState(
        override val commonState: CommonState = CommonState(),
        val storeDetail: StoreDetailV2? = null,
        val storeLocatorEnabled: Boolean = true,
        val shopperWaysToShop: FulfillmentType? = null,
    ) : ModelState {
        /**
         * Only commonState is replaced, and the store, the locator flag and the way to shop are
         * kept.
         */
        override fun withCommonState(commonState: CommonState): UsersCurrentStoreModelState = copy(commonState = commonState)
    }

    public data class UsersCurrentStoreModelStateFactory(
        private val userHomeStoreInteractor: UserHomeStoreInteractorContract,
    ) : CashOutMethodsModelStateFactoryContract {
        override fun createInitialState(): UsersCurrentStoreModelState =
            UsersCurrentStoreModelState(
                storeDetail = userHomeStoreInteractor.getSettings(),
            )
    }
}
