/*
 * Bundles store-locator settings into one serializable value; map zoom and starting coordinates
 * stay null unless given, and the remaining four settings are deprecated.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Fields missing from decoded input take these constructor defaults.
 */
@Serializable
public data class StoreLocatorConfiguration(
    @Deprecated("")
    val showStoreNameInSearchResults: Boolean = false,
    val defaultZoom: Int? = null,
    val defaultMapInitLatitude: Double? = null,
    val defaultMapInitialLongitude: Double? = null,
    @Deprecated("")
    val requiredBeforeSignIn: Boolean = false,
    @Deprecated("")
    val storeAutoCompleteEnabled: Boolean = false,
    @Deprecated("")
    val storeAutoCompleteMinimumCharacter: Int = 2
) {

    public companion object {
        public fun createDefault(): StoreLocatorConfiguration {
            return StoreLocatorConfiguration()
        }
    }
}
