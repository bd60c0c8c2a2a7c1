package storelocator

/** Navigation targets of the store locator. */
sealed class StoreLocatorNavigation {
    data object Root : StoreLocatorNavigation()
}
