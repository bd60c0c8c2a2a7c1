/*
 * Serializable sealed set of alternative criteria for loading a rebates list: explicit ids,
 * coordinates, a US state string, a list state with an optional category, or a product.
 */
package com.caltano.platform.ui.loyalty.rebates

import kotlinx.serialization.Serializable

@Serializable
sealed class RebatesListDataFetchMode {

    @Serializable
    data class ByIds(val rebateIds: List<String>) : RebatesListDataFetchMode()

    @Serializable
    data class ByLatLong(val lat: Float, val long: Float) : RebatesListDataFetchMode()

    @Serializable
    data class ByUSAState(val usaState: String) : RebatesListDataFetchMode()

    /**
     * Both fields are nullable, and categoryId defaults to null, so it may be omitted when
     * constructing or decoding this variant.
     */
    @Serializable
    data class ByState(val state: RebatesListState?, val categoryId: String?  = null) : RebatesListDataFetchMode()

    @Serializable
    data class ProductQualifying(val productId: String) : RebatesListDataFetchMode()

}
