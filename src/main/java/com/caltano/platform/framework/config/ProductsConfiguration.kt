/*
 * Holds product feature flags and settings as one immutable serializable value; every property has
 * a default, so fields absent from decoded input take the values declared here.
 */
package com.caltano.platform.framework.config

import kotlinx.serialization.Serializable

@Serializable
data class ProductsConfiguration(
    val productPricingEnabled: Boolean = true,
    val qualifyingCouponsEnabled: Boolean = false,
    val qualifyingRebatesEnabled: Boolean = false,
    val productEligibilitiesEnabled: Boolean = true,
    val productCategoryMenuNodeId: String = "Product/RootCategoryId",
    val productCategoryPreviewSize: Int = 10,
    val flagIconConfiguration: FlagIconConfiguration = FlagIconConfiguration(),
    val productSearchCategoryBatchingEnabled: Boolean = false,
    val interactiveContentEnabled: Boolean = true,
    val productFilteringEnabled: Boolean = true,
) {

    companion object {
        /**
         * Same as calling the constructor with no arguments, so every property keeps its declared
         * default.
         */
        fun createDefault(): ProductsConfiguration = ProductsConfiguration()
    }
}
