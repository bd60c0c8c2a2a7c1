package retail.store

import app.fulfillment.FulfillmentType

/**
 * A [StoreDetailV2] contains information about a given store.
 */
data class StoreDetailV2(
    val storeId: String,
    val displayName: String,
    val location: StoreLocation,
    val phoneNumbers: List<StorePhoneNumber>,
    val hours: OperationalHours,
    val amenities: List<Any>,
    val payments: List<Any>,
    val waysToShop: List<FulfillmentType>,
    val departments: List<StoreDepartment>,
    val webLinks: List<Any>,
    val languages: List<String>,
    val darkStore: Boolean,
) {
    /** Whether the store offers any way to shop other than in store. */
    val hasWaysBeyondInStore: Boolean = waysToShop.any { it != FulfillmentType.InStore }
}
