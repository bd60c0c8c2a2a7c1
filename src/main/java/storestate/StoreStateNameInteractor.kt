package storestate

import homestore.UserHomeStoreInteractorContract
import kotlinx.coroutines.flow.first

/**
 * The US state of the shopper's home store, as the rebates routes take it; empty while no home store is chosen.
 */
class StoreStateNameInteractor(private val userHomeStoreInteractor: UserHomeStoreInteractorContract) {
    suspend fun getStoreStateName(): String =
        (userHomeStoreInteractor.getSettings() ?: userHomeStoreInteractor.load().first())?.location?.state.orEmpty()
}
