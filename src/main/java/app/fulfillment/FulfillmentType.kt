package app.fulfillment

/**
 * An empty companion lets callers declare extensions on FulfillmentType.Companion.
 */
enum class FulfillmentType {
    INSTORE,
    DELIVERY,
    PICKUP;

    companion object
}
