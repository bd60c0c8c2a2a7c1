/*
 * Arguments for one caller's category fetch, which the merger folds into a batch.
 */
package products

data class ProductByCategorySingleRequestArguments(
    val categoryIds: String,
    val filters: List<String>?,
    val isPreview: Boolean,
    val storeId: String?
)
