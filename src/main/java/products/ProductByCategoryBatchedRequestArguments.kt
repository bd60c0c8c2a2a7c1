/*
 * Batched arguments: many category ids sharing one set of filters, preview flag and store.
 */
package products

data class ProductByCategoryBatchedRequestArguments(
    val categoryId: List<String>,
    val filters: List<String>?,
    val isPreview: Boolean,
    val storeId: String?,
)
