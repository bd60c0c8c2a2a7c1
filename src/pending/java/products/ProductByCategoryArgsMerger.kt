/*
 * Converts single category requests into one batched catalog call and splits the batched answer
 * back per caller. mergeArguments collects every caller's category id but takes filters, preview
 * flag and store id from the first request only. mergeResults picks each caller's entry out of the
 * id-keyed result map.
 */
package products

import batching.AppRequestHandler
import app.outcome.Result2
import app.search.results.ProductSearchResults

class ProductByCategoryArgsMerger : AppRequestHandler<ProductByCategoryBatchedRequestArguments,
        ProductByCategorySingleRequestArguments, Result2<Map<String, ProductSearchResults>>,
        Result2<ProductSearchResults>> {
    companion object {
        /**
         * A category id absent from the map yields results with an empty list and the other four
         * fields null, not a failure.
         */
        private fun resultOrEmpty(
            arg: ProductByCategorySingleRequestArguments,
            productSearchResultsMap: Map<String, ProductSearchResults>
        ): ProductSearchResults {
            return productSearchResultsMap[arg.categoryIds]
                ?: ProductSearchResults(
                    emptyList(),
                    null,
                    null,
                    null,
                    null
                )

        }
    }

    override fun mergeResults(
        data: Result2<Map<String, ProductSearchResults>>,
        arg: ProductByCategorySingleRequestArguments
    ): Result2<ProductSearchResults> =
        data.map {
            resultOrEmpty(arg, it)
        }

    /**
     * An empty list gives no ids, isPreview false and storeId set to the empty string.
     */
    override fun mergeArguments(
        args: List<ProductByCategorySingleRequestArguments>
    ): ProductByCategoryBatchedRequestArguments =
        ProductByCategoryBatchedRequestArguments(
            args.map { it.categoryIds },
            args.firstOrNull()?.filters,
            args.firstOrNull()?.isPreview ?: false,
            args.firstOrNull()?.storeId ?: "",
        )
}
