package store

/** Whether an offer can be had at the shopper's store; UNKNOWN when the platform does not say. */
enum class StoreAvailability { AVAILABLE, UNAVAILABLE, UNKNOWN }
