/*
 * Groups three shopping-list feature toggles into one serializable value, each off unless set.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
public data class ShoppingListConfiguration(
    val isShoppingListEnabled: Boolean = false,
    val isReorderEnabled: Boolean = false,
    val isQuantityStepperEnabled: Boolean = false
) {
    public companion object {
        /**
         * Builds an instance with every toggle false.
         */
        public fun createDefault(): ShoppingListConfiguration {
            return ShoppingListConfiguration()
        }
    }
}
