package app.fulfillment

/**
 * A way to shop at a store; [value] is the platform's name for it.
 */
enum class FulfillmentType(val value: String) {
    InStore("IN_STORE"),
    Delivery("DELIVERY"),
    PickupCurbside("PICKUP_CURBSIDE"),
    PickupInStore("PICKUP_IN_STORE");

    companion object {
        /** The type the platform names [value], or null for one the app does not offer. */
        fun fromValue(value: String): FulfillmentType? = entries.firstOrNull { it.value == value }
    }
}
