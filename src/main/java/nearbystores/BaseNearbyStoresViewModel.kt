/*
 * Loads and shows the stores near the user for a challenge or a reward. setArguments copies the
 * item type and id into model state, and fetchData needs both of them plus a location from the
 * subclass. fetchData then asks the interactor for stores and writes the list into state.
 * buildViewState turns that state into a headline, store rows and empty-state text. Store presses
 * are sent out as DidPressNearbyStore external events, so setArguments must run before any load.
 */
package nearbystores

import app.nearbystores.reward.NearbyStoresContract
import app.outcome.Result2
import app.strings.StringResourceKey
import app.viewmodel.ViewModelDependencies
import com.caltano.platform.framework.mvi.CommonViewStateMapper
import com.caltano.platform.framework.mvi.DataLoadViewModel
import com.caltano.platform.resources.SemanticText
import com.caltano.platform.resources.color.SemanticColor
import com.caltano.platform.ui.componentCore.SemanticTypography
import com.caltano.platform.ui.componentCore.SwiftlyHeadlineViewState
import com.caltano.platform.ui.componentCore.SwiftlyLocationRowViewState
import com.caltano.platform.ui.componentCore.SwiftlyTextViewState
import com.caltano.platform.ui.loyalty.nearbystores.ItemType
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresArguments
import com.caltano.platform.ui.loyalty.nearbystores.NearbyStoresViewState
import dispatchers.SingleThreadDispatcher
import geo.LatLong

public abstract class BaseNearbyStoresViewModel<A : NearbyStoresArguments>(
    singleThreadDispatcher: SingleThreadDispatcher,
    viewModelDependencies: ViewModelDependencies,
    nearbyStoresInteractor: NearbyStoresContract,
) : DataLoadViewModel<A, NearbyStoresModelState, NearbyStoresEvent, NearbyStoresViewState>(
    singleThreadDispatcher = singleThreadDispatcher,
    initialState = NearbyStoresDefaults.initialState,
    viewModelDependencies = viewModelDependencies
), NearbyStoresViewModel2 {
    override fun onIntent(intent: NearbyStoresEvent) = sendIntent(intent)


    /**
     * Kept because buildViewState needs its stringProvider to build the common view state.
     */
    private val dependencies = viewModelDependencies
    private val interactor = nearbyStoresInteractor

    /**
     * Subclasses supply the user's location, and both a null location and a failed result make
     * fetchData skip loading.
     */
    public abstract suspend fun loadLocation(): Result2<LatLong?>

    override suspend fun handleIntent(state: NearbyStoresModelState, intent: NearbyStoresEvent) = when (intent) {
        // emit an action for the pressed store
        is NearbyStoresEvent.NearbyStorePressed -> sendExternalEvent(NearbyStoresAction.DidPressNearbyStore(intent.storeId))
    }

    /**
     * If the id, item type or location is missing, this returns Success and leaves nearbyStores
     * unchanged, so before any load the list stays null.
     */
    override suspend fun fetchData(forceRefresh: Boolean): Result2<Unit> {
        val id = currentState().id
        val itemType = currentState().itemType
        val latLong = loadLocation().getOrNull()
        if (id == null || itemType == null || latLong == null) {
            return Result2.Success(Unit)
        }
        // The interactor takes Float coordinates, so the Double-based LatLong values are narrowed
        // here.
        val latitude = latLong.latitude.toFloat()
        val longitude = latLong.longitude.toFloat()

        // Challenges use fetchNearbyStores and rewards use loadNearbyStores, and the mapping
        // stores the returned list in state.
        return when (itemType) {
            ItemType.Challenge -> interactor.fetchNearbyStores(forceRefresh, id, latitude, longitude)
            ItemType.Reward -> interactor.loadNearbyStores(forceRefresh, id,latitude, longitude)
        }.map { nearbyStores ->
            updateState {
                it.copy(nearbyStores = nearbyStores)
            }
        }
    }

    /**
     * Both item types use the challenge_details resource keys for the title and the empty-state
     * text.
     */
    override fun buildViewState(currentState: NearbyStoresModelState): NearbyStoresViewState {
        return NearbyStoresViewState(
            commonViewState = CommonViewStateMapper.toCommonViewState(this, currentState, dependencies.stringProvider),
            headline = SwiftlyHeadlineViewState.Simple(
                title = SemanticText.Res(StringResourceKey.challenge_details_nearby_stores_title)
            ),
            nearbyStores = currentState.toLocationRows(),
            emptyStateTextViewState = SwiftlyTextViewState(
                semanticText = SemanticText.Res(StringResourceKey.challenge_details_nearby_stores_empty_state),
                typography = SemanticTypography.BodyRegular,
                color = SemanticColor.LayoutOnSurface,
            )
        )
    }

    /**
     * Returns null while nearbyStores is null and an empty list when it is empty, and each row
     * reuses the store id.
     */
    private fun NearbyStoresModelState.toLocationRows() = nearbyStores?.map {
        SwiftlyLocationRowViewState(
            rowText = it.name,
            statusTagText = it.distance.toString(),
            id = it.id,
        )
    }

    /**
     * Calls super first, then copies the item type and id that fetchData reads.
     */
    public override fun setArguments(args: A) {
        super.setArguments(args)
        updateState {
            it.copy(
                itemType = args.itemType,
                id = args.id,
            )
        }
    }
}
