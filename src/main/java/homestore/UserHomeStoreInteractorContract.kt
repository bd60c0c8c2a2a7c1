package homestore

import kotlinx.coroutines.flow.Flow
import retail.store.StoreDetailV2

/**
 * The shopper's home store.
 */
interface UserHomeStoreInteractorContract {
    /** The home store's details, on each change of the home store; null while none is chosen. */
    fun load(): Flow<StoreDetailV2?>

    /** The details last loaded, or null. */
    fun getSettings(): StoreDetailV2?

    fun userHomeStore(): Flow<StoreDetailV2?> = load()
}

/** The details last loaded, under the name the category screen reads them by. */
val UserHomeStoreInteractorContract.settings: StoreDetailV2? get() = getSettings()
