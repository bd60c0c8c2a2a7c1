package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

/**
 * Fulfillment selector configuration.
 *
 * Both flags default to enabled when absent from the serialized form.
 */
@Serializable
data class FulfillmentSelectorConfiguration(
    val fulfillmentSelectorEnabled: Boolean = true,
    val storeLocatorUpdatesEnabled: Boolean = true
) {
    companion object {
        /**
         * Same result as decoding an object with neither field, so both flags are enabled.
         */
        fun createDefault(): FulfillmentSelectorConfiguration {
            return FulfillmentSelectorConfiguration()
        }
    }
}
