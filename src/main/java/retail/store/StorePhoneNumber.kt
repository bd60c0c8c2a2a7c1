package retail.store

/**
 * A [StorePhoneNumber] contains information about a phone number associated with
 * a store. [id] identifies the entry, [value] is the phone number, and
 * [description] is a human-readable description.
 */
data class StorePhoneNumber(
    val id: String,
    val value: String,
    val description: String,
)
