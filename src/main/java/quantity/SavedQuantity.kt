package quantity

/** A quantity changed on the device and not yet saved: the new one, the one before, the product. */
data class SavedQuantity(val quantity: String, val originalQuantity: String, val productId: String)
