package retail.store

/** A link a store publishes, such as its web page. */
data class StoreWebLink(val name: String, val uri: String)
