package pelraren

import kotlinx.serialization.Serializable
import app.viewmodel.ExternalEvent

/** What the current-store header tells its screen. */
sealed class HomeEvent : ExternalEvent {
    /** The shopper's home store is now [storeId]. */
    @Serializable
    data class StoreChanged(val storeId: String) : HomeEvent()

    /** The shopper asked for the store locator. */
    @Serializable
    data object StoreEventsOther : HomeEvent()
}
