package pelraren

import app.viewmodel.ExternalEvent

/** What the current-store header tells its screen. */
sealed class HomeEvent : ExternalEvent {
    /** The shopper's home store is now [storeId]. */
    data class StoreChanged(val storeId: String) : HomeEvent()

    /** The shopper asked for the store locator. */
    data object StoreEventsOther : HomeEvent()
}
